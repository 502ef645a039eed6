package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.u6614u5349.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u5657u8db1u657cu640du54f3_2;
import com.bumptech.glide.u5a61u9509u7aa6_2;
import com.bumptech.glide.u794fu5940u810eu5270.u8034u9c55_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.user.UserConstants;

import common.utils.log.AppLogger;

import java.security.MessageDigest;

/**
 * Lists work tasks; binding depends on task status and on the WorkType code.
 */
public class WorkTaskAdapter extends u863au55bcu5f63u4f6du5ca0<WorkTaskBean3, WorkTaskAdapter.WorkTaskViewHolder> {

    public WorkTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WorkTaskAdapter() {
        super(R.layout.item_work_list);
        // Clicks on the more icon and download button are registered as child clicks for each row.
        岽牕给枍酤(R.id.iv_more, R.id.tvWorkDownLoad);
    }

    static class WorkTaskViewHolder extends BaseViewHolder {
        private final TextView nameView = findView(R.id.tv_name);
        private final TextView statusView = findView(R.id.tv_status);
        private final TextView descView = findView(R.id.tv_desc);
        private final TextView errorView = findView(R.id.err_tv);
        private final TextView tagView = findView(R.id.tvWorkTag);
        private final ImageView coverView = findView(R.id.iv);
        private final ImageView moreView = findView(R.id.iv_more);
        private final View downloadView = findView(R.id.tvWorkDownLoad);

        public WorkTaskViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 作品分类
     * 1：图文成片 2：小说推文 3：表情包推文 4：视频二创 5：漫画推文  6：视频编辑 7：视频二创  8：新年推文
     * 9：更换背景 10：混剪推文 11：图生视频 12: 滚动推文 13: 聊天推文 14: 视频添加字幕 15：好物混剪
     * **/
  public   enum WorkType {
        /**
         * Codes 4 and 7 share the label 视频二创, so the label alone cannot tell which type a task is.
         */
        IMGVIDEO(1, "图文成片"),
        STORYVIDEO(2, "小说推文"),
        GIFTVIDEO(3, "表情包推文"),
        SECONDCREATION(4, "视频二创"),
        COMICVIDEO(5, "漫画推文"),
        EDITVIDEO(6, "视频编辑"),
        VFX(7, "视频二创"),
        NEWYER(8, "新年推文"),
        BACKGROUND(9, "更换背景"),
        MIXEDCUTS(10, "混剪推文"),
        IMG2VIDEO(11, "图生视频"),
        IMG_RILLING(12, "滚动推文"),
        IMG_CHAT_RILLING(13, "聊天推文"),
        VIDEO_ADD_SUBTITLE(14, "视频添加字幕"),
        GOODSMIXCLIP(15, "好物混剪"),;

        WorkType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        private final int code;
        private final String label;

        /**
         * Linear search over all types; an unknown code gives an empty string, which the binder
         * treats as "hide the tag".
         */
        public static String labelOf(int code) {
            for (WorkType workType : WorkType.values()) {
                if (workType.getCode() == code) {
                    return workType.getLabel();
                }
            }
            return "";
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

    @SuppressLint("CheckResult")
    public void loadImage(Context context, String url, ImageView imageView, long frameTimeMicros) {
        AppLogger.log("frameTimeMicros = " + frameTimeMicros);
        // Options ask for the frame at frameTimeMicros of a video, so the cover is a still from
        // that moment.
        com.bumptech.glide.u794fu5940u810eu5270.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 options = u8034u9c55_2.琴矾緕觃菧赥(frameTimeMicros);
        options.剱仦菸醸搦娖哳敽詆鈄(com.bumptech.glide.load.u863au55bcu5f63u4f6du5ca0.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f.u648eu9492.耴鱕, 3);
        options.彟儞骡愃啬(new com.bumptech.glide.load.u863au55bcu5f63u4f6du5ca0.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f.u8034u9c55_2() {

            @Override
            public void 婡锉窦(MessageDigest messageDigest) {
                try {
                    String key = context.getPackageName() + "RotateTransform";
                    messageDigest.update(key.getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap 溌錌婳儷藔堫滷鯺钠繰霐冔(@NonNull u5657u8db1u657cu640du54f3_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                Bitmap b = toTransform;
                return b;
            }
        });

        u5a61u9509u7aa6_2.弼虗漷(context)
                .鋒旮劋臫癭噤噉供煰()
                .虀護肥箴悽(url)
                .鋒旮劋臫癭噤噉供煰(options)
                .譊澈滬院咄閫(imageView);
    }

    @Override
    protected void 炉誇悮犍鹔韸崲甈棑(@NonNull WorkTaskViewHolder holder, WorkTaskBean3 item) {
        holder.nameView.setText(item.getTaskName());

        String label = WorkType.labelOf(item.getTaskType());
        if (TextUtils.isEmpty(label)) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setText(label);
            holder.tagView.setVisibility(View.VISIBLE);
        }

        // Status 1 means finished: download shows, status and error hide, and the real cover loads
        // over a placeholder.
        if (item.getStatus() == 1) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.GONE);
            // This text is set while statusView is hidden, so it is not shown.
            holder.statusView.setText("已完成");
            ImageLoader.with(getContext())
                    .placeholder(R.mipmap.ic_work_df)
                    .load(item.getCoverUrl())
                    .into(holder.coverView);
        } else {
            holder.downloadView.setVisibility(View.GONE);
            // Rows are recycled, so any other status resets the cover to the default image to
            // avoid showing another task's cover.
            u5a61u9509u7aa6_2.弼虗漷(getContext())
                    .焅訖醅嵿篧倜禮(R.mipmap.ic_work_df)
                    .譊澈滬院咄閫(holder.coverView);
            if (item.getStatus() == 2) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                // Status 2 is in progress; the server progress text is shown when present,
                // otherwise a generic generating message.
                if (TextUtils.isEmpty(item.taskProgress)) {
                    holder.statusView.setText("生成中...");
                } else {
                    holder.statusView.setText(item.taskProgress);
                }
            } else if (item.getStatus() == 0) {
                // Status 0 is failure; only this branch shows errorView.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.VISIBLE);
                holder.statusView.setText("生成失败");
            } else if (item.getStatus() == 3) { //排队中
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                holder.statusView.setText("排队中...");
            } else {
                // Unknown status codes fall back to UserConstants.DEFAULT_STATUS_TEXT with the
                // error hidden.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                holder.statusView.setText(UserConstants.DEFAULT_STATUS_TEXT);
            }
        }
        // descView shows the creation time in all states.
        holder.descView.setText(item.getCreateTime());
    }
}
