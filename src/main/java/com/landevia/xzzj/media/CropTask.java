/*
 * Re-encodes the input through an identity scale filter into an image2 output, starting
 * asynchronously from the constructor; on completion code 0 calls onSuccess with an empty string
 * and any other code calls onFailed with a fixed failure text.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.utils.AppLogger;
import com.landevia.xzzj.callback.FailableCallback;

public class CropTask extends FFmpegTask {
    private String inputPath;
    private String outputPath;

    private float ratio;
    String commandTemplate = "-i %s -f image2 %s";


    public CropTask(String input,
                    String output,
                    FailableCallback callback) {
        String command = "-i \"" + input + "\" -vf \"scale=iw:ih\" -f image2 \"" + output + "\"";

        AppLogger.debug("picformat----:" + command);

        executeAsync((i, message) -> {
            if (i == 0) {
                callback.onSuccess("");
            } else {
                callback.onFailed("裁剪失败");
            }
        }, command);
    }
}
