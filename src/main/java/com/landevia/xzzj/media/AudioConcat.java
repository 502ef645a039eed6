/*
 * Builds and runs an ffmpeg command that joins audio files, given as one '|'-separated string,
 * into a single MP3 at the work path.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

/**
 * 合并音片
 */
public class AudioConcat extends FFmpegTask {

    /**
     * @param list  路径，用|分割
     */
    public AudioConcat(String list, String work, final FfmpegCallback callback) {
        // Example: "a.mp3|b.mp3" adds two quoted inputs and concat=n=2; -y lets the result
        // overwrite work.
        String[] paths = list.split("\\|");
        int length = paths.length;
        for (int i = 0; i < length; i++) {
            command = command + " -i " + "\"" + paths[i] + "\"";
        }
        command = command + " -filter_complex [0:0]concat=n=" + length + ":v=0:a=1[out] -map [out]  " + "-c:a libmp3lame " +
                "-q:a 2 -y " + work;
        if (callback == null) {
            executeWithoutCallback(null, command);
        } else {
            execute(callback, command);
        }
    }
}
