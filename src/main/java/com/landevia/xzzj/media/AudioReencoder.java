/*
 * Re-encodes audio to 16 kHz stereo MP3 with libmp3lame at VBR quality 4, overwriting the
 * destination. It logs whether the source exists but runs anyway, always asynchronously, passing
 * the callback straight through.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.utils.AppLogger;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.FileUtil;

public class AudioReencoder extends FFmpegTask {
    public AudioReencoder(String srcAudioPath, String dstAudioPath, FfmpegCallback callback) {
        // 重采样，更改采样率、声道数或编码方式
        AppLogger.log(FileUtil.isExist(srcAudioPath));
        this.command = " -i \"" + srcAudioPath + "\" -ar 16000 -ac 2 -acodec libmp3lame -q:a 4 -y \"" + dstAudioPath + "\"";
        runAsync(callback, this.command);
    }
}
