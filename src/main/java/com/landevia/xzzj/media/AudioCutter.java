/*
 * Cuts a span from an input file with ffmpeg into the shared temporary MP3 path, reporting only
 * success or failure.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 解决音频裁剪功能
 */
public class AudioCutter extends FFmpegTask {

    public AudioCutter(String silentVideo, String begin, String length, final FailableCallback callback) {
        command = " -y -i " + "\"" + silentVideo + "\"" + " -ss " + begin + " -t " + length + " " + CommonConfig.getMp3TmpPath();
        AppLogger.log(command);
        // The callback is used without a null check, so it must be non-null; success passes an
        // empty string.
        execute((rc, text) -> {
            if (rc == 0) {
                callback.onSuccess("");
            } else {
                callback.onFailed("裁剪失败");
            }
        }, command);
    }

}
