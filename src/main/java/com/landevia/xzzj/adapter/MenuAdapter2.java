/*
 * Shows a list of MenuData entries as rows with an icon, a name and a selection mark, and only the
 * row at selectedPosition shows the mark. setSelectedPosition moves the mark and redraws the list;
 * getSelectedPosition lets the caller read it back.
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
import com.landevia.xzzj.network.bean.MenuData;

import java.util.ArrayList;

public class MenuAdapter2 extends BaseAdapter {


    Context context;
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    ArrayList<MenuData> menus;
    LayoutInflater inflater = null;
    /**
     * Starts at 0, so the first row shows as selected before any call.
     */
    private int selectedPosition = 0;

    public MenuAdapter2(Context context, ArrayList<MenuData> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates adapter_fmod and stores its holder as the tag; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_fmod, null);
            holder.menuIv = (ImageView) convertView.findViewById(R.id.menu_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.menu_name);
            holder.selectIv = (ImageView) convertView.findViewById(R.id.select_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.menuIv.setImageResource(menus.get(position).getMenuImgId());
        holder.nameTv.setText(menus.get(position).getMenuName());
        // Every other row has the mark set to GONE, which clears it from recycled rows that showed
        // it before.
        if (selectedPosition == position) {
            holder.selectIv.setVisibility(View.VISIBLE);
        } else {
            holder.selectIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView menuIv;
        TextView nameTv;
        ImageView selectIv;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws all rows so that both the old and the new selection update.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
