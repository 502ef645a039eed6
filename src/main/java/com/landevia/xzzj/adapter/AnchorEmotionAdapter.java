/*
 * Binds each sample entry to a row showing its name and an icon; the row whose position equals
 * selectedPosition gets a fixed selected icon, and every other row gets its icon from EmotionUI.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.bean.AnchorDetail;
import com.landevia.xzzj.utils.EmotionUI;

import androidx.annotation.NonNull;

public class AnchorEmotionAdapter extends BaseQuickAdapter<AnchorDetail.SampleBean, BaseViewHolder> {

    /**
     * Starts at the first row and is public, so it can be written from outside; nothing in this
     * class redraws rows when it changes.
     */
    public int selectedPosition = 0;

    public AnchorEmotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AnchorDetail.SampleBean item) {
        baseViewHolder.setText(R.id.tvName, item.getName());
        final ImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
        if (selectedPosition == getItemPosition(item)) {
            ivIcon.setImageResource(R.mipmap.icon_anchor_emotion_selected);
        } else {
            EmotionUI.updateEmotionIcon(ivIcon, item);
        }
    }
}
