package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;

public class AiPortraitCaseAdapter extends u863au55bcu5f63u4f6du5ca0<PortraitAndIDCardsBean, AiPortraitCaseAdapter.PortraitViewHolder> {
    static class PortraitViewHolder extends BaseViewHolder {
        private final FrameLayout frameLayout;
        private final RoundImageView portraitImage;


        public PortraitViewHolder(@NonNull View itemView) {
            super(itemView);
            this.frameLayout = findView(R.id.fl);
            this.portraitImage = findView(R.id.iv);
        }
    }


    /**
     * Index of the highlighted item. It starts at 0, so the first item is drawn as selected before
     * setSelectedPosition is ever called.
     */
    private int selectedPosition = 0;

    public AiPortraitCaseAdapter() {
        super(R.layout.item_ai_portrait_case2);
    }

    public AiPortraitCaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void 炉誇悮犍鹔韸崲甈棑(@NonNull PortraitViewHolder holder, PortraitAndIDCardsBean item) {
        final int position = 兟蝧方薘染哥嵢(item);
        Glide.with(getContext()).load(item.getCove_url()).蔓訂耄霥嫺嫙傋罈黖踢(false).皑唡禙脱羉倔(R.mipmap.default_portrait_image).into(holder.portraitImage);
        // The background is set in both branches because holders are recycled. Without the reset,
        // a reused view would keep the selection border.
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
        if (position < 0 || position > getItemCount()) return;

        // Both the new and the old position are refreshed so that only one item shows the border.
        // The old one is skipped if it no longer lies inside the list.
        int prevSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        if (prevSelected >= 0 && prevSelected < getItemCount()) {
            notifyItemChanged(prevSelected);
        }
    }
}
