/*
 * Shows picture ratios as a single-choice list. selectedPosition is the only state: convert marks
 * the row at that position, selectPosition changes it and redraws every row, and the lookup by
 * pixel string moves it to the matching ratio.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AICopyWritingStyleScaleExample.ResolutionsBean;

/** Picture ratios of AI drawing (item_ai_draw_img_ratio); one is selected. */
public class AIDrawRatioRVAdapter extends BaseQuickAdapter<ResolutionsBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first ratio shows as selected before any choice is made.
     */
    private int selectedPosition;

    public AIDrawRatioRVAdapter() {
        super(R.layout.item_ai_draw_img_ratio);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResolutionsBean item) {
        holder.setText(R.id.text_tv, item.getName());
        // The highlight is decided per row at bind time, which is why a selection change must
        // redraw the list.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ResolutionsBean getSelectedItem() {
        // getItemOrNull returns null when the position is outside the data, for example before the
        // list is filled.
        return getItemOrNull(selectedPosition);
    }

    /** Position of the ratio with this pixel size, or -1; that ratio becomes the selected one. */
    public int findPositionByResolution(String pixel) {
        for (int i = 0; i < getData().size(); i++) {
            // pixel is the receiver of equals, so the argument must not be null. An item whose
            // getPixel is null simply does not match.
            if (pixel.equals(getData().get(i).getPixel())) {
                selectPosition(i);
                return i;
            }
        }
        return -1;
    }

    /** Selects the ratio a text sample names by its pixel size. */
    public void setSelectedResolutionId(String pixel) {
        // The found position is dropped. An unknown pixel leaves the previous selection in place.
        findPositionByResolution(pixel);
    }
}
