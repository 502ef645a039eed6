/*
 * Bridges a finished media step to the subtitle step. On success, the repository adds subtitles
 * using the ComposeCallback's info, caller and tag; on failure, it logs a composition failure and
 * runs the repository's failure handling.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 媒体处理回调：成功后进入 addSrt，失败时上报视频合成失败
 */
class ComposeSrtAddCallback implements FfmpegCallback {

    final ComposeCallback task;

    ComposeSrtAddCallback(ComposeCallback t) {
        this.task = t;
    }

    @Override
    public void onSuccess(int tag, String reason) {
        AppLogger.event("addSrt");
        task.repository.addSrtToVideo(task.info, task.callback, tag);
    }

    @Override
    public void onFailed(int tag, String reason) {
        EventTracker.getInstance().trackEvent("视频合成", "视频合成失败", task.repository.work);
        task.repository.onComposeFailed(task.info, task.callback, tag, reason);
    }
}
