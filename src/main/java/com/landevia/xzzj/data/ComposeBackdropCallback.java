/*
 * Finishes the backdrop overlay step: whichever way the overlay ends, it logs a composition event
 * and hands the starting task's work info, caller and tag to the repository.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;

/**
 * 视频背景叠加回调：完成后上报并进入合成成功处理，失败时进入合成失败处理
 */
class ComposeBackdropCallback implements FfmpegCallback {

    final ComposeBackdropTask task;

    ComposeBackdropCallback(ComposeBackdropTask t) {
        this.task = t;
    }

    @Override
    public void onSuccess(int tag, String reason) {
        EventTracker.getInstance().trackEvent("视频合成", "", task.repository.work);
        task.repository.onComposeSuccess(task.info, task.callback, tag);
    }

    @Override
    public void onFailed(int tag, String reason) {
        // This logs the same event name as on success, but with a failure label instead of an
        // empty one.
        EventTracker.getInstance().trackEvent("视频合成", "视频合成失败", task.repository.work);
        task.repository.onComposeFailed(task.info, task.callback, tag, reason);
    }
}
