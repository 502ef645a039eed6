/*
 * Converts a GIF to an H.264 video whose frame size comes from a fixed table keyed by the given
 * ratio, scaling the GIF to fit and padding the rest with black.
 */
package com.landevia.xzzj.media;

import android.annotation.SuppressLint;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.AppLogger;

public class GifToVideo extends FFmpegTask {

    @SuppressLint("DefaultLocale")
    public GifToVideo(String sourcePath,
                      String targetPath,
                      int videoWidth,
                      int videoHeight,
                      float videoRatio,   //视频本身的比例
                      final FfmpegCallback callback) {
        float fixWidth = 1280;//fix宽高
        float fixHeight = 720;
        // Ratios are matched by exact float equality; any value other than 1 or 0.75 keeps 1280 by
        // 720.
        if (videoRatio == 0.5625f) {
            fixWidth = 1280;
            fixHeight = 720;
        } else if (videoRatio == 1f) {
            fixWidth = 720;
            fixHeight = 720;
        } else if (videoRatio == 0.75f) {
            fixWidth = 1024;
            fixHeight = 768;
        }

        float ratio = videoWidth / (videoHeight * 1.0f);//原比例
        int param_w;
        int param_h;
        // Sources no wider than fixHeight are scaled to half that width. Example at 0.5625 with a
        // 1080x1920 GIF: param_w is 720 and param_h is min(1280, 1280) = 1280.
        if (videoWidth <= fixHeight) {
            param_w = (int) (fixHeight / 2);
        } else {
            param_w = (int) fixHeight;
        }
        // The height follows the source aspect, capped at the pad height; a zero height gives an
        // infinite ratio and a height of 0.
        param_h = (int) Math.min(param_w / ratio, fixWidth);

        // The pad and -s use fixHeight as width and fixWidth as height, so a 1280 by 720 entry
        // yields a 720x1280 frame.
        command = String.format("-f gif -i \"%s\" -vf \"scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2:black\" -s %d*%d -pix_fmt yuv420p -c:v libx264 -y \"%s\"",
                sourcePath, param_w, param_h, (int) fixHeight, (int) fixWidth, (int) fixHeight, (int) fixWidth, targetPath);
        AppLogger.log("cmd::" + command);
        if (callback == null) {
            executeWithoutCallback(null, command);
        } else {
            execute(callback, command);
        }
    }


}
