/*
 * Joins a list of audio files into one MP3 at the work path through ffmpeg's concat filter, with
 * or without a callback.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

import java.util.ArrayList;

/**
 * 合并音片
 */
public class AudioListConcat extends FFmpegTask {

    /**
     * @param sourceList  路径合集
     */
    public AudioListConcat(ArrayList<String> sourceList, String work, final FfmpegCallback callback) {
        int length = sourceList.size();
        for (int i = 0; i < length; i++) {
            // Paths are added unquoted, so each must be free of spaces to stay one argument; three
            // paths give concat=n=3.
            command = command + " -i " + sourceList.get(i);
        }
        command = command + " -filter_complex [0:0]concat=n=" + length + ":v=0:a=1[out] -map [out]  " + "-c:a libmp3lame " +
                "-q:a 2 " + work;
        if (callback == null) {
            executeWithoutCallback(null, command);
        } else {
            execute(callback, command);
        }
    }
}
