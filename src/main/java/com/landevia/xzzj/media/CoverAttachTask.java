/*
 * Adds a cover image to a video by copying every stream of the video plus the image's first stream
 * without re-encoding and marking the image as the attached picture, starting FFmpeg from the
 * constructor.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

/**
 * 封面增加task
 */
public class CoverAttachTask extends FFmpegTask {

    public CoverAttachTask(String input, String cover, String output, FfmpegCallback callback) {

        String command = " -i \"" + input + "\" -i \"" + cover + "\" -map 0 -map 1:0 -c copy -disposition:v:1 attached_pic -y \"" + output + "\"";

        this.command = command;

        if (callback == null) {
            execute(null,command);
        } else {
            // Code 0 reports the output path; any other code, including a cancel, gets a fixed
            // failure message.
            executeAsync((i, message) -> {
                if (i == 0) {
                    callback.onSuccess(i, output);
                } else {
                    callback.onFailed(i, "视频增加封面失败");
                }
            }, command);
        }
    }

}
