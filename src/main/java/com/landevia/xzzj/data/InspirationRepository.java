/*
 * Holds the shared state and steps of the video compose pipeline. work marks the compose in
 * progress. addSrtToVideo starts the subtitle pass as an FFmpeg job whose ComposeBackdropTask
 * continues the chain. Either outcome method records the result on the work's row, clears work and
 * then tells the callback.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.media.FFmpegTask;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.LogUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the video-work compose pipeline (audio, background music, subtitles, backdrop) for the
 * current work and stores each work's outcome in the WorkInfo table.
 */
public class InspirationRepository {
    private static final InspirationRepository instance = new InspirationRepository();
    /** The work being composed; null when no compose runs. */
    public DBWorkInfo work;

    public static InspirationRepository getInstance() {
        return instance;
    }

    public boolean hasRunningTask() {
        return work != null;
    }

    public void onComposeSuccess(DBWorkInfo info, FailableCallback callback, int code) {
        info.status = "success";
        info.error = null;
        AppDatabase.getInstance().workInfoDao().update(info);
        // Cleared before the callback, so hasRunningTask already reports false if the callback
        // starts another compose.
        work = null;
        if (callback != null) callback.onSuccess(info.getWorksCachePath());
    }

    public void onComposeFailed(DBWorkInfo info, FailableCallback callback, int code, String reason) {
        info.status = "failed";
        // Stored as the code and reason joined by a colon: code 3 with reason "timeout" gives
        // "3:timeout".
        info.error = code + ":" + reason;
        AppDatabase.getInstance().workInfoDao().update(info);
        work = null;
        if (callback != null) callback.onFailed(reason);
    }

    /**
     * Burns the work's downloaded subtitle file (saved by MediaDownloader as "1.<ext>" in the tts
     * folder) into the composed video, then hands on to the backdrop step.
     */
    public void addSrtToVideo(DBWorkInfo info, FailableCallback callback, int code) {
        String srt = info.getSaveTtsPath() + "1." + FileUtil.getExtensionNameFromUrl(info.srtUrl);
        // Reads the composed video, draws the subtitle file into its frames, copies the audio
        // without re-encoding, and overwrites any earlier output because of -y.
        new FFmpegTask().executeAsync(new ComposeBackdropTask(this, info, callback),
                "-i \"" + info.getWorksCachePath() + "\" -vf subtitles='" + srt + "' -c:a copy -y \""
                        + info.getWorksCacheSrtMp4Path() + "\"");
    }

    public void reportError(String msg) {
        AppLogger.e(msg);
        LogUtils.saveLogFile2("compose error: " + msg);
    }

    /**
     * One consume step run by ConsumeTask: logs it and releases the waiting latch.
     */
    public void runTask(String path, int count, int flags, String tag, Integer code, CountDownLatch latch) {
        AppLogger.log(tag + " " + path + " count=" + count + " flags=" + flags + " code=" + code);
        // Each call takes one count off the latch; the thread waiting on it resumes once the count
        // reaches zero.
        latch.countDown();
    }
}
