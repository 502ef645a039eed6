/*
 * Backs an AdapterView of picture paths or URLs, where each cell loads its image and shows a close
 * icon. Tapping a close icon passes that cell's position to the ItemClickListener, which must be
 * set beforehand. The constructor's context must be an Activity, because image loading casts it to
 * one.
 */
package com.landevia.xzzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

import java.util.List;

public class PicAdapter extends BaseAdapter 
{
    Context context;
    List<String> items;
    ItemClickListener listener;

    public PicAdapter(Context context) 
    {
        this.context = context;
    }

    public void setItems(List<String> items) 
    {
        this.items = items;
    }

    @Override
    public int getCount() 
    {
        // A null list counts as empty, so the view can ask for a count before setItems is called.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) 
    {
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) 
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        PicViewHolder holder;
        // Rows are inflated once and their holder is stored in the tag, so recycled views reuse
        // the ImageViews already found.
        if (convertView == null) 
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new PicViewHolder(convertView);
            convertView.setTag(holder);
        }
        else 
        {
            holder = (PicViewHolder) convertView.getTag();
        }
        holder.closeIcon.setVisibility(View.VISIBLE);
        ImageLoader.with((Activity) context).load(items.get(position)).into(holder.image);
        // A new listener is set on every bind, so a recycled view reports its current position and
        // not the one it was created for.
        holder.closeIcon.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                listener.onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        return convertView;
    }


    static class PicViewHolder 
    {
        ImageView image;
        ImageView closeIcon;

        PicViewHolder(View view) 
        {
            image = view.findViewById(R.id.m_pic_iv);
            closeIcon = view.findViewById(R.id.m_close_iv);
        }
    }


}
