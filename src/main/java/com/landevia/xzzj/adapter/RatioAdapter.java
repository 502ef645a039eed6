/*
 * Lists ratio options from TextBean in a RecyclerView, each as text with its icon on the left, and
 * marks one entry selected. The selection starts at the first item. getSelectedItem clamps the
 * stored index into the current range and writes the corrected value back, so its result always
 * matches what getSelectedPosition then reports.
 */
package com.landevia.xzzj.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class RatioAdapter extends BaseQuickAdapter<TextBean, RatioAdapter.RatioViewHolder> {

    static class RatioViewHolder extends BaseViewHolder {

        final TextView ratioView;

        public RatioViewHolder(View view) {
            super(view);
            ratioView = view.findViewById(R.id.tv_ratio);
        }
    }

    /**
     * Starts on the first item, so a selection exists as soon as data arrives.
     */
    private int selectedPosition = 0;


    public RatioAdapter(int layoutResId) {
        super(layoutResId);
    }

    public RatioAdapter() {
        super(R.layout.item_video_ratio2_v2);
    }

    public TextBean getSelectedItem() {
        // clamp the stored position into the current item range
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        // With no items this returns null; a negative index has already been reset to 0 and stays
        // stored.
        if (getItemCount() == 0) {
            return null;
        }
        if (selectedPosition >= getItemCount()) {
            // An index past the end is moved to the last item.
            selectedPosition = getItemCount() - 1;
        }
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(@NonNull RatioAdapter.RatioViewHolder holder, TextBean item) {
        int position = getItemPosition(item);
        // The icon goes into the left slot of the TextView at its intrinsic size.
        Drawable end = ContextCompat.getDrawable(getContext(), item.imgId);
        holder.ratioView.setCompoundDrawablesWithIntrinsicBounds(end, null, null, null);
        // Selected state is set in both branches because a recycled holder keeps the value from
        // its previous row.
        if (selectedPosition == position) {
            holder.ratioView.setSelected(true);
        } else {
            holder.ratioView.setSelected(false);
        }
        holder.ratioView.setText(item.title);
    }


    /**
     * No range check here; getSelectedItem clamps the index later.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
