/*
 * Completes a composition that has no background music once the transfer cache file has been
 * copied to the work's cache path.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.callback.FailableCallback;

/**
 * 无背景音乐时的复制回调：中转缓存文件复制到作品缓存路径后，
 * 上报并进入合成成功处理，再把作品缓存路径交给回调
 */
class ComposeBgmCopyCallback implements FailableCallback {

    final ComposeBgmTask task;
    final int code;

    ComposeBgmCopyCallback(ComposeBgmTask t, int c) {
        this.task = t;
        this.code = c;
    }

    @Override
    public void onSuccess(String oldPath) {
        EventTracker.getInstance().trackEvent("视频合成", "聊天/滚动推文", task.repository.work);
        // Null is passed for the caller, which is told directly below with the work's cache path
        // instead; the oldPath argument is not used.
        task.repository.onComposeSuccess(task.info, null, code);
        if (task.callback != null) {
            task.callback.onSuccess(task.info.getWorksCachePath());
        }
    }
}
