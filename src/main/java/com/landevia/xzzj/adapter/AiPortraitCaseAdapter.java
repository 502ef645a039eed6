/*
 * Binds portrait items into a list, loading each item's cover image with Glide and outlining the
 * one selected row. The adapter keeps a single selected index, starting at 0, which convert
 * compares with each row's position. setSelectedPosition moves that index and asks the list to
 * rebind only the newly selected row and the previously selected one.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;

public class AiPortraitCaseAdapter extends BaseQuickAdapter<PortraitAndIDCardsBean, AiPortraitCaseAdapter.PortraitViewHolder> {
    static class PortraitViewHolder extends BaseViewHolder {
        private final FrameLayout frameLayout;
        private final RoundImageView portraitImage;


        public PortraitViewHolder(@NonNull View itemView) {
            super(itemView);
            this.frameLayout = findView(R.id.fl);
            this.portraitImage = findView(R.id.iv);
        }
    }


    private int selectedPosition = 0;

    public AiPortraitCaseAdapter() {
        super(R.layout.item_ai_portrait_case2);
    }

    public AiPortraitCaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull PortraitViewHolder holder, PortraitAndIDCardsBean item) {
        // The position is the item's index in the adapter's data, which is the same scale
        // selectedPosition uses.
        final int position = getItemPosition(item);
        // If the cover fails to load, the default portrait image is shown instead.
        Glide.with(getContext()).load(item.getCove_url()).skipMemoryCache(false).error(R.mipmap.default_portrait_image).into(holder.portraitImage);
        if (position == selectedPosition) {
            // 选中样式
            holder.frameLayout.setBackgroundResource(R.drawable.stoke_6b87ff_10);
        } else {
            // 重置样式
            holder.frameLayout.setBackgroundResource(R.drawable.transparent);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Rejects negative values and values above getItemCount(); anything else becomes the
        // selection.
        if (position < 0 || position > getItemCount()) return;

        // The old index is kept so its highlight can be cleared; e.g. moving from 1 to 3 rebinds
        // row 3, then row 1.
        int prevSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        // The old index is checked against the current count because the list may have shrunk
        // since it was selected.
        if (prevSelected >= 0 && prevSelected < getItemCount()) {
            notifyItemChanged(prevSelected);
        }
    }
}
