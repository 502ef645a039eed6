/*
 * Builds ffmpeg commands that loop the first input as a background bed trimmed to a set length and
 * overlay the second input near its end, encoding the mix to 44.1 kHz stereo MP3. Both
 * constructors build the same filter; the second also chooses whether the mix lasts as long as the
 * longer or the shorter stream. The duration string is parsed as a float, so a non-numeric value
 * throws before anything runs.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 循环混音任务
 */
public class AudioLoopMix extends FFmpegTask {
    public AudioLoopMix(String silentWavPath,
                        String fgMp3Path,
                        String silentWavDuration,
                        String silentWavVolume,
                        String mp3volume,
                        String resultPath,
                        final FfmpegCallback callback) {
        // aloop=loop=-1 repeats the bed without end and atrim cuts it back to silentWavDuration
        // seconds, so a short bed still fills the length; the second input is delayed by one
        // second less than that, per channel, so "10" gives adelay=9000.0|9000.0 and it starts a
        // second before the bed ends.
        command = "-i \"" + silentWavPath + "\" " +
                "-vn " +
                "-i \"" + fgMp3Path + "\" " +
                "-vn " +
                "-y " +
                "-filter_complex " +
                "\"[0:a]volume=1.0[d0];[d0]aloop=loop=-1:size=2e+09[aconcat];[aconcat]atrim=0:" +
                silentWavDuration + ",volume=" + silentWavVolume + ":eval=frame[acut];[1]adelay=" + (Float.parseFloat(silentWavDuration) - 1) * 1000 + "|" +
                (Float.parseFloat(silentWavDuration) - 1) * 1000 + ",volume=" + mp3volume + "[del1];[acut][del1]amix=2:duration=" +
                "longest\" " +
                "-c:a libmp3lame " +
                "-ar 44100 " +
                "-ac 2 " +
                "-q:a 0 " +
                "\"" + resultPath + "\"";
        AppLogger.log("cmd:: " + command);
        if (callback == null) {
            executeWithoutCallback(null, command);
        } else {
            execute(callback, command);
        }
    }

    /**
     * 生成的文件模式：0长板模式，1短板模式
     */
    public AudioLoopMix(String silentWavPath,
                        String fgMp3Path,
                        String silentWavDuration,
                        String silentWavVolume,
                        String mp3volume,
                        String resultPath,
                        boolean type,
                        final FfmpegCallback callback) {

        // true maps to shortest, so the mix stops when either stream ends; false keeps the first
        // constructor's longest.
        String duration = type ? "shortest" : "longest";
        command = "-i \"" + silentWavPath + "\" " +
                "-vn " +
                "-i \"" + fgMp3Path + "\" " +
                "-vn " +
                "-y " +
                "-filter_complex " +
                "\"[0:a]volume=1.0[d0];[d0]aloop=loop=-1:size=2e+09[aconcat];[aconcat]atrim=0:" +
                silentWavDuration + ",volume=" + silentWavVolume + ":eval=frame[acut];[1]adelay=" + (Float.parseFloat(silentWavDuration) - 1) * 1000 + "|" +
                (Float.parseFloat(silentWavDuration) - 1) * 1000 + ",volume=" + mp3volume + "[del1];[acut][del1]amix=2:duration=" +
                duration + "\" " +
                "-c:a libmp3lame " +
                "-ar 44100 " +
                "-ac 2 " +
                "-q:a 0 " +
                "\"" + resultPath + "\"";
        AppLogger.log("cmd:: " + command);
        if (callback == null) {
            executeWithoutCallback(null, command);
        } else {
            execute(callback, command);
        }
    }


}
