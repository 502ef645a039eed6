/*
 * Shows SortInfo entries as cards in an AdapterView, and lets a logged-in user mark or unmark each
 * card as collected. The collected set is stored in shared preferences under COLLECT_DATA as a
 * JSON array. getView reads that array to pick the heart icon for each row. The icon's click
 * handler edits the array, saves it, redraws the list and posts a refresh event on RxBus. getCount
 * reports zero until setItems supplies a list.
 */
package com.landevia.xzzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class CreaterAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list as passed to setItems; later changes to it appear on the next
     * redraw.
     */
    List<SortInfo> items;

    public CreaterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the ID, so IDs change whenever the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CreaterViewHolder holder;
        // Recycled rows keep their holder in the view tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_creater, null);
            holder = new CreaterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreaterViewHolder) convertView.getTag();
        }

        SortInfo data = items.get(position);
        // The background colours cycle in groups of four, e.g. position 5 gives 5 % 4 = 1, which
        // is orange.
        if (position % 4 == 0) {
            holder.backgroundImage.setImageResource(R.mipmap.bg_creater_blue);
        } else if (position % 4 == 1) {
            holder.backgroundImage.setImageResource(R.mipmap.bg_creater_orange);
        } else if (position % 4 == 2) {
            holder.backgroundImage.setImageResource(R.mipmap.bg_creater_green);
        } else if (position % 4 == 3) {
            holder.backgroundImage.setImageResource(R.mipmap.bg_creater_purse);
        }

        holder.nameText.setText(data.title);
        holder.descText.setText(data.content);
        // The badge shows the first character of the title, or the second when the title opens
        // with a double quote, e.g. "\"Moon\"" gives M.
        if (data.title.startsWith("\"")) {
            holder.tipText.setText(data.title.substring(1, 2));
        } else {
            holder.tipText.setText(data.title.substring(0, 1));
        }

        // Every bind reads the collected set again, and contains depends on SortInfo.equals to
        // match entries.
        String json = (String) SPUtils.get("COLLECT_DATA", "[]");
        List<SortInfo> list = GsonUtils.jsonToList(json, SortInfo.class);
        if (list.contains(data)) {
            holder.collectImage.setImageResource(R.mipmap.icon_love);
        } else {
            holder.collectImage.setImageResource(R.mipmap.icon_unlove);
        }

        // The listener is set again on every bind, so a recycled row acts on its current position
        // rather than the old one.
        holder.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    // Button index 1 is the second button, "登录", and it opens the login screen;
                    // the cast requires the adapter's context to be an Activity.
                    Utils.showTip(context, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin((Activity) context);
                            }
                        }
                    });
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // The set is read again at click time, so changes saved since the bind are kept
                // rather than overwritten.
                String json = (String) SPUtils.get("COLLECT_DATA", "[]");
                List<SortInfo> list = GsonUtils.jsonToList(json, SortInfo.class);
                if (list.contains(items.get(position))) {
                    list.remove(items.get(position));
                } else {
                    list.add(items.get(position));
                }
                // notifyDataSetChanged only requests a relayout, so the rows are rebound after the
                // put below has saved the new set.
                notifyDataSetChanged();
                SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(list));
                // Other subscribers on the "refresh" tag are told that the COLLECT_DATA set
                // changed.
                RxBus.get().post("refresh", new WorkSessionData("COLLECT_DATA"));
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        return convertView;
    }

    public void setItems(List<SortInfo> items) {
        this.items = items;
    }

    /**
     * Caches the child views of one inflated row.
     */
    static class CreaterViewHolder {
        TextView nameText;
        TextView descText;
        TextView tipText;
        ImageView backgroundImage;
        ImageView collectImage;

        CreaterViewHolder(View view) {
            backgroundImage = view.findViewById(R.id.m_background_iv);
            collectImage = view.findViewById(R.id.m_collect_iv);
            nameText = view.findViewById(R.id.m_name_tv);
            descText = view.findViewById(R.id.m_desc_tv);
            tipText = view.findViewById(R.id.m_tip_tv);
        }
    }
}
