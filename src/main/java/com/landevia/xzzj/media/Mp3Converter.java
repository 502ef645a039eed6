package com.landevia.xzzj.media;

import com.landevia.xzzj.callback.FailableCallback;

/**
 * Converts to mono 16 kHz MP3 with libmp3lame. Both paths are quoted, so they may contain spaces.
 */
public class Mp3Converter extends FFmpegTask {
    public Mp3Converter(String path, String out, FailableCallback callback) {
        String ffmpegCmd = " -i \"" + path + "\" -f mp3 -ac 1 -ar 16000 -acodec libmp3lame -y \"" + out + "\"";
        this.command = ffmpegCmd;
        if (callback == null) {
            runSync(null, ffmpegCmd);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(out);
                } else {
                    callback.onFailed("导出MP4文件失败");
                }
            }, ffmpegCmd);
        }
    }
}
