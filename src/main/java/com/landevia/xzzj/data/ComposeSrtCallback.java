/*
 * Does the same job as ComposeSrtAddCallback, but reads its work info, caller and repository from
 * a ComposeMp3Task, so it runs after that task's tempo change.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 媒体处理回调：成功后进入 addSrt，失败时上报视频合成失败
 */
class ComposeSrtCallback implements FfmpegCallback {

    final ComposeMp3Task task;

    ComposeSrtCallback(ComposeMp3Task t) {
        this.task = t;
    }

    @Override
    public void onSuccess(int tag, String reason) {
        AppLogger.event("addSrt");
        // The tag from the tempo change is passed on to addSrtToVideo.
        task.repository.addSrtToVideo(task.info, task.callback, tag);
    }

    @Override
    public void onFailed(int tag, String reason) {
        EventTracker.getInstance().trackEvent("视频合成", "视频合成失败", task.repository.work);
        task.repository.onComposeFailed(task.info, task.callback, tag, reason);
    }
}
