/*
 * Reverses a video's picture, its sound, or both, with libx264 and AAC options, and writes the
 * output as segments of up to 300 seconds. Asking for neither fails at once with code -1 and runs
 * nothing.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

public class VideoReverser extends FFmpegTask {
    public VideoReverser(String path, boolean audioReverse, boolean videoReverse, String out, FfmpegCallback callback) {
        if (!videoReverse && !audioReverse) {
            if (callback != null) {
                callback.onFailed(-1, "至少需要选择一项倒放选项（视频或音频）");
            }
            return;
        }
        StringBuilder cmd = new StringBuilder();
        cmd.append("-i ").append(path).append(" ");

        cmd.append("-c:v libx264 -preset medium ");

        // Reversing both streams needs filter_complex with explicit maps, while a single reversal
        // uses a simple -vf or -af filter.
        if (videoReverse && audioReverse) {
            cmd.append("-filter_complex \"[0:v]reverse[v];[0:a]areverse[a]\" -map \"[v]\" -map \"[a]\" ");
        } else {
            if (videoReverse) {
                cmd.append("-vf reverse ");
                cmd.append("-c:a aac "); // Re-encode audio if only video is reversed
            }
            if (audioReverse) {
                cmd.append("-af areverse ");
                cmd.append("-c:v copy "); // Copy video if only audio is reversed
            }
        }

        cmd.append("-c:a aac ");

        cmd.append("-max_muxing_queue_size 1024 ");
        cmd.append("-threads 0 ");
        cmd.append("-x264-params \"nal-hrd=cbr:force-cfr=1\" ");
        cmd.append("-bufsize 2M ");

        // The segment muxer restarts timestamps for each piece. The pieces are named by replacing
        // .mp4 in out, so out.mp4 becomes out_000.mp4, out_001.mp4 and so on.
        cmd.append("-f segment -segment_time 300 -reset_timestamps 1 ");
        cmd.append(out.replace(".mp4", "_%03d.mp4"));

        String ffmpegCmd = cmd.toString();
        if (callback == null) {
            runSync(null, ffmpegCmd);
        } else {
            runAsync((rc, output) -> {
                if (rc == 0) {
                    // Reports the first segment written ("_000"); a result longer than 300 s
                    // goes on in "_001" and so on.
                    callback.onSuccess(rc, out.replace(".mp4", "_000.mp4"));
                } else {
                    // On failure the message includes FFmpeg's output text.
                    callback.onFailed(rc, "视频倒放处理失败: " + output);
                }
            }, ffmpegCmd);
        }
    }
}
