/*
 * Feeds a list of AI platform entries into an AdapterView, one row per entry, with an icon loaded
 * from a URL by Glide and a name. setItems keeps only the list reference, so the caller must
 * refresh the view afterwards, for example with notifyDataSetChanged. getView reuses rows through
 * a ViewHolder kept in each row's tag.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AiPlatformBean;

import java.util.List;

public class AiPlatformAdapter extends BaseAdapter {

    Context context;
    List<AiPlatformBean> items;

    public AiPlatformAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        // Until setItems is called the list shows no rows instead of failing.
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
            // Only a freshly inflated row runs findViewById; the holder stored as its tag lets
            // recycled rows skip those lookups.
            mHolder = new ViewHolder(convertView = LayoutInflater.from(context).inflate(R.layout.item_model_simple, null));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }


        Glide.with(context).load(items.get(position).getIconUrl()).into(mHolder.iconView);
        mHolder.nameView.setText(items.get(position).getPlateName());
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameView;

        ViewHolder(View v) {
            iconView = v.findViewById(R.id.iv);
            nameView = v.findViewById(R.id.tv);
        }
    }

    public void setItems(List<AiPlatformBean> items) {
        this.items = items;
    }
}
