/*
 * Lists prompt samples by title and marks one of them as selected by position.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AICopyWritingStyleScaleExample.TextSamplesBean;

/** Prompt samples of AI drawing (item_text), the tapped one marked selected. */
public class TextSamplesRVAdapter extends BaseQuickAdapter<TextSamplesBean, BaseViewHolder> {
    /**
     * -1 leaves every row unmarked until a sample is chosen.
     */
    private int selectedPosition = -1;

    public TextSamplesRVAdapter() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextSamplesBean item) {
        holder.setText(R.id.content_tv, item.getTitle());
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the old highlight clears and the new one shows.
        notifyDataSetChanged();
    }
}
