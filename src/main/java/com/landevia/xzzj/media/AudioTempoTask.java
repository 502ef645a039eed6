/*
 * Runs one ffmpeg job that rescales the loudness of an input file and reports the result through a
 * FailableCallback.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.callback.FailableCallback;

/**
 * Writes the input audio at the given volume factor to output.
 */
public class AudioTempoTask extends FFmpegTask {
    public AudioTempoTask(String input, String output, float volume, FailableCallback callback) {
        // For volume 1.5f the filter reads volume=1.5, and 1.0 leaves loudness as it was; -y
        // overwrites an existing output file.
        command = "-i \"" + input + "\" -filter:a volume=" + volume + " -y \"" + output + "\"";
        executeAsync((rc, text) -> {
            if (rc == 0) callback.onSuccess(output);
            else callback.onFailed(text);
        }, command);
    }
}
