/*
 * Shows a list of image addresses as pictures, loading each string with Glide into the
 * RoundImageView found by the imageView id.
 */
package com.landevia.xzzj.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class ImageDetailsAdapter extends BaseQuickAdapter<String, ImageDetailsAdapter.ImageDetailsViewHolder> {

    public ImageDetailsAdapter() {
        super(R.layout.adapter_img_details);
    }

    /**
     * Lets a caller supply another row layout; it must still hold a view with the imageView id, or
     * convert cannot find its target.
     */
    public ImageDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@androidx.annotation.NonNull ImageDetailsViewHolder helper, String item) {
        RoundImageView imageView = helper.getView(R.id.imageView);
        // Glide ties the request to the view, shows the placeholder while loading and the error
        // picture if loading fails, and rounds corners by 1dp converted to pixels.
        Glide.with(imageView)
            .load(item)
            .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(Utils.dip2px(getContext(), 1.0f))))
            .placeholder(R.mipmap.img_draw_defult_pic)
            .error(R.mipmap.icon_defult_pic)
            .into(imageView);
    }

    static class ImageDetailsViewHolder extends BaseViewHolder {
        public ImageDetailsViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
        }
    }
}
