/*
 * Backs a list view with a fixed array of strings and draws the selected entry with a blue
 * background and white text. The constructor and setItems copy the array into an internal list,
 * which getView reads by position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;

import java.util.ArrayList;

public class FormatAdapter extends BaseAdapter {


    Context context;

    LayoutInflater inflater = null;

    ArrayList list;

    String[] items;

    private int selectedPosition = 0;

    public FormatAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        list = new ArrayList<>();
        // Copies the array into the list, so later changes to the array do not reach the rows
        // until setItems is called.
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row view is reused as is, and only its text and colours are reset below.
        if(convertView == null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_format, null);
        }

        TextView textView = convertView.findViewById(R.id.content_btn);
        // Concatenates with "" so any element is shown through its string form.
        textView.setText("" + list.get(position));
        if (position == selectedPosition) {
            textView.setBackgroundResource(R.drawable.rect_blue_6);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.rect_gray_6);
            textView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        return convertView;
    }


    /**
     * Does not notify the list, so the caller must refresh it for the new highlight to appear.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setItems(String[] items) {
        // A null argument keeps the previous array, but the list is still rebuilt from it and the
        // view is refreshed.
        if (items != null) {
            this.items = items;
        }
        list.clear();
        for (int i = 0; i < this.items.length; i++) {
            list.add(this.items[i]);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
