/*
 * RecyclerView adapter that shows one row per history record, with its time, source id, name, cash
 * amount and a fixed label. Records come in through setRecords; onCreateViewHolder inflates each
 * row into the parent without attaching it, and onBindViewHolder fills the row from the record at
 * its position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class BillsHistoryAdapter extends RecyclerView.Adapter<BillsHistoryAdapter.HistoryViewHolder> {

    /**
     * Null until setRecords runs, which makes getItemCount report zero.
     */
    List<Bills.HistoryBean> records;
    Context context;

    public BillsHistoryAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so a caller has to call one
     * of its notify methods for the new rows to appear.
     */
    public void setRecords(List<Bills.HistoryBean> s) {
        this.records = s;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        Bills.HistoryBean record = records.get(position);
        holder.timeText.setText(record.getTime());
        holder.idText.setText(record.getSourceid());
        // A name that StringUtil.isEmpty treats as empty is shown as a fixed placeholder instead.
        holder.nameText.setText(StringUtil.isEmpty(record.getName()) ? "未知" : record.getName());
        holder.cashText.setText(record.getCash());
        // Every row gets the same fixed label here, whatever the record holds.
        holder.consumeText.setText("返佣");
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_consume, parent, false));
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView idText;
        private final TextView nameText;
        private final TextView consumeText;
        private final TextView cashText;
        private final TextView timeText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.m_id_tv);
            nameText = itemView.findViewById(R.id.m_name_tv);
            consumeText = itemView.findViewById(R.id.m_consume_tv);
            cashText = itemView.findViewById(R.id.m_cash_tv);
            timeText = itemView.findViewById(R.id.m_time_tv);
        }
    }
}
