/*
 * Lists TextBean entries as rows with an icon, a title, and a right side that shows either an
 * image or a text value. The holder's four views are found once when the row is inflated and kept
 * in its tag. Whether the right side shows its image or its text depends on whether the bean's
 * text is empty. Text containing "com" is drawn blue, and all other text dark gray.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
    private Context context;

    public TypeAdapter(Context context) {
        this.context = context;
    }

    private List<TextBean> list;

    @Override
    public int getCount() {
        // A null list counts as empty until setList supplies one.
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
        TypeViewHolder holder;
        // All four lookups happen only here on inflation; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_type, null);
            holder = new TypeViewHolder();
            holder.iconView = convertView.findViewById(R.id.m_pic_iv);
            holder.nameView = convertView.findViewById(R.id.m_name_tv);
            holder.rightTv = convertView.findViewById(R.id.right_tv);
            holder.rightIv = convertView.findViewById(R.id.right_iv);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        TextBean bean = list.get(position);
        // imgId is passed straight to setImageResource, so it must be a valid drawable resource
        // id.
        holder.iconView.setImageResource(bean.imgId);
        holder.nameView.setText(bean.title);
        // Empty text shows the right image and hides the text. Both visibilities are set on every
        // bind, so a recycled row switches cleanly.
        if (StringUtil.isEmpty(bean.text)) {
            holder.rightIv.setVisibility(View.VISIBLE);
            holder.rightTv.setVisibility(View.GONE);
        } else {
            holder.rightIv.setVisibility(View.GONE);
            holder.rightTv.setVisibility(View.VISIBLE);
            holder.rightTv.setText(bean.text);
            // This is a case-sensitive substring test anywhere in the text, so "income" also
            // contains "com" and gets "#3A7FFF", while "Version 2" gets "#333333".
            if (bean.text.indexOf("com") == -1) {
                holder.rightTv.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.rightTv.setTextColor(Color.parseColor("#3A7FFF"));
            }

        }
        return convertView;
    }

    public void setList(List<TextBean> list) {
        this.list = list;
    }

    /**
     * Plain field holder filled in getView, not a constructor.
     */
    private static class TypeViewHolder {
        ImageView iconView, rightIv;
        TextView nameView, rightTv;
    }
}
