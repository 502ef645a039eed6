/*
 * Binds copy-writing samples to one text row each, showing only the title. Data and clicks come
 * through the BaseQuickAdapter base class.
 */
package com.landevia.xzzj.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.VideoTextExampleBean;

/** Copy-writing samples shown by title (item_text). */
public class CartoonCopySampleAdapter extends BaseQuickAdapter<VideoTextExampleBean, BaseViewHolder> {

    public CartoonCopySampleAdapter() {
        // Every row is inflated from this layout id.
        super(R.layout.item_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoTextExampleBean item) {
        holder.setText(R.id.content_tv, item.getTitle());
    }
}
