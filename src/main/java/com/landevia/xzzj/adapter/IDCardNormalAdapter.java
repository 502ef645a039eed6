/*
 * Lists ID-photo sizes with a name and a required size, marking the row at selectedPosition as
 * selected.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.SizeItem;

/** ID-photo sizes (item_id_card_normal) of the ID-card and picture-size screens, one selected. */
public class IDCardNormalAdapter extends BaseQuickAdapter<SizeItem, BaseViewHolder> {
    /**
     * -1 means nothing is selected, so no row is marked at first.
     */
    private int selectedPosition = -1;

    public IDCardNormalAdapter() {
        super(R.layout.item_id_card_normal);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SizeItem item) {
        holder.setText(R.id.tvName, item.title);
        holder.setText(R.id.tvDes, item.reqSize);
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // This setter does not redraw. The caller must notify the adapter for the highlight to
        // move.
        selectedPosition = position;
    }
}
