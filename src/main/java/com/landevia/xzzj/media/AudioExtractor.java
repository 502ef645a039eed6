/*
 * Extracts a file's audio into mono 128 kbit/s MP3, dropping the video and overwriting the output.
 * Without a callback it runs synchronously; otherwise a zero exit code reports the output path.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class AudioExtractor extends FFmpegTask {
    public AudioExtractor(String path, String out, FfmpegCallback callback) {
        String ffmpegCmd = " -i \"" + path + "\"  -vn -b:a 128k -c:a mp3 -ac 1 -y \"" + out + "\"";
        this.command = ffmpegCmd;
        if (callback == null) {
            runSync(null, ffmpegCmd);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, out);
                } else {
                    callback.onFailed(rc, "提取失败");
                }
            }, ffmpegCmd);
        }
    }
}
