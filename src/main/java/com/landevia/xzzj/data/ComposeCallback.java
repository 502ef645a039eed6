/*
 * Continues a two-step ffmpeg composition: success of the first step starts the second, while
 * failure is tracked and handed to the repository with the stored work info and caller callback.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.network.bean.DBWorkInfo;

/**
 * 合成完成后的回调
 */
class ComposeCallback implements FfmpegCallback {
    final DBWorkInfo info;
    final String outputPath;
    final String tempPath;
    final FailableCallback callback;
    final InspirationRepository repository;

    ComposeCallback(InspirationRepository repository, DBWorkInfo info, String outputPath, String tempPath, FailableCallback callback) {
        this.repository = repository;
        this.info = info;
        this.outputPath = outputPath;
        this.tempPath = tempPath;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int what, String message) {
        // Passes itself on so the next callback can reach the same info, paths, callback and
        // repository.
        MediaTaskFactory.composeVideo(info.getZoomAndBlackBoxVideoMp4Path(), outputPath, tempPath, 2, new ComposeSrtAddCallback(this));
    }

    @Override
    public void onFailed(int what, String message) {
        EventTracker.getInstance().trackEvent("视频合成", "视频合成失败", repository.work);
        repository.onComposeFailed(info, callback, what, message);
    }
};
