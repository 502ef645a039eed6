/*
 * Shows AI models with an icon and a name. The selected look comes from each item's own isSelected
 * flag rather than a stored position, so several models can appear selected at once.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AiPlatformBean;

/** AI models of the model-choice dialog (item_model_simple); chosen models show as selected. */
public class ModelSelectedRvAdapter extends BaseQuickAdapter<AiPlatformBean, BaseViewHolder> {

    public ModelSelectedRvAdapter() {
        super(R.layout.item_model_simple);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AiPlatformBean item) {
        Glide.with(getContext()).load(item.getIconUrl()).into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tv, item.getPlateName());
        // The flag lives on the bean, so callers update the data and then refresh the adapter to
        // change the highlight.
        holder.itemView.setSelected(item.isSelected());
    }
}
