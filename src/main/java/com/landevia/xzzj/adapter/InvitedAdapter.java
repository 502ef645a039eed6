/*
 * Lists invited users in a RecyclerView, one row per Bills.HistoryBean with name, time and user
 * ID. setItems only swaps the list reference and does not notify, so the caller has to trigger the
 * refresh. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder from the current
 * list.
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

public class InvitedAdapter extends RecyclerView.Adapter<InvitedAdapter.InvitedViewHolder> {
    Context context;
    List<Bills.HistoryBean> items;

    public InvitedAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list, before setItems is called, counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<Bills.HistoryBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull InvitedViewHolder holder, int position) {
        Bills.HistoryBean data = items.get(position);
        // A missing or empty name shows the placeholder "未知" instead of a blank.
        if (!StringUtil.isEmpty(data.getName())){
            holder.nameText.setText(data.getName());
        }else{
            holder.nameText.setText("未知");
        }
        holder.timeText.setText(data.getTime());
        holder.idText.setText(data.getUserid());
    }

    @Override
    public InvitedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false keeps the layout's parent-based sizing and leaves
        // attaching to the RecyclerView.
        return new InvitedViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_invited, parent, false));
    }


    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    class InvitedViewHolder extends RecyclerView.ViewHolder {
        private final TextView idText;
        private final TextView nameText;
        private final TextView timeText;

        public InvitedViewHolder(@NonNull View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.id_tv);
            nameText = itemView.findViewById(R.id.name_tv);
            timeText = itemView.findViewById(R.id.time_tv);
        }
    }
}
