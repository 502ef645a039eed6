/*
 * Compresses a video with ffmpeg to H.264 and AAC, picking CRF, preset, audio bit rate and scale
 * from a quality name, and turns the exit code into the callback's success or failure.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

/**
 * 视频转码压缩任务
 */
public class VideoCompressor extends FFmpegTask {

    public VideoCompressor(String sourcePath, String quality, String targetPath, final FfmpegCallback callback) {
        StringBuilder commandBuilder = new StringBuilder();
        commandBuilder.append("-i ").append(sourcePath).append(" ");
        
        // 根据质量选项设置不同的编码参数
        switch (quality.toLowerCase()) {
            case "high":
                commandBuilder.append("-c:v libx264 -preset medium -crf 23 ");
                commandBuilder.append("-c:a aac -b:a 128k ");
                // trunc(iw*1/2)*2 keeps the full size, only rounded down to even sides: 1281 wide
                // becomes 1280.
                commandBuilder.append("-vf \"scale=trunc(iw*1/2)*2:trunc(ih*1/2)*2\" ");
                break;
            case "medium":
                commandBuilder.append("-c:v libx264 -preset faster -crf 28 ");
                commandBuilder.append("-c:a aac -b:a 96k ");
                commandBuilder.append("-vf scale=iw*0.8:ih*0.8 ");
                // With two -vf options ffmpeg applies the later one; 1920x1080 becomes 1536x864.
                commandBuilder.append("-vf \"scale=trunc(iw*0.8/2)*2:trunc(ih*0.8/2)*2\" ");
                break;
            case "low":
                commandBuilder.append("-c:v libx264 -preset superfast -crf 32 ");
                commandBuilder.append("-c:a aac -b:a 64k ");
                commandBuilder.append("-vf scale=iw*0.6:ih*0.6 ");
                commandBuilder.append("-vf \"scale=trunc(iw*0.6/2)*2:trunc(ih*0.6/2)*2\" ");
                break;
            default:
                commandBuilder.append("-c:v libx264 -preset medium -crf 28 ");
                commandBuilder.append("-c:a aac -b:a 96k ");
                commandBuilder.append("-vf \"scale=trunc(iw*1/2)*2:trunc(ih*1/2)*2\" ");
                break;
        }

        // Both paths are appended unquoted, so they must not contain spaces.
        commandBuilder.append(targetPath);

        String fullCommand = commandBuilder.toString();
        if (callback == null) {
            executeWithoutCallback(null, fullCommand);
        } else {
            // Exit code zero reports the target path; any other code reports ffmpeg's text after a
            // fixed message.
            execute((rc, text) -> {
                if (rc == 0) {
                    callback.onSuccess(rc, targetPath);
                } else {
                    callback.onFailed(rc, "视频压缩处理失败: " + text);
                }
            }, fullCommand);
        }
    }
}
