/*
 * Loops the source video without end (-stream_loop -1) and cuts the output at duration seconds,
 * re-encoding with libx264. A true synch runs it asynchronously and false runs it synchronously,
 * both with the given callback.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.utils.AppLogger;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class VideoLooper extends FFmpegTask {
    public VideoLooper(String srcVideoPath, String dstVideoPath, float duration, boolean synch, FfmpegCallback callback) {
        this.command = String.format("-stream_loop -1 -i \"%s\" -t %f -c:v libx264 -threads 10 \"%s\"",
                srcVideoPath, duration, dstVideoPath);
        AppLogger.log("cmd::" + this.command);
        if (synch) {
            runAsync(callback, this.command);
        } else {
            runSync(callback, this.command);
        }
    }
}
