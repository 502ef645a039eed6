/*
 * Renders an array of titles as RecyclerView rows, tinting the selected row with the theme color
 * and all other rows with the title color. A tap on a title passes the bound position to the
 * ItemClickListener and is also reported to the GravityEngine auto-track helper. setTitles,
 * setSelected and setColors only store values, so the caller must notify the adapter for the rows
 * to redraw.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

public class FloxboxAdapter extends RecyclerView.Adapter<FloxboxAdapter.FloxboxViewHolder> {
    Context context;

    public FloxboxAdapter(Context context) {
        this.context = context;
    }

    String[] titles;
    int[] colors;

    /**
     * Index of the highlighted row, starting at the first. It has no range check, so a value
     * outside the titles highlights nothing.
     */
    int selected = 0;

    @Override
    public int getItemCount() {
        // A null titles array means zero rows.
        return titles == null ? 0 : titles.length;
    }

    public void setSelected(int position) {
        selected = position;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }


    @Override
    public void onBindViewHolder(@NonNull FloxboxViewHolder holder, int position) {
        holder.nameView.setText(titles[position]);
        // Both branches set a color, so a recycled holder never keeps the highlight from its
        // previous position.
        if (selected == position) {
            holder.nameView.setTextColor(
                    ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.nameView.setTextColor(
                    ContextCompat.getColor(context, R.color.title_color));
        }
        // A new listener is made on each bind and captures this position. setItemClickListener
        // must have been called before any tap reaches it, because listener is called directly.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    @Override
    public FloxboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row layout params from
        // the XML and leaves attaching to the RecyclerView.
        return new FloxboxViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_floxbox, parent, false));
    }

    ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class FloxboxViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public FloxboxViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.m_name_tv);
        }
    }
}
