/*
 * Renders each quick function as a text button labelled from getExtraText, styled as selected or
 * unselected from the item's isSelect flag.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.OriginalExtraInfo;

/**
 * 原创页，下方快捷功能
 */
public class OriginalExtraAdapter extends BaseQuickAdapter<OriginalExtraInfo, OriginalExtraAdapter.OriginalExtraViewHolder> {


    public OriginalExtraAdapter() {
        super(R.layout.adapter_original_extra_function);
    }


    @Override
    protected void convert(@androidx.annotation.NonNull OriginalExtraViewHolder helper, OriginalExtraInfo item) {
        TextView tvText = helper.getView(R.id.original_function_btn);
        tvText.setText(item.getExtraText());

        // Both branches set text colour and background, so a recycled row never keeps the look of
        // the item it showed before; selected rows use white on the rect_5490ff_7 shape, others
        // second_color on rect_f5f5f5_7.
        if (item.isSelect()) {
            tvText.setTextColor(getContext().getResources().getColor(R.color.white));
            tvText.setBackgroundResource(R.drawable.rect_5490ff_7);
        } else {
            tvText.setTextColor(getContext().getResources().getColor(R.color.second_color));
            tvText.setBackgroundResource(R.drawable.rect_f5f5f5_7);
        }

    }


    static class OriginalExtraViewHolder extends BaseViewHolder {

        public OriginalExtraViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
        }
    }
}
