/*
 * Feeds a list of EarnInfo records into an XMarqueeView: the marquee asks onCreateView for a row
 * view and then onBindView fills that row with the record at the given position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.EarnInfo;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class EarnMarqueeAdapter extends XMarqueeViewAdapter<EarnInfo> {

    private Context context;

    public EarnMarqueeAdapter(List<EarnInfo> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    public View onCreateView(XMarqueeView marqueeView) {
        // A null root means the layout's own root layout params are not applied at inflation time.
        return LayoutInflater.from(marqueeView.getContext()).inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void onBindView(View parent, View convertView, int position) {

        ImageView headImg = convertView.findViewById(R.id.m_head_iv);
        TextView  nameTv = convertView.findViewById(R.id.m_name_tv);
        TextView  timeTv = convertView.findViewById(R.id.m_time_tv);
        TextView  noticeTv = convertView.findViewById(R.id.m_notice_tv);
        // Reads mDatas, the list handed to super in the constructor; head is used as a drawable
        // resource id, and position must be within that list's range.
        headImg.setImageResource(mDatas.get(position).head);
        nameTv.setText(mDatas.get(position).name);
        noticeTv.setText(mDatas.get(position).notice);
        timeTv.setText(mDatas.get(position).time);

    }
}
