/*
 * Continues a composition after an audio step succeeds. It starts a tempo change from the current
 * work's transfer cache file and the stored audio path to the stored output path;
 * ComposeSrtCallback then moves on to adding subtitles.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.callback.FailableCallback;

/**
 * 添加音频回调：成功后以作品的中转缓存文件继续处理，完成后进入字幕合成
 */
class ComposeMp3Task implements FfmpegCallback {

    final InspirationRepository repository;
    final String audioPath;
    final String outputPath;
    final DBWorkInfo info;
    final FailableCallback callback;

    ComposeMp3Task(InspirationRepository r, String a, String o, DBWorkInfo i, FailableCallback cb) {
        this.repository = r;
        this.audioPath = a;
        this.outputPath = o;
        this.info = i;
        this.callback = cb;
    }

    @Override
    public void onSuccess(int tag, String reason) {
        AppLogger.event("compositeVideoAddMP3");
        // repository.work is dereferenced without a check, so it must be set before this callback
        // fires.
        MediaTaskFactory.createTempoChange(
                repository.work.getWorksCacheTransferPath(),
                audioPath, outputPath, 2,
                new ComposeSrtCallback(this)
        );
    }
}
