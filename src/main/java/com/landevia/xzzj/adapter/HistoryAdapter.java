/*
 * Lists PersonalInfo records, one row per record showing its time and its content after a fixed
 * caption. The list is handed over through setList and read in place, and a null list counts as
 * empty. Rows are recycled through a holder stored in the view tag, so each bind only sets text on
 * views already found.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PersonalInfo;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    List<PersonalInfo> list;

    @Override
    public int getCount() {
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
        HistoryViewHolder holder;
        // A row is inflated and its holder made only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
            holder = new HistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        holder.timeView.setText(list.get(position).time);

        // String concatenation turns a null content into the caption followed by "null".
        holder.contentView.setText("收集内容：" + list.get(position).content);
        return convertView;
    }

    public void setList(List<PersonalInfo> list) {
        this.list = list;
    }

    /**
     * Caches the time and content views of one row so rebinding skips findViewById.
     */
    static class HistoryViewHolder {
        TextView timeView;

        TextView contentView;

        HistoryViewHolder(View view) {
            timeView = view.findViewById(R.id.m_time_tv);
            contentView = view.findViewById(R.id.m_content_tv);
        }
    }
}
