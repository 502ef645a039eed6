/*
 * ListView adapter for bill history records handed in through setRecords. Each row keeps its views
 * in a holder stored on the view's tag, and getView fills an amount, a type label, a description
 * and a trade line, choosing the label and amount format from the record's numeric type code.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Bills;

import java.util.List;

public class BillAdapter extends BaseAdapter {

    /**
     * Null until setRecords runs; getCount then reports zero rows, so the list never asks getView
     * for one.
     */
    List<Bills.HistoryBean> records;
    Context context;

    public BillAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
        BillViewHolder holder;
        // A recycled view already carries its holder in the tag, so findViewById runs once per
        // inflated row instead of on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bill,null);
            holder = new BillViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BillViewHolder) view.getTag();
        }
        // The type arrives as a string and is parsed here; for example "13" takes the same branch
        // as 12 and 14, and any code not listed falls to default.
        int type = Integer.parseInt(records.get(position).getType());

        // Reset on every bind because a recycled row that last showed type 15 would otherwise keep
        // its amount hidden.
        holder.coinsText.setVisibility(View.VISIBLE);
        switch (type) {
            case 12:
            case 13:
            case 14:
                holder.coinsText.setText(records.get(position).getFee() + "元");
                holder.typeText.setText("会员充值");
                break;
            case 15:
                holder.coinsText.setVisibility(View.GONE);
                holder.typeText.setText("会员导出");
                break;
            case 18:
                holder.coinsText.setText(records.get(position).getFee() + "元");
                holder.typeText.setText("真人配音");
                break;
            default:
                // Unlike the listed branches, the fee is shown here without the 元 suffix.
                holder.coinsText.setText(records.get(position).getFee());
                holder.typeText.setText("客服更新");
        }
        holder.descText.setText(records.get(position).getDescription());
        holder.tradeText.setText("流水号:" + records.get(position).getTradeno() + "\n" + records.get(position).getTime());
        return view;
    }

    public void setRecords(List<Bills.HistoryBean> records) {
        this.records = records;
    }

    static class BillViewHolder {
        TextView descText;
        TextView tradeText;
        TextView coinsText;
        TextView typeText;
        TextView tipText;

        BillViewHolder(View view) {
            descText = view.findViewById(R.id.desc);
            tradeText = view.findViewById(R.id.trade);
            coinsText = view.findViewById(R.id.coins);
            typeText = view.findViewById(R.id.type_tv);
            tipText = view.findViewById(R.id.m_tip_tv);
        }
    }
}
