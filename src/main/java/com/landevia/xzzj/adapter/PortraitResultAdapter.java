/*
 * Shows result images in a BaseQuickAdapter list, treating each String item as an image source
 * that Glide loads into a rounded image view. Each item gets small rounded corners, and the
 * default drawing icon is shown while loading and when a load fails.
 */
package com.landevia.xzzj.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class PortraitResultAdapter extends BaseQuickAdapter<String, PortraitResultAdapter.ViewHolder> {

    public PortraitResultAdapter() {
        super(R.layout.item_portrait_result);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, String item) {

        RoundImageView imageView = helper.getView(R.id.m_result_iv);

        Glide.with(imageView).load(item).apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(getContext(), 1.0f))))
                .placeholder(R.mipmap.icon_default_draw_pic).error(R.mipmap.icon_default_draw_pic).into(imageView);

    }

    /**
     * A different layout can be passed, but convert still looks up m_result_iv in it.
     */
    public PortraitResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
        }
    }
}
