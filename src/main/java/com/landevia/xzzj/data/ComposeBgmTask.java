/*
 * Picks the audio step that follows a successful earlier step. With a background music path and a
 * current work, it mixes that music into the work's cache file at the work info's volume;
 * otherwise it copies the transfer cache file there unchanged. Either way, ComposeBgmMixCallback
 * or ComposeBgmCopyCallback finishes the outcome, each holding this task.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;

/**
 * 添加音频后的回调：有背景音乐时混入背景音乐，
 * 否则把中转缓存文件直接复制到作品缓存路径
 */
class ComposeBgmTask implements FfmpegCallback {

    final InspirationRepository repository;
    final DBWorkInfo info;
    final com.landevia.xzzj.callback.FailableCallback callback;

    ComposeBgmTask(InspirationRepository r, DBWorkInfo i, com.landevia.xzzj.callback.FailableCallback cb) {
        this.repository = r;
        this.info = i;
        this.callback = cb;
    }

    @Override
    public void onSuccess(int tag, String reason) {
        AppLogger.event("compositeVideoAddMP3");
        // The mix branch reads the transfer file of repository.work, while the copy branch reads
        // the one named by info.
        if (StringUtil.isNotEmpty(info.bgmPath) && repository.work != null) {
            MediaTaskFactory.createFilterChainFromStrings(
                    repository.work.getWorksCacheTransferPath(), info.bgmPath, info.bgmVolume,
                    info.getWorksCachePath(), 1, new ComposeBgmMixCallback(this));
        } else {
            // Copying reports no code of its own, so this step's tag is handed to the copy
            // callback to use on success.
            FileUtil.copyFile(
                    info.getWorksCacheTransferPath(), info.getWorksCachePath(),
                    new ComposeBgmCopyCallback(this, tag));
        }
    }

    @Override
    public void onFailed(int tag, String reason) {
        // Failure handling gets the caller held here, so it is told of this failure.
        EventTracker.getInstance().trackEvent("视频合成", "聊天/滚动推文失败", repository.work);
        repository.onComposeFailed(info, callback, tag, reason);
    }
}
