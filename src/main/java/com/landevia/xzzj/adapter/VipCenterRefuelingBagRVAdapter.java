/*
 * Shows fuel-bag products as rows that mark the chosen one as selected. convert fills each row
 * from its product. setSelectedPosition stores the choice and rebinds every row, so the old and
 * new choices both redraw.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.VipProducts;

/** Fuel-bag products (adapter_vip rows), one selected. */
public class VipCenterRefuelingBagRVAdapter extends BaseQuickAdapter<VipProducts, BaseViewHolder> {
    /**
     * -1 selects no row, because no row index matches it.
     */
    private int selectedPosition = -1;

    public VipCenterRefuelingBagRVAdapter() {
        super(R.layout.adapter_vip);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipProducts item) {
        holder.setText(R.id.m_time_tv, item.getProductname());
        holder.setText(R.id.m_price_tv, item.getRealprice());
        holder.setText(R.id.m_tip_tv, item.getTitle());
        holder.getView(R.id.layout).setSelected(getItemPosition(item) == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
