/*
 * Binds templates to rows inflated from the caller's layout, loading the cover with Glide and
 * showing the name.
 */
package com.landevia.xzzj.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;

/** Portrait or ID-card templates: cover image and name, in the layout the list type gives. */
public class PortraitAndIDCardsAdapter extends BaseQuickAdapter<PortraitAndIDCardsBean, BaseViewHolder> {

    /** type is the list kind the fragment shows; both kinds bind the same views. */
    public PortraitAndIDCardsAdapter(int layoutResId, int type) {
        // type is not stored. Any layout passed in must contain the iv and tv views that convert
        // looks up.
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PortraitAndIDCardsBean item) {
        Glide.with(getContext()).load(item.getCove_url()).into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tv, item.getName());
    }
}
