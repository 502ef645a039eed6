/*
 * Converts a video to another container by choosing codecs from the output file's extension,
 * joining the arguments into one command string and running it from the constructor. With a
 * callback, code 0 reports the output path and any other code a fixed failure text; without one
 * the constructor blocks until FFmpeg exits.
 */
package com.landevia.xzzj.media;

import com.landevia.xzzj.media.callback.FfmpegCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormatConvertTask extends FFmpegTask {

    public FormatConvertTask(String videoPath, String output, FfmpegCallback callback) {
        String[] commandArgs = buildArgs(videoPath, output);
        String command = toCommandString(commandArgs);
        if (callback == null) {
            execute(null,command);
        } else {

            executeAsync((i, message) -> {
                if (i == 0) {
                    callback.onSuccess(i, output);
                } else {
                    callback.onFailed(i, "格式化失败");
                }
            },command);
        }
    }

    /**
     * Arguments starting with "-" are appended as they are, arguments holding a space or
     * parenthesis are wrapped in quotes with inner quotes escaped, and the result is trimmed; for
     * example {"-i", "my clip.mp4", "-y", "out.mp4"} gives -i "my clip.mp4" -y out.mp4.
     */
    public static String toCommandString(String[] arguments) {
        StringBuilder commandBuilder = new StringBuilder();
        for(String argument : arguments) {
            if (argument.startsWith("-")) {
                commandBuilder.append(" ").append(argument);
            } else if (argument.contains(" ") || argument.contains("(") || argument.contains(")")) {
                commandBuilder.append(" \"").append(argument.replace("\"", "\\\"")).append("\"");
            } else {
                commandBuilder.append(" ").append(argument);
            }
        }
        return commandBuilder.toString().trim();
    }

    private static String[] buildArgs(String inputFile, String outputFile) {
        // The extension is taken from the last dot, dot included; a path with no dot makes
        // substring(-1) throw StringIndexOutOfBoundsException.
        String outputFileExtension = outputFile.substring(outputFile.lastIndexOf("."));
        List<String> arguments = new ArrayList();
        Collections.addAll(arguments, new String[]{"-i", inputFile, "-pix_fmt", "yuv420p"});
        // codec set chosen by the output file extension
        int codecOption;
        // Matching is case-sensitive, so ".AVI" or ".mp4" falls to the default; for example
        // "out.mpeg" gives option 3, which shares the mpeg2video and mp2 case with ".mpg".
        switch(outputFileExtension) {
            case ".avi":
                codecOption = 0;
                break;
            case ".flv":
                codecOption = 1;
                break;
            case ".mpg":
                codecOption = 2;
                break;
            case ".mpeg":
                codecOption = 3;
                break;
            default:
                codecOption = -1;
                break;
        }

        switch(codecOption) {
            case 0:
                Collections.addAll(arguments, new String[]{"-c:v", "mpeg4", "-q:v", "3", "-c:a", "libmp3lame"});
                break;
            case 1:
                Collections.addAll(arguments, new String[]{"-c:v", "flv", "-c:a", "libmp3lame"});
                break;
            case 2:
            case 3:
                Collections.addAll(arguments, new String[]{"-c:v", "mpeg2video", "-c:a", "mp2"});
                break;
            // Any other extension gets H.264 high profile and AAC, with +faststart moving the
            // index to the front of the file.
            default:
                Collections.addAll(arguments, new String[]{"-c:v", "libx264", "-profile:v", "high", "-preset", "fast", "-movflags", "+faststart", "-c:a", "aac"});
        }

        Collections.addAll(arguments, new String[]{"-y", outputFile});
        return (String[])arguments.toArray(new String[0]);
    }

}
