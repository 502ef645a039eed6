/*
 * Shows model styles from local image resources with a title, highlighting the row whose position
 * equals selectedIndex.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

/** Model styles of the AI portrait screen (item_model_simple), one selected. */
public class SwapModelTypeAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first style shows as selected.
     */
    private int selectedIndex;

    public SwapModelTypeAdapter() {
        super(R.layout.item_model_simple);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setImageResource(R.id.iv, item.imgId);
        holder.setText(R.id.tv, item.title);
        holder.itemView.setSelected(getItemPosition(item) == selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        // This setter does not redraw. The caller notifies the adapter after changing the index.
        this.selectedIndex = selectedIndex;
    }
}
