/*
 * Writes the input paths into an FFmpeg concat list file, then starts one command that joins and
 * re-encodes them into the output file. The list file is written before the task starts, and the
 * same command string goes to the runner with or without a callback.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;

import java.util.List;

import com.landevia.xzzj.utils.AppLogger;

public class VideoJoinTask extends FFmpegTask {

    /**
     * The list file has one fixed path in the temp directory, so every join task writes to the
     * same file.
     */
    String joinListPath = CommonConfig.getTmpPath2() + "joint_video.txt";
    String concatLinePattern = "file '%s'\n";

    public VideoJoinTask(List<String> intputs, String output, FfmpegCallback callback) {
        StringBuilder content = new StringBuilder();
        // For example, inputs a.mp4 and b.mp4 give the text "file 'a.mp4'\nfile 'b.mp4'\n".
        for(int i = 0 ; i < intputs.size(); i ++){
            content.append(String.format(concatLinePattern, intputs.get(i)));
        }
        // The old list is deleted first so that entries from an earlier join are not carried over.
        FileUtil.delFile(joinListPath);
        FileUtil.saveFileFromInternalStorage(joinListPath, content.toString(), false);
        // Concatenate the listed files and re-encode them into one output
        command = String.format("-f concat -safe 0 -i \"%s\" -c:v libx264 -preset veryfast -crf 23 -c:a aac -b:a 128k -fflags +genpts -map 0:v:0? -map 0:a? -threads 8 -vsync vfr -movflags +faststart -y \"%s\"", joinListPath, output);
        AppLogger.log("command :: " + command);
        if(callback == null) {
            start(null, command);
        }
        else {
            startWithCallback(callback, command);
        }
    }

}
