/*
 * Renders WorkTaskBean3 work items in a BaseQuickAdapter list, binding name, type tag, status,
 * cover and creation time in convert through views that WorkTaskViewHolder looks up once per row.
 * WorkType maps the numeric task type to a display label, and a code with no match hides the tag.
 * The status code picks the row state: 1 shows the download button and the real cover, 2 shows
 * progress, 0 shows failure text plus the error view, 3 shows queued, and any other code shows a
 * default text. loadImage separately draws one frame at a given time from a URL into an ImageView
 * through Glide.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.user.UserConstants;

import com.landevia.xzzj.utils.AppLogger;

import java.security.MessageDigest;

public class WorkTaskAdapter extends BaseQuickAdapter<WorkTaskBean3, WorkTaskAdapter.WorkTaskViewHolder> {

    public WorkTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Also registers iv_more and tvWorkDownLoad as child-click views, so the list's child click
     * listener receives taps on them; the int constructor registers none.
     */
    public WorkTaskAdapter() {
        super(R.layout.item_work_list);
        addChildClickViewIds(R.id.iv_more, R.id.tvWorkDownLoad);
    }

    /**
     * The field initializers run after super(itemView) has set the item view, so each view is
     * found once per holder and convert does no lookups when binding.
     */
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
         * Linear scan over all constants that returns the label of the first code match, or an
         * empty string for an unknown code; for example labelOf(99) gives an empty string, which
         * convert treats as no tag. Codes 4 and 7 return the same label text.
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
        // frameOf selects the frame at frameTimeMicros, given in microseconds, for example 2000000
        // for the two-second mark.
        RequestOptions options = RequestOptions.frameOf(frameTimeMicros);
        options.set(com.bumptech.glide.load.resource.bitmap.VideoDecoder.FRAME_OPTION, 3);
        // Returns the input bitmap unchanged, so the pixels are not altered, but it still adds its
        // own key to the disk cache entry through updateDiskCacheKey.
        options.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // The key joins the package name with a fixed suffix; if encoding fails, the error
                // is only printed and the digest gets no bytes from this transform.
                try {
                    String key = context.getPackageName() + "RotateTransform";
                    messageDigest.update(key.getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                Bitmap b = toTransform;
                return b;
            }
        });

        // asBitmap requests a single still Bitmap, so the frame options above decide which frame
        // is shown when the URL points at a video.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    @Override
    protected void convert(@NonNull WorkTaskViewHolder holder, WorkTaskBean3 item) {
        holder.nameView.setText(item.getTaskName());

        // An empty label hides the tag instead of leaving text from an earlier row on a reused
        // holder.
        String label = WorkType.labelOf(item.getTaskType());
        if (TextUtils.isEmpty(label)) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setText(label);
            holder.tagView.setVisibility(View.VISIBLE);
        }

        // Every branch sets the visibility of downloadView and statusView and, in all but one
        // branch, errorView, because holders are reused across rows with different statuses.
        if (item.getStatus() == 1) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.GONE);
            holder.statusView.setText("已完成");
            ImageLoader.with(getContext())
                    .placeholder(R.mipmap.ic_work_df)
                    .load(item.getCoverUrl())
                    .into(holder.coverView);
        } else {
            holder.downloadView.setVisibility(View.GONE);
            // Tasks that are not finished show the default cover, which replaces any cover a
            // reused holder loaded earlier.
            Glide.with(getContext())
                    .load(R.mipmap.ic_work_df)
                    .into(holder.coverView);
            if (item.getStatus() == 2) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                // A null or empty taskProgress falls back to the generic in-progress text;
                // otherwise the progress string is shown as it is.
                if (TextUtils.isEmpty(item.taskProgress)) {
                    holder.statusView.setText("生成中...");
                } else {
                    holder.statusView.setText(item.taskProgress);
                }
            } else if (item.getStatus() == 0) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.VISIBLE);
                holder.statusView.setText("生成失败");
            } else if (item.getStatus() == 3) { //排队中
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                holder.statusView.setText("排队中...");
            } else {
                // Any other status code, for example 5, shows the shared default text from
                // UserConstants.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                holder.statusView.setText(UserConstants.DEFAULT_STATUS_TEXT);
            }
        }
        // The creation time goes into descView whatever the status.
        holder.descView.setText(item.getCreateTime());
    }
}
