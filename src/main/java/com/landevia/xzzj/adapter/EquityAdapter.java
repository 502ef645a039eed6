/*
 * Shows equity rows in a plain RecyclerView adapter, each row holding a title and two text columns
 * for the non-charge and charge-member values. The list is null until setEquityList is called, and
 * getItemCount reports 0 until then, so binding never reaches a null list. Each call to
 * setEquityList replaces the whole list and redraws every row.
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
import com.landevia.xzzj.network.bean.EquityBean;

import java.util.List;

public class EquityAdapter extends RecyclerView.Adapter<EquityAdapter.EquityViewHolder> {
    Context context;
    List<EquityBean> equityList;

    public EquityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return equityList == null ? 0 : equityList.size();
    }

    public void setEquityList(List<EquityBean> equityList) {
        // The caller's list is stored as is, so later changes to it show only after another
        // notify.
        this.equityList = equityList;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull EquityAdapter.EquityViewHolder holder, int position) {
        holder.titleText.setText(equityList.get(position).title);
        holder.nonChargeText.setText(equityList.get(position).nonCharge);
        holder.chargeMemberText.setText(equityList.get(position).chargeMember);
    }

    @NonNull
    @Override
    public EquityAdapter.EquityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params while leaving the
        // attaching to RecyclerView.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_equity, parent, false);
        return new EquityViewHolder(convertView);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a row's id changes when rows move.
        return position;
    }

    /**
     * Looks up the three text views once, so binding only sets their text.
     */
    class EquityViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView nonChargeText;
        private TextView chargeMemberText;
        public EquityViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.m_title_tv);
            nonChargeText = itemView.findViewById(R.id.m_nonCharge_tv);
            chargeMemberText = itemView.findViewById(R.id.m_chargeMember_tv);
        }
    }
}
