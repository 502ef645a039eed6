/*
 * Builds ffmpeg command lines for several audio and video steps and starts each through
 * executeAsync, so a job runs as soon as its object is constructed. Every constructor fills the
 * inherited command field first, then hands it with the caller's callback to FFmpegTask, and
 * results come back only through that callback.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

import java.util.List;

/**
 * ffmpeg filter_complex jobs of the compose pipeline: putting an audio track on a video, mixing
 * audio lists, stacking and splitting streams. Each constructor runs its command asynchronously.
 */
public class FilterChainTask extends FFmpegTask {

    /**
     * Puts audioPath at volume on videoPath: mode 1 mixes it with the video's own audio (background
     * music, looped), any other mode makes it the only audio track.
     */
    public FilterChainTask(String videoPath, String audioPath, String volume, String outputPath, int mode, FfmpegCallback callback) {
        if (mode == 1) {
            // The background audio is looped without end, and amix with duration=first stops at
            // the video's own audio, so the video must have an audio stream; video is copied
            // untouched while the mix is re-encoded to AAC.
            command = "-i \"" + videoPath + "\" -stream_loop -1 -i \"" + audioPath + "\" -filter_complex \"[1:a]volume=" + volume
                    + "[b];[0:a][b]amix=inputs=2:duration=first[a]\" -map 0:v -map \"[a]\" -c:v copy -c:a aac -y \"" + outputPath + "\"";
        } else {
            // Only the new track is mapped, so the video's own audio is dropped; -shortest ends
            // the file at the shorter of video and new audio.
            command = "-i \"" + videoPath + "\" -i \"" + audioPath + "\" -filter_complex \"[1:a]volume=" + volume
                    + "[a]\" -map 0:v -map \"[a]\" -c:v copy -c:a aac -shortest -y \"" + outputPath + "\"";
        }
        executeAsync(callback, command);
    }

    /**
     * Scales the left and right videos to width and stacks them side by side.
     */
    public FilterChainTask(int inputNumberType, String outputPath, double width, String leftPath, String rightPath, FfmpegCallback callback) {
        // The width is truncated, e.g. 360.9 becomes 360; scale with -2 keeps each aspect ratio
        // and rounds the height to an even number, and hstack needs both heights to match.
        int w = (int) width;
        command = "-i \"" + leftPath + "\" -i \"" + rightPath + "\" -filter_complex \"[0:v]scale=" + w + ":-2[l];[1:v]scale=" + w
                + ":-2[r];[l][r]hstack=inputs=2\" -y \"" + outputPath + "\"";
        executeAsync(callback, command);
    }

    /**
     * Mixes the listed audio files from offset seconds on, at volume, into outputPath.
     */
    public FilterChainTask(double offset, List<String> inputs, String outputPath, float volume, String downValue, String gifPath, String segmentPath, FfmpegCallback callback) {
        // Delegates to the seven-argument overload, which builds and starts the command.
        this(offset, inputs, outputPath, volume, downValue, gifPath, callback);
    }

    public FilterChainTask(double offset, List<String> inputs, String outputPath, float volume, String downValue, String gifPath, FfmpegCallback callback) {
        StringBuilder sb = new StringBuilder();
        for (String in : inputs) {
            // Each input gets its own -ss before -i, so every file is seeked to offset; e.g.
            // offset 2.5 with files a and b gives -ss 2.5 -i "a" -ss 2.5 -i "b" followed by the
            // filter.
            sb.append("-ss ").append(offset).append(" -i \"").append(in).append("\" ");
        }
        // The list size sets amix's input count; duration=longest keeps the mix as long as its
        // longest input, and volume acts on the mixed result before MP3 encoding.
        command = sb + "-filter_complex \"amix=inputs=" + inputs.size() + ":duration=longest,volume=" + volume
                + "\" -c:a libmp3lame -y \"" + outputPath + "\"";
        executeAsync(callback, command);
    }

    /**
     * Splits videoAudioPath into its video track (videoOutputPath) and audio track
     * (videoAudioOutputPath), and scales the background image into backgroundImgOutputPath.
     */
    public FilterChainTask(String videoAudioPath, String backgroundImgPath, String videoOutputPath, String backgroundImgOutputPath,
                           String backgroundImgPath1, String videoOutputPath1, String videoAudioOutputPath, FfmpegCallback callback) {
        // One ffmpeg run writes three outputs, and the options before each output path apply only
        // to it: a video-only copy, an audio-only copy, and the second input forced to exactly
        // 720x1280 without keeping its aspect ratio.
        command = "-i \"" + videoAudioPath + "\" -i \"" + backgroundImgPath + "\" -map 0:v -an -c:v copy -y \"" + videoOutputPath
                + "\" -map 0:a -vn -c:a copy -y \"" + videoAudioOutputPath + "\" -map 1:v -vf scale=720:1280 -y \"" + backgroundImgOutputPath + "\"";
        executeAsync(callback, command);
    }
}
