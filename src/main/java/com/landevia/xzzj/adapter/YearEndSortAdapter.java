/*
 * Lists year-end ranking entries through a plain BaseAdapter, each row showing a picture chosen by
 * the entry's title, the title and its content. setSortList supplies the data; until then the
 * adapter reports no rows. Rows reuse recycled views and keep their looked-up children in a holder
 * stored as the view's tag.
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

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：年终总结页面的排名
 */
public class YearEndSortAdapter extends BaseAdapter {

    List<SortInfo> sortList;
    Context context;
    /**
     * Filled only by setSortList with a copy of the entries, so later edits to the caller's list
     * do not change it.
     */
    List<SortInfo> cachedList = new ArrayList<>();

    public YearEndSortAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearEndSortViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_year_end, null);
            viewHolder = new YearEndSortViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {  //holder存在直接使用
            viewHolder = (YearEndSortViewHolder) convertView.getTag();
        }
        // The picture id comes from Utils.getYearEndSortMap keyed by the title; each title must be
        // a key there, since the Integer is unboxed when passed to setImageResource.
        Integer pciRes = (Integer) Utils.getYearEndSortMap().get(sortList.get(position).title);
        viewHolder.picImage.setImageResource(pciRes);
        viewHolder.titleText.setText(sortList.get(position).title);
        viewHolder.contentText.setText(sortList.get(position).content);

        return convertView;
    }

    /**
     * Keeps the caller's list itself and does not notify; rows already on screen change only after
     * the host calls notifyDataSetChanged.
     */
    public void setSortList(List<SortInfo> sortList){
        this.sortList = sortList;
        cachedList.clear();
        cachedList.addAll(sortList);
    }

    static class YearEndSortViewHolder {

        LinearLayout sortLayout;
        ImageView picImage;
        TextView titleText;
        TextView contentText;

        YearEndSortViewHolder(View view) {
            sortLayout = view.findViewById(R.id.m_sort_ll);
            picImage = view.findViewById(R.id.m_pic_iv);
            titleText = view.findViewById(R.id.m_title_tv);
            contentText = view.findViewById(R.id.m_content_tv);
        }
    }
}
