/*
 * Shows subscription bills in a BaseQuickAdapter list: each row gets a title, the fee with "元"
 * added, a time, and a status button. A status of "1" shows "取消订阅" (cancel subscription) in white
 * on the theme background; any other status shows grey "已失效" (expired). The feed_tv and type_tv
 * views are registered as child clicks, so clicks on them go to the owner's child-click listener.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Bills;

public class BillsAdapter extends BaseQuickAdapter<Bills.HistoryBean, BillsAdapter.AppLog> {

    public BillsAdapter() {
        super(R.layout.item_ali_subscribe);
        // Registering these ids is what makes clicks on them reach the owner's child-click
        // listener.
        addChildClickViewIds(R.id.feed_tv,R.id.type_tv);
    }

    @Override
    protected void convert(@NonNull AppLog appLog, Bills.HistoryBean item) {
        appLog.titleView.setText(item.getTitle());
        // Example: a fee of "30" is shown as "30元".
        appLog.feeView.setText(String.format("%s元",item.getFee()));
        appLog.timeView.setText(item.getTime());

        // Calling equals on the constant means a null status goes to the expired branch.
        if ("1".equals(item.getStatus())){
            appLog.statusView.setText("取消订阅");
            appLog.statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            appLog.statusView.setBackgroundResource(R.drawable.rect_theme_7);
        }else{
            appLog.statusView.setText("已失效");
            appLog.statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.txt_gray));
            appLog.statusView.setBackgroundResource(R.drawable.rect_white_7);
        }
    }

    /**
     * This constructor uses the given layout and does not register any child click ids.
     */
    public BillsAdapter(int layoutResId) {
        super(layoutResId);
    }

    static class AppLog extends BaseViewHolder {

        final TextView titleView;
        final TextView timeView;
        final TextView feeView;
        final TextView statusView;
        final TextView tipView;
        final TextView feedView;

        public AppLog(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.desc);
            timeView = itemView.findViewById(R.id.trade);
            feeView = itemView.findViewById(R.id.coins);
            statusView = itemView.findViewById(R.id.type_tv);
            tipView = itemView.findViewById(R.id.m_tip_tv);
            feedView = itemView.findViewById(R.id.feed_tv);
        }
    }
}
