/*
 * Fits the input video inside a target frame while keeping its aspect ratio, fills the rest with
 * centred black bars, copies the audio and starts the FFmpeg command.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.StringUtil;

public class VideoScaleTask extends FFmpegTask {

    public VideoScaleTask(String input, String size, String output, FfmpegCallback callback) {
        String sizeStr;
        // An empty size falls back to 720:1280, and a value such as "1080x1920" becomes
        // "1080:1920" because scale and pad take the colon form.
        if (StringUtil.isEmpty(size)) {
            sizeStr = "720:1280";
        } else{
            sizeStr = size.replace("x", ":");
        }
        // For example, a 1920x1080 input in a 720:1280 frame is scaled to 720x405 and then padded
        // by about 437 rows above and below.
        command = String.format("-i %s -vf \"scale=%s:force_original_aspect_ratio=decrease,pad=%s:(ow-iw)/2:(oh-ih)/2:black\" -c:a copy -pix_fmt yuvj420p -c:v libx264 -y %s", input, sizeStr, sizeStr ,output);
        if(callback == null) {
            start(null, command);
        }
        else {
            startWithCallback(callback, command);
        }
    }

}
