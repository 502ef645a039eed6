/*
 * Runs one ffmpeg job that writes the left and right channels of a stereo track to two separate
 * files.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

/**
 * Splits the stereo audio of the input into one file per channel.
 */
public class VideoSpeedConverter extends FFmpegTask {
    /**
     * Note the argument order: the right path comes before the left.
     */
    public VideoSpeedConverter(String input, String rightPath, String leftPath, FfmpegCallback callback) {
        command = "-i \"" + input + "\" -filter_complex \"[0:a]channelsplit=channel_layout=stereo[l][r]\" -map \"[l]\" -y \""
                + leftPath + "\" -map \"[r]\" -y \"" + rightPath + "\"";
        executeAsync(callback, command);
    }
}
