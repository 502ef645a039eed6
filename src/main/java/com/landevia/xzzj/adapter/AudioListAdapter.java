/*
 * Backs a ListView of audio entries, drawing each row with a title, the artist (or the creation
 * time when there is no artist), a formatted duration, a play or pause cover icon and a selection
 * tick. Two pieces of state drive the drawing: playingPosition decides which single row shows the
 * pause icon, and selectedInfo decides which row shows the tick, matched by URL. Tapping a cover
 * toggles that row's playing state, while tapping the row selects it and marks it playing. Both
 * taps report the entry's URL to the listener set through setPlayer and then redraw the whole
 * list. setAudioList and setPlayer must be called before rows are shown or tapped.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.callback.MakeClickListener;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class AudioListAdapter extends BaseAdapter {

    Context context;
    List<Mp3Info> audioList;
    /**
     * Set only by a row tap and read back through getSelectedPosition, with -1 meaning no row was
     * tapped; ticks are drawn from selectedInfo instead.
     */
    int selectedPosition = -1;
    /**
     * Index of the row drawn with the pause icon; -1 means every row shows the play icon.
     */
    int playingPosition = -1;
    /**
     * Compared by URL, so a new list holding an entry with the same URL still shows that entry as
     * selected.
     */
    private Mp3Info selectedInfo = null;

    public AudioListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before setAudioList is
        // called.
        return audioList == null ? 0 : audioList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called on every cover or row tap; a tap with no player set fails, so it must be assigned
     * first.
     */
    MakeClickListener player;

    public void setPlayer(MakeClickListener player) {
        this.player = player;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AudioViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_audio, null);
            holder = new AudioViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, which avoids repeating the
            // view lookups.
            holder = (AudioViewHolder) convertView.getTag();
        }
        final Mp3Info info = audioList.get(position);
        // A new listener is attached on every bind because it must capture this row's position and
        // entry, not those of the row the view last showed.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 3 playing, tapping row 3's cover sends (url, true) and resets
                // playingPosition to -1; with row 1 playing, tapping row 3's cover sends (url,
                // false) and moves playingPosition to 3.
                if (playingPosition == position) {
                    player.onChecked(info.getUrl(), true);
                    playingPosition = -1;
                } else {
                    playingPosition = position;
                    player.onChecked(info.getUrl(), false);
                }
                // The whole list is redrawn so that the previously playing row switches back to
                // the play icon.
                AudioListAdapter.this.notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        holder.tvTitle.setText(info.getFileName());
        // 没有歌手时显示创建时间
        if (StringUtil.isEmpty(info.getArtist())) {
            holder.tvArtist.setText(info.getCreateTime());
        } else {
            holder.tvArtist.setText(info.getArtist());
        }

        holder.tvDuration.setText(DateUtils.formatTime(info.getDuration()));
        if (playingPosition != -1) {
            if (position == playingPosition) {
                holder.ivHead.setImageResource(R.mipmap.cover_pause);
            } else {
                holder.ivHead.setImageResource(R.mipmap.cover_play);
            }
        } else {
            holder.ivHead.setImageResource(R.mipmap.cover_play);
        }

        // An entry with a null URL never shows as selected, even when selectedInfo is that same
        // object.
        boolean isSelected = (selectedInfo != null) && (info != null && info.getUrl() != null && info.getUrl().equals(selectedInfo.getUrl()));
        if (isSelected) {
            holder.ivChoice.setImageResource(R.mipmap.icon_choose);
        } else {
            holder.ivChoice.setImageResource(R.mipmap.icon_unchoose);
        }

        // Unlike a cover tap, a row tap never stops playback: it always sends false, even when the
        // row is already playing.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                playingPosition = position;
                selectedInfo = info;
                player.onChecked(info.getUrl(), false);
                AudioListAdapter.this.notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        return convertView;
    }

    static class AudioViewHolder {
        CircleImageView ivHead;
        TextView tvTitle;
        TextView tvArtist;
        TextView tvDuration;
        ImageView ivChoice;
        LinearLayout llChoice;
        LinearLayout llRoot;

        AudioViewHolder(View view) {
            ivHead = view.findViewById(R.id.m_head_iv);
            tvTitle = view.findViewById(R.id.m_title_tv);
            tvArtist = view.findViewById(R.id.m_artist_tv);
            tvDuration = view.findViewById(R.id.m_duration_tv);
            ivChoice = view.findViewById(R.id.m_choice_iv);
            llChoice = view.findViewById(R.id.m_choice_ll);
            llRoot = view.findViewById(R.id.m_root_ll);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw the list; the caller must call notifyDataSetChanged afterwards.
     */
    public void setAudioList(List<Mp3Info> audioList) {
        this.audioList = audioList;
    }

    /**
     * Changes only the tick shown on the next redraw; selectedPosition is left as it was.
     */
    public void setSelectedInfo(Mp3Info selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    public Mp3Info getSelectedInfo() {
        return selectedInfo;
    }
}
