/*
 * Backs a list view with a string array and marks one selected row with a blue background and
 * white text. An optional height in dp can fix each row's size. The public fields and setItems
 * change what is drawn, but nothing here notifies the list.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class TableAdapter extends BaseAdapter {
    Context context;
    String[] items;

    /**
     * Public and read directly by getView, so callers must refresh the list after changing it.
     */
    public int selectedPosition = 0;

    /**
     * When this is zero or less, getView leaves the inflated layout params alone.
     */
    public int itemHeightDp;

    public TableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so getView is never reached before items are set.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_table, null);
            holder = new TableViewHolder(convertView);
            // Stores the holder on the view so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (TableViewHolder) convertView.getTag();
        }

        if (itemHeightDp > 0) {
            // Sets the width to 88dp and the height to itemHeightDp. For example, a value of 40
            // gives an 88dp by 40dp cell in pixels.
            holder.textView.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 88), Utils.dip2px(context, itemHeightDp)));
        }

        if (selectedPosition == position) {
            holder.textView.setBackgroundResource(R.drawable.rect_blue_6);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.rect_gray_6);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        holder.textView.setText(items[position]);
        return convertView;
    }

    public void setItems(String[] items) {
        // Replaces the array without notifying the list, so the caller must call
        // notifyDataSetChanged.
        this.items = items;
    }

    static class TableViewHolder {
        TextView textView;

        TableViewHolder(View view) {
            textView = view.findViewById(R.id.m_name_tv);
        }
    }
}
