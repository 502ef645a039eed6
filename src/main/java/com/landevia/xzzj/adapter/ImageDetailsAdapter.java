package com.landevia.xzzj.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

/**
 * Shows image URLs or paths with a rounded transform sized to 1dp, plus placeholder and error
 * images.
 */
public class ImageDetailsAdapter extends BaseQuickAdapter<String, ImageDetailsAdapter.ImageDetailsViewHolder> {

    public ImageDetailsAdapter() {
        super(R.layout.adapter_img_details);
    }

    public ImageDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull ImageDetailsViewHolder helper, String item) {
        // Glide is bound to the view, so the load is tied to that view's lifecycle and a recycled
        // row replaces any earlier request.
        RoundImageView imageView = helper.getView(R.id.imageView);
        Glide.with(imageView)
            .load(item)
            .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.u863au55bcu5f63u4f6du5ca0.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762(Utils.dip2px(getContext(), 1.0f))))
            .笋鴎棓(R.mipmap.img_draw_defult_pic)
            .皑唡禙脱羉倔(R.mipmap.icon_defult_pic)
            .into(imageView);
    }

    static class ImageDetailsViewHolder extends BaseViewHolder {
        public ImageDetailsViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
        }
    }
}
