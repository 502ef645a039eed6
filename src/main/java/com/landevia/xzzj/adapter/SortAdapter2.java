/*
 * Shows SortInfo items as icon-and-title rows in an AdapterView, choosing each icon by looking up
 * the item's title in Utils.getSortMap2(). setSortList stores the list for display and also copies
 * its elements into sortCache. getView reuses recycled rows through a holder kept in the view tag.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.utils.AppLogger;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter2 extends BaseAdapter {

    Context context;
    /**
     * Held by reference; while it is null, getCount returns 0.
     */
    List<SortInfo> sortList;
    List<SortInfo> sortCache = new ArrayList<>();

    public SortAdapter2(Context context) {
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
        SortViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            viewHolder = new SortViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SortViewHolder) convertView.getTag();
        }
        // The title is the map key. A title with no entry is logged and drawn with
        // icon_home_other_6, so the row still shows a picture.
        Integer res = Utils.getSortMap2().get(sortList.get(position).title);
        if (res == null) {
            AppLogger.log(sortList.get(position).title+"icon is null");
            res = R.mipmap.icon_home_other_6;
        }
        viewHolder.icon.setImageResource(res);
        viewHolder.nameText.setText(sortList.get(position).title);
        return convertView;
    }

    /**
     * The list must not be null, because addAll runs after sortList is already assigned. Clearing
     * first keeps sortCache equal to the latest list rather than accumulating, and no redraw is
     * requested here.
     */
    public void setSortList(List<SortInfo> list) {
        this.sortList = list;
        sortCache.clear();
        sortCache.addAll(list);
    }

    static class SortViewHolder {
        ImageView icon;
        TextView nameText;

        /**
         * Both children are looked up once at inflation, and later binds reuse these references.
         */
        SortViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.m_pic_iv);
            nameText = (TextView) view.findViewById(R.id.m_name_tv);
        }
    }
}
