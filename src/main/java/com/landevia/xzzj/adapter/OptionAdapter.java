/*
 * Feeds a list or grid with option cells, each holding an icon, a title and an optional tip badge.
 * The cells come from one of two sources chosen by mode: mode 1 uses the parallel titles and
 * iconIds arrays, and any other value uses the TextBean list. getCount, getItem and getView all
 * check mode, so the source that matches it must be set before binding. The setters do not notify
 * the list, so a change made after display needs notifyDataSetChanged from the caller.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    Context context;
    /**
     * Icon width and height in dp, converted to pixels through Utils.dip2px on every bind.
     */
    int iconSize;
    /**
     * Handed to TextView.setTextSize, which reads it as sp; 0 keeps the size from the layout.
     */
    int textSize;
    String[] titles;
    List<TextBean> beans;
    int[] iconIds;
    // 1: items come from titles/iconIds, otherwise from beans
    int mode;
    public int selectedPosition = -1;

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean checked);
    }

    public OptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mode == 1) {
            // A source that is still null counts as empty, so nothing shows until the array or
            // list matching the mode is set.
            return titles != null ? titles.length : 0;
        } else {
            return beans != null ? beans.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads from the same source that getCount uses for the current mode.
        return mode == 1 ? titles[position] : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder = null;
        if (convertView == null) {
            // With a null parent the layout_* attributes on the layout root are ignored; after
            // inflation the view is reused through the holder stored in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new OptionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        // New params on each bind force a square icon of iconSize dp, centred horizontally,
        // overriding the size given in the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, iconSize), Utils.dip2px(context, iconSize));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        holder.iconView.setLayoutParams(layoutParams);

        if (mode == 1) {
            // The count comes from titles alone, so iconIds must be at least as long; a shorter
            // array throws ArrayIndexOutOfBoundsException here.
            holder.iconView.setImageResource(iconIds[position]);
            holder.titleView.setText(titles[position]);
        }else{
            // The badge is shown or hidden on every bind because a recycled view keeps the
            // visibility it had for its previous row.
            if(StringUtil.isEmpty(beans.get(position).text)){
                holder.tipView.setVisibility(View.GONE);
            }else{
                holder.tipView.setVisibility(View.VISIBLE);
                holder.tipView.setText(beans.get(position).text);
            }
            holder.iconView.setImageResource(beans.get(position).imgId);
            holder.titleView.setText(beans.get(position).title);
        }

        if (textSize != 0) {
            holder.titleView.setTextSize(textSize);
        }
        return convertView;
    }

    static class OptionViewHolder {
        ImageView iconView;
        TextView titleView;
        GradientView tipView;

        OptionViewHolder(View view) {
            iconView = view.findViewById(R.id.m_pic_iv);
            titleView = view.findViewById(R.id.m_name_tv);
            tipView = view.findViewById(R.id.m_tip_tv);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    /**
     * Any value other than 1 switches the adapter to the bean list.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBeans(List<TextBean> beans) {
        this.beans = beans;
    }

    public void setIconIds(int[] iconIds) {
        this.iconIds = iconIds;
    }
}
