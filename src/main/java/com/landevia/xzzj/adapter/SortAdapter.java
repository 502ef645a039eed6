/*
 * Deprecated list adapter for SortInfo entries, showing an icon, a title and a content line in
 * each row. The icon is looked up by title in the map from Utils.getSortMap, with create_cp as the
 * fallback. setSortList only swaps the list reference and does not notify the view.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.Utils;

import com.landevia.xzzj.utils.AppLogger;

import java.util.List;

@Deprecated
public class SortAdapter extends BaseAdapter 
{

    Context context;
    List<SortInfo> sortList;

    public SortAdapter(Context context) 
    {
        this.context = context;
    }

    public void setSortList(List<SortInfo> sortList) 
    {
        this.sortList = sortList;
    }

    @Override
    public int getCount() 
    {
        // A null list reports zero rows.
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return sortList.get(position);
    }


    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        final SortViewHolder holder;
        // The holder is created with the inflated view and reused through the tag, so a recycled
        // row skips the findViewById calls.
        if (convertView == null) 
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sort, null);
            holder = new SortViewHolder(convertView);
            convertView.setTag(holder);
        }
        else 
        {
            holder = (SortViewHolder) convertView.getTag();
        }
        Integer resIcon = Utils.getSortMap().get(sortList.get(position).title);
        // A title missing from the map is logged and falls back to the create_cp icon, so every
        // row shows some image.
        if (resIcon == null) 
        {
            AppLogger.log(sortList.get(position).title + "icon is null");
            resIcon = R.mipmap.create_cp;
        }
        holder.icon.setImageResource(resIcon);
        holder.title.setText(sortList.get(position).title);
        holder.content.setText(sortList.get(position).content);
        return convertView;
    }

    static class SortViewHolder 
    {
        ImageView icon;
        TextView title;
        TextView content;

        SortViewHolder(View view) 
        {
            // In adapter_sort, m_pic_iv holds the sort icon and not a picture.
            icon = view.findViewById(R.id.m_pic_iv);
            title = view.findViewById(R.id.m_sort_tv);
            content = view.findViewById(R.id.m_tip_tv);

        }
    }


}
