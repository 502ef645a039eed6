/*
 * Re-encodes a video into the destination with no codec options, so FFmpeg picks default encoders
 * for the container implied by its extension, using five threads. No callback runs it
 * synchronously; otherwise exit code zero reports the path.
 */
package com.landevia.xzzj.media;

import android.annotation.SuppressLint;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class VideoTranscoder extends FFmpegTask {
    @SuppressLint("DefaultLocale")
    public VideoTranscoder(String srcVideoPath, String dstVideoPath, FfmpegCallback callback) {
        this.command = String.format(
                " -i \"%s\" -threads 5 -y \"%s\"",
                srcVideoPath, dstVideoPath
        );
        if (callback == null) {
            runSync(null, this.command);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, dstVideoPath);
                } else {
                    callback.onFailed(rc, "失败");
                }
            }, this.command);
        }

    }
}
