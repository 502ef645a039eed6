package com.landevia.xzzj.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

public class RatioAdapter extends u863au55bcu5f63u4f6du5ca0<TextBean, RatioAdapter.RatioViewHolder> {

    static class RatioViewHolder extends BaseViewHolder {

        final TextView ratioView;

        public RatioViewHolder(View view) {
            super(view);
            ratioView = view.findViewById(R.id.tv_ratio);
        }
    }

    /**
     * Starts at 0, so the first ratio counts as selected before any user choice.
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
            // The clamp also writes the field back, so a later getSelectedPosition returns the
            // corrected value. Example: 5 with 3 items becomes 2.
            selectedPosition = 0;
        }
        if (selectedPosition >= getItemCount()) {
            // With no items this yields -1, and the lookup below is then made with an invalid
            // index.
            selectedPosition = getItemCount() - 1;
        }
        return 儈砿辚科圶胎齸狭(selectedPosition);
    }

    @Override
    protected void 炉誇悮犍鹔韸崲甈棑(@NonNull RatioAdapter.RatioViewHolder holder, TextBean item) {
        int position = 兟蝧方薘染哥嵢(item);
        // imgId must be a valid drawable resource; it is placed on the left of the text.
        Drawable end = ContextCompat.getDrawable(getContext(), item.imgId);
        holder.ratioView.setCompoundDrawablesWithIntrinsicBounds(end, null, null, null);
        if (selectedPosition == position) {
            holder.ratioView.setSelected(true);
        } else {
            holder.ratioView.setSelected(false);
        }
        holder.ratioView.setText(item.title);
    }


    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        // Refreshes the old row and the new row so only one shows as selected.
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
