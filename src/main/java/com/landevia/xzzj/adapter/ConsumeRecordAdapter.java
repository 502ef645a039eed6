/*
 * ListView adapter for consumption records, where each row shows a label, an amount and the record
 * time. The label and amount format are chosen by the consume type and, for other types, by
 * whether a video duration is present; rows reuse a holder stored on the view's tag.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ConsumeRecord;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class ConsumeRecordAdapter  extends BaseAdapter {

    List<ConsumeRecord> records;
    Context context;
    public ConsumeRecordAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ConsumeRecordViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_dur_record,null);
            holder = new ConsumeRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ConsumeRecordViewHolder) view.getTag();
        }

        ConsumeRecord record = records.get(position);
        String videoDuration = record.getVideoDuration();
        // For type "1" the duration is read as seconds and turned into whole minutes by integer
        // division, so "150" shows as 2 minutes and the remainder is dropped.
        if (record.getConsumeType().equals("1")){
            holder.nameText.setText(record.getFromDesc() + "时长：");
            int temp = Integer.parseInt(videoDuration) / 60;
            videoDuration = temp + "分钟";
            holder.durationText.setText(videoDuration);
        } else {
            // For other types, an empty or "0" duration means the image count is shown; any other
            // duration is shown as given, in seconds.
            if (StringUtil.isEmpty(videoDuration) || "0".equals(videoDuration)) {
                holder.nameText.setText("AI绘画消耗张数：");
                holder.durationText.setText(record.getAiimgNum() + "张");
            }else {
                holder.nameText.setText("AI视频消耗时长：");
                videoDuration += "秒";
                holder.durationText.setText(videoDuration);
            }
        }
        // The time is set on every path, so a recycled row never keeps an old time.
        holder.timeText.setText(record.getTime());
        return view;
    }

    /**
     * Only swaps the list; no notify is issued here.
     */
    public void setRecords(List<ConsumeRecord> records) {
        this.records = records;
    }

    static class ConsumeRecordViewHolder {
        TextView timeText;
        TextView durationText;
        TextView nameText;

        ConsumeRecordViewHolder(View view) {
            timeText = view.findViewById(R.id.m_time_tv);
            durationText = view.findViewById(R.id.m_dur_tv);
            nameText = view.findViewById(R.id.m_name_tv);
        }
    }
}
