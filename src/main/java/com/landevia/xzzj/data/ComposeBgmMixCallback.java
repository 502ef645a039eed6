/*
 * Completes a composition after background music has been mixed into the video, reporting the
 * outcome first to the repository and then to the task's caller, if there is one.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;

/**
 * 背景音乐混合回调：成功时上报并进入合成成功处理，再把作品缓存路径交给回调；
 * 失败时上报并进入合成失败处理，再通知回调失败
 */
class ComposeBgmMixCallback implements FfmpegCallback {

    final ComposeBgmTask task;

    ComposeBgmMixCallback(ComposeBgmTask outer) {
        this.task = outer;
    }

    @Override
    public void onSuccess(int code, String ignored) {
        EventTracker.getInstance().trackEvent("视频合成", "聊天/滚动推文", task.repository.work);
        // The repository gets null for the caller, so the caller hears of the result from this
        // class rather than through the repository.
        task.repository.onComposeSuccess(task.info, null, code);
        if (task.callback != null) {
            task.callback.onSuccess(task.info.getWorksCachePath());
        }
    }

    @Override
    public void onFailed(int code, String reason) {
        EventTracker.getInstance().trackEvent("视频合成", "聊天/滚动推文失败", task.repository.work);
        task.repository.onComposeFailed(task.info, null, code, reason);
        if (task.callback != null) {
            // The caller gets a fixed message rather than the reason from the mix step; that
            // reason goes only to the repository.
            task.callback.onFailed("聊天/滚动推文失败");
        }
    }
}
