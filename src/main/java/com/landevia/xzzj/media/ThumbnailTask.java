/*
 * Writes about one millisecond of the input, starting one second in, to the output path from the
 * constructor; a callback receives the base task's results unchanged.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class ThumbnailTask extends FFmpegTask {
    public ThumbnailTask(String input, String output, FfmpegCallback callback) {
        String command = String.format("-i \"%s\" -y -ss 1 -t 0.001 \"%s\"", input, output);
        this.command = command;

        if (callback == null) {
            execute(null,command);
        } else {
            executeAsync(callback, command);
        }
    }

}
