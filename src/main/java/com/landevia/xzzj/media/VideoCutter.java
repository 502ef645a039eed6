/*
 * Builds FFmpeg commands that cut a clip out of a video, either by time or by a crop rectangle.
 * Each runs synchronously without a callback, or asynchronously reporting the destination path on
 * exit code zero.
 */
package com.landevia.xzzj.media;

import android.annotation.SuppressLint;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class VideoCutter extends FFmpegTask {
    @SuppressLint("DefaultLocale")
    public VideoCutter(String srcVideoPath, String startPoint, float duration, String dstVideoPath, FfmpegCallback callback) {
        // With -ss before -i the input seeks to startPoint, and -c copy keeps the streams
        // unencoded. The duration is printed to one decimal, so 2.26 becomes 2.3.
        this.command = String.format(
                "-ss %s -t %.1f -i \"%s\" -c copy -y \"%s\"",
                startPoint, duration, srcVideoPath, dstVideoPath
        );
        if (callback == null) {
            runSync(null, this.command);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, dstVideoPath);
                } else {
                    callback.onFailed(rc, "提取失败");
                }
            }, this.command);
        }

    }

    /**
     * Crop values are rounded to whole pixels by %.0f, for example 360.6 to 361. The video is
     * re-encoded with libx264 and the audio with AAC.
     */
    @SuppressLint("DefaultLocale")
    public VideoCutter(String srcVideoPath, float targetWidth, float targetHeight, float startPointX, float startPointY, String dstVideoPath, FfmpegCallback callback) {
        // crop=out_w:out_h:x:y
        this.command = String.format(
                "-i \"%s\" -vf \"crop=%.0f:%.0f:%.0f:%.0f\" -c:v libx264 -preset veryfast -crf 23 -c:a aac -b:a 128k -y \"%s\"",
                srcVideoPath, targetWidth, targetHeight, startPointX, startPointY, dstVideoPath
        );
        if (callback == null) {
            runSync(null, this.command);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, dstVideoPath);
                } else {
                    callback.onFailed(rc, "提取失败");
                }
            }, this.command);
        }
    }
}
