/*
 * Lists painting styles with icons and a single selection. convert draws the name, the icon, the
 * "more" marker and the selection frame. setSelectedPosition and findItemByStyleId move the
 * selection and redraw the whole list.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PaintingStyleBean;

/** Painting styles (item_cartoom_tweet_style) with one selected; id -999 is the "more" tile. */
public class CartoonTweetStyleAdapter extends BaseQuickAdapter<PaintingStyleBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first style is highlighted until another is chosen.
     */
    private int selectedPosition;

    public CartoonTweetStyleAdapter() {
        super(R.layout.item_cartoom_tweet_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaintingStyleBean item) {
        holder.setText(R.id.tv, item.getStyleName());
        // Glide loads the icon asynchronously into the row's image view, using the adapter's
        // context.
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv));
        // The id is turned into text before comparing, so both a numeric and a string -999 show
        // the marker.
        holder.getView(R.id.more_iv).setVisibility(String.valueOf(item.getStyleId()).equals("-999") ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the frame's space, so rows keep one size whether
        // selected or not.
        holder.getView(R.id.bg_select_iv).setVisibility(getItemPosition(item) == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public PaintingStyleBean getSelectedItem() {
        return getItemOrNull(selectedPosition);
    }

    /** The style with this id, selected, or null when the list has none. */
    public PaintingStyleBean findItemByStyleId(Object styleId) {
        for (int i = 0; i < getData().size(); i++) {
            // Both sides are compared as text, so a styleId of 12 matches the string "12". A null
            // argument becomes "null".
            if (String.valueOf(getData().get(i).getStyleId()).equals(String.valueOf(styleId))) {
                setSelectedPosition(i);
                return getData().get(i);
            }
        }
        // When nothing matches, the selection stays as it was.
        return null;
    }
}
