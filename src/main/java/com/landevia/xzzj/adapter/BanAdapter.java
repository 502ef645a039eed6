/*
 * Shows a list of strings as list rows, each row a label with a fixed caption before the string.
 * The list is handed over through setList and read in place. setList only stores the reference, so
 * the caller must notify the list view afterwards. Rows are recycled: a holder is made once per
 * inflated view and kept in its tag.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;

import java.util.List;

public class BanAdapter extends BaseAdapter {
    Context context ;

    public BanAdapter(Context context) {
        this.context = context;
    }
    List<String>list;
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list==null?0:list.size();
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
        BanViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // skips the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ban, null);
            holder = new BanViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BanViewHolder) convertView.getTag();
        }
        // For the entry "1024" the label shows the caption followed by 1024.
        holder.nameView.setText("封禁用户id: "+list.get(position));
        return convertView;
    }

    public void setList(List<String>list){
        this.list = list;
    }

    static class  BanViewHolder{
        TextView nameView;
        BanViewHolder(View view){
            nameView = view.findViewById(R.id.m_name_tv);
        }
    }
}
