/*
 * Binds a list of Anchor voice entries into rows that show an avatar, a name, a character line, a
 * play toggle, a use button and a favourite toggle. Which row is playing and which is selected are
 * each held as a single row index, where -1 means none, and each is compared with the position
 * when a row is bound. Favourites live in SPUtils under "ANCHOR_COLLECT_DATA" as a JSON list: each
 * bind reads it to pick the icon, and toggleCollect rewrites it and posts an RxBus "refresh"
 * event. setAnchors only stores the list and does not redraw.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.interfaces.OnPlayListener;
import com.landevia.xzzj.tts.Anchor;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;

import java.util.List;

//配音列表适配器
public class AnchorListAdapter extends RecyclerView.Adapter<AnchorListAdapter.ViewHolder> {
    List<Anchor> anchors;
    Context context;
    OnPlayListener playListener;
    /**
     * Only the row whose index equals this gets the playing background and icon; -1 shows every
     * row as paused.
     */
    private int playingPosition = -1;
    /**
     * Compared with each position during binding to set the row's selected state; -1 leaves every
     * row unselected.
     */
    private int selectedPosition = -1;
    private String category;

    public AnchorListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setAnchors is called.
        return anchors != null ? anchors.size() : 0;
    }

    public void setAnchors(List<Anchor> anchors) {
        this.anchors = anchors;
    }

    /**
     * The click handlers below keep the position value from bind time, which this lint suppression
     * allows.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Anchor anchor = anchors.get(position);
        ImageLoader.with(context)
                .load(anchor.getDetail().getAnchor().getIcon())
                .into(holder.avatar);
        holder.nameView.setText(anchor.getDetail().getAnchor().getName());
        holder.descView.setText(anchor.getDetail().getAnchor().getCharacter());
        if (playingPosition == position) {
            holder.maskView.setBackgroundResource(R.drawable.shape_head_bg_playing);
            holder.playView.setImageResource(R.mipmap.icon_anchor_playing);
        } else {
            holder.maskView.setBackgroundResource(R.drawable.shape_head_bg);
            holder.playView.setImageResource(R.mipmap.icon_anchor_pause);
        }

        // Only the row whose index equals selectedPosition is marked selected; the look for that
        // state comes from the layout.
        holder.itemView.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListener != null) {
                    playListener.onItemClick(position);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });
        holder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if row 2 is playing, tapping row 2 sets -1 and reports false; tapping
                // row 5 instead sets 5 and reports true.
                if (playingPosition == position) {
                    playingPosition = -1;
                    playListener.onPlayClick(anchor.getDetail().getAnchor().getUrl(), false, position);
                } else {
                    playingPosition = position;
                    playListener.onPlayClick(anchor.getDetail().getAnchor().getUrl(), true, position);
                }
                // The whole list is redrawn because the row that was playing before must also go
                // back to the paused look.
                notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        holder.useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playListener.onMakeClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        // For category "9" the favourite icon is hidden but still takes up its space in the
        // layout, because INVISIBLE is used rather than GONE.
        holder.collectView.setVisibility(TextUtils.equals(category,"9")? View.INVISIBLE : View.VISIBLE);
        holder.collectView.setOnClickListener(v -> {
            toggleCollect(anchor, v);
        });

        // The stored favourites are parsed again on every bind; an entry counts as a match only
        // when both its name and its id are equal.
        List<Anchor> collectedAnchors = GsonUtils.jsonToList((String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
        if (collectedAnchors.stream().anyMatch(item -> item.getDetail().getAnchor().getName()
                .equals(anchor.getDetail().getAnchor().getName())
                && item.getDetail().getAnchor().getId()
                .equals(anchor.getDetail().getAnchor().getId()))) {
            holder.collectView.setImageResource(R.mipmap.ic_collect_checked);
        } else {
            holder.collectView.setImageResource(R.mipmap.ic_collect_unchecked);
        }
    }

    /**
     * Reads the stored favourites, removes this anchor if a stored entry matches it by name and id
     * and otherwise adds it, then saves the list and tells other parts of the app to reload.
     */
    private void toggleCollect(Anchor anchor, View v) {
        List<Anchor> collectedAnchors = GsonUtils.jsonToList((String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
        if (collectedAnchors.stream().anyMatch(item -> item.getDetail().getAnchor().getName()
                .equals(anchor.getDetail().getAnchor().getName())
                && item.getDetail().getAnchor().getId()
                .equals(anchor.getDetail().getAnchor().getId()))) {
            collectedAnchors.remove(anchor);
        } else {
            collectedAnchors.add(anchor);
        }
        notifyDataSetChanged();
        // Saves the list so that later binds and other readers of the same key see the change.
        SPUtils.put("ANCHOR_COLLECT_DATA", GsonUtils.beanToJson(collectedAnchors));
        // Subscribers on the "refresh" tag get the key that changed, so they can reload the
        // favourites.
        RxBus.get().post("refresh", new WorkSessionData("ANCHOR_COLLECT_DATA"));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Only stores the index; unlike setSelectedPosition it does not redraw, so the change shows
     * after the next bind.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dubbing_list, null);
        return new ViewHolder(view);
    }

    public void setPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    public void release() {
    }

    /**
     * Looks up each row's child views once by id so that binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar, maskView;
        TextView nameView, descView, useView;
        ImageView playView;
        RelativeLayout itemLayout;
        ImageView collectView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.m_head_iv);
            maskView = itemView.findViewById(R.id.m_mask_iv);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            useView = itemView.findViewById(R.id.tv_use);
            playView = itemView.findViewById(R.id.m_play_iv);
            itemLayout = itemView.findViewById(R.id.rlItemView);
            collectView = itemView.findViewById(R.id.collect_iv);
        }
    }
}
