/*
 * Binds PPT work records into list rows through the quick-adapter base class, showing the name,
 * the time, a cover image with a default placeholder, and a status label over the cover. Taps on
 * the row's more button are registered as child clicks, so they reach whatever child-click
 * listener the owner attaches.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PPTWorkItemBean;

/**
 * PPT作品列表
 */
public class PptWorksAdapter extends BaseQuickAdapter<PPTWorkItemBean.DataBeanInfo, PptWorksAdapter.PptWorksViewHolder> {
    public PptWorksAdapter() {
        super(R.layout.item_ppt_works_management);
        // Without this registration, taps on the more icon would not be reported to the
        // child-click listener.
        addChildClickViewIds(R.id.more_iv);
    }

    @Override
    protected void convert(@NonNull PptWorksViewHolder holder, PPTWorkItemBean.DataBeanInfo item) {
        holder.tvTitle.setText(item.getPptName());
        holder.tvTime.setText(item.getTime());
        ImageLoader.with(getContext()).placeholder(R.mipmap.ic_def_ppt).load(item.getCoverLinkAll()).into(holder.ivHead);
        // Status 0 shows an in-progress label, status 2 shows a failure label, and any other value
        // hides the label. The explicit GONE matters because holders are reused and could
        // otherwise keep an old label.
        if (item.getStatus() == 0) {
            holder.tvHeadState.setText("制作中...");
            holder.tvHeadState.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            holder.tvHeadState.setText("制作失败");
            holder.tvHeadState.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeadState.setVisibility(View.GONE);
        }
    }

    static class PptWorksViewHolder extends BaseViewHolder {
        private final TextView tvTitle;
        private final TextView tvTime;
        private final ImageView ivHead;
        private final TextView tvHeadState;

        public PptWorksViewHolder(@NonNull View view) {
            super(view);
            tvTitle = findView(R.id.title_tv);
            tvTime = findView(R.id.time_tv);
            ivHead = findView(R.id.head_iv);
            tvHeadState = findView(R.id.head_state_tv);
        }
    }
}
