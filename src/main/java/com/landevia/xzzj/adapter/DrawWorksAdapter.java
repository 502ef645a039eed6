/*
 * Binds draw-work entries into rows of a quick adapter. Each row shows a creation time, an output
 * image loaded over a placeholder, and a status label derived from the task status string. Taps on
 * the more icon go through the base adapter's child-click mechanism, which is registered in the
 * constructor. The holder looks up its three views once, so convert only sets values on them.
 */
package com.landevia.xzzj.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.DrawWorksResultBean;

public class DrawWorksAdapter extends BaseQuickAdapter<DrawWorksResultBean.DataBean.ListBean, DrawWorksAdapter.DrawWorksViewHolder> {

    public DrawWorksAdapter() {
        super(R.layout.item_draw_works);
        // Registering this id lets the base class pass taps on the more icon to whatever child
        // click listener the caller sets.
        addChildClickViewIds(R.id.m_more_iv);
    }

    /**
     * 任务状态: PENDING-等待运行  RUNNING-正在运行  SUCCEEDED-运行成功  FAILED-运行失败
     */
    private void setStatus(TextView statusView, String taskStatus) {
        // A null or empty status hides the label and returns early, because a switch on a null
        // string would throw.
        if(TextUtils.isEmpty(taskStatus)){
            statusView.setVisibility(View.GONE);
            return;
        }
        // Only the running, queued and failed states show text; success and any unknown value hide
        // the label, e.g. "SUCCEEDED" gives GONE. Every case sets visibility, so a recycled row
        // never shows the previous item's label.
        switch (taskStatus) {
            case "RUNNING":
                statusView.setText("任务处理中...");
                statusView.setVisibility(View.VISIBLE);
                break;
            case "SUCCEEDED":
                statusView.setVisibility(View.GONE);
                break;
            case "PENDING":
                statusView.setText("任务排队中...");
                statusView.setVisibility(View.VISIBLE);
                break;
            case "FAILED":
                statusView.setText("任务执行失败");
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                statusView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void convert(@NonNull DrawWorksViewHolder holder, DrawWorksResultBean.DataBean.ListBean drawWorksBean) {
        // Status, time and image are all set on every bind, so recycled rows carry nothing over
        // from their last item.
        setStatus(holder.statusView, drawWorksBean.getTaskstatus());
        holder.timeView.setText(drawWorksBean.getCreatetime());
        // The placeholder shows in the image view until the output image finishes loading.
        ImageLoader.with(getContext()).placeholder(R.mipmap.icon_default_draw_pic)
                .load(drawWorksBean.getOssoutputurl()).into(holder.headView);
    }

    /**
     * Finds the time, image and status views once per created row so binding does no lookups.
     */
    static class DrawWorksViewHolder extends BaseViewHolder {
        private final TextView timeView;

        private final ImageView headView;
        private final TextView statusView;

        public DrawWorksViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = findView(R.id.m_time_tv);
            headView = findView(R.id.m_head_iv);
            statusView = findView(R.id.m_head_state_tv);
        }
    }
}
