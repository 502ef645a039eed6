/*
 * Feeds a ListView with plain text rows from a string array. Rows are clickable only when type is
 * 1, since isEnabled answers for every row from that one field.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;

/** List of menu names (item_text rows); with type 1 every row is a tappable entry. */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setItems.
     */
    private String[] items = new String[0];
    private int type;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        // The array is kept as given, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean isEnabled(int position) {
        // Any other type, including the default 0, leaves every row disabled, so the ListView
        // delivers no item clicks.
        return type == 1;
    }

    @Override
    public int getCount() {
        return items.length;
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
        if (convertView == null) {
            // Recycled rows are reused, and only their text is replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(items[position]);
        return convertView;
    }
}
