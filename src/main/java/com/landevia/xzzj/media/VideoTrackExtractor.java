/*
 * Removes audio from a media file with FFmpeg, copying what remains without re-encoding, and
 * starts the run from its constructor, reporting through the optional callback.
 */
package com.landevia.xzzj.media;

import android.annotation.SuppressLint;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class VideoTrackExtractor extends FFmpegTask {
    /**
     * 有视频则提取出纯视频轨 （去除所有音轨）
     */
    @SuppressLint("DefaultLocale")
    public VideoTrackExtractor(String inputPath, String videoOutputPath, FfmpegCallback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(" -i \"").append(inputPath).append("\"");
        // -an drops audio, -c copy avoids re-encoding, -y overwrites any existing output.
        sb.append(" -an");
        sb.append(" -c").append(" copy");
        sb.append(" -y").append(" \"").append(videoOutputPath).append("\"");
        command = sb.toString();
        if (callback == null) execute(null, command);
        else executeWithListener((i, s) -> {
            if (i == 0) callback.onSuccess(i, videoOutputPath);
            else callback.onFailed(i, "失败");
        }, command);
    }
}
