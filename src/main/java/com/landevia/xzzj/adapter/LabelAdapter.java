/*
 * Displays a row of selectable text labels in a RecyclerView, each drawn by a GradientView with an
 * optional HOT or NEW badge. The caller supplies labels and a tags array matched to them by index,
 * sets selectedPosition to mark one label, and receives taps through an ItemClickListener with the
 * tapped position. Highlighting is decided at bind time from selectedPosition, so a change shows
 * only after the adapter is notified.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.StringUtil;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    Context context;
    String[] labels;
    String[] tags;
    ItemClickListener listener;
    /**
     * Public so callers set the highlighted index directly; it starts at the first label.
     */
    public int selectedPosition = 0;
    /**
     * Background for unselected labels; 0 means the default light grey is used, so a fully
     * transparent color cannot be chosen here.
     */
    int bgColor;

    public LabelAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {

        if (labels == null)
            return 0;

        // A trailing empty string is not shown: {"A", "B", ""} counts as 2 rows.
        if (TextUtils.isEmpty(labels[labels.length - 1])) {
            return labels.length - 1;
        }

        return labels.length;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {

        bgColor = position;
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (selectedPosition == position) {
            holder.labelView.setContentColor(ContextCompat.getColor(context, R.color.white));
            holder.labelView.setBgColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.labelView.setContentColor(ContextCompat.getColor(context, R.color.title_color));
            if (bgColor == 0) {
                holder.labelView.setBgColor(Color.parseColor("#F1F1F1"));
            } else {
                holder.labelView.setBgColor(bgColor);
            }
        }

        holder.labelView.setText(labels[position]);
        // The bound position is captured, so the listener receives the index this holder had when
        // it was bound.
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });


        // Without tags every badge is set INVISIBLE rather than GONE, which keeps the badge's
        // space in the layout.
        if (tags == null || tags.length == 0) {
            holder.hotIcon.setVisibility(View.INVISIBLE);
        } else {

            if (StringUtil.isEmpty(tags[position])) {
                holder.hotIcon.setVisibility(View.INVISIBLE);
            } else {
                // Only the exact strings HOT and NEW pick a badge image.
                if (tags[position].equals("HOT")) {
                    holder.hotIcon.setVisibility(View.VISIBLE);
                    holder.hotIcon.setImageResource(R.mipmap.icon_label_hot);
                } else if (tags[position].equals("NEW")) {
                    holder.hotIcon.setVisibility(View.VISIBLE);
                    holder.hotIcon.setImageResource(R.mipmap.icon_label_new);
                }
            }
        }
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // while leaving attachment to the RecyclerView.
        return new LabelViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_lable, parent, false));
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        GradientView labelView;
        ImageView hotIcon;

        public LabelViewHolder(View itemView) {

            super(itemView);

            labelView = (GradientView) itemView.findViewById(R.id.m_lable_tv);
            hotIcon = (ImageView) itemView.findViewById(R.id.m_hot_iv);
        }
    }

}
