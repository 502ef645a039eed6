/*
 * Shows example entries as plain text rows in an AdapterView, binding each entry's title field
 * into a row. setItems stores the list reference, getCount reports zero until then, and getView
 * inflates a row only when no row is offered for reuse.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ExampleBean;

import java.util.List;

public class ExampleAdapter extends BaseAdapter {


    Context context;
    List<ExampleBean> items;

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        if (convertView == null) {
            // The holder is attached as the row's tag, so a recycled convertView hands back its
            // TextView without another findViewById.
            mHolder = new ViewHolder(convertView = LayoutInflater.from(context).inflate(R.layout.adapter_example, null));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.titleView.setText(items.get(position).title);

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;

        ViewHolder(View v) {
            titleView = v.findViewById(R.id.m_title_tv);
        }
    }

    public void setItems(List<ExampleBean> items) {
        this.items = items;
    }
}
