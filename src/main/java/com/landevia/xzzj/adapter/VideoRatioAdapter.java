/*
 * Shows video ratio options as a single-choice list: one position is kept as selected and drawn
 * with the view's selected state and white text, and changing it redraws only the old and new
 * rows.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class VideoRatioAdapter extends BaseQuickAdapter<TextBean, VideoRatioAdapter.RatioViewHolder> {

    private int selectedPosition = 0;

    public VideoRatioAdapter() {
        super(R.layout.item_video_ratio2);
    }

    public VideoRatioAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Clamps the stored position into the item range before reading and writes the result back;
     * with three items a stored 5 becomes 2 and -1 becomes 0.
     */
    public TextBean getSelectedItem() {
        if (selectedPosition < 0) selectedPosition = 0;
        if (selectedPosition >= getItemCount()) selectedPosition = getItemCount() - 1;
        return getItem(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        int preSelectedPosition = selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull RatioViewHolder helper, TextBean item) {
        // The position comes from looking the item up in the data, not from the holder, and is
        // then compared with the selection.
        int position = getItemPosition(item);
        if (selectedPosition == position) {
            helper.tvRatio.setSelected(true);
            helper.tvRatio.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            helper.tvRatio.setSelected(false);
            helper.tvRatio.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }
        helper.tvRatio.setText(item.title);
    }

    static class RatioViewHolder extends BaseViewHolder {

        final TextView tvRatio;

        public RatioViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so each bind reuses the same view.
            tvRatio = itemView.findViewById(R.id.tv_ratio);
        }
    }
}
