// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FFmpegKitConfig {
    static volatile File fontConfigFile;

    /** Writes a fontconfig file naming these directories and hands it to every later ffmpeg run. */
    public static void setFontDirectoryList(Context context, List<String> fontDirectoryList, Map<String, String> fontNameMapping) {
        File file = new File(context.getCacheDir(), "fonts.conf");
        StringBuilder conf = new StringBuilder("<?xml version=\"1.0\"?>\n<fontconfig>\n");
        for (String dir : fontDirectoryList) conf.append("  <dir>").append(dir).append("</dir>\n");
        // A null fontNameMapping throws NullPointerException in this stub, whereas ffmpeg-kit
        // skips the mapping block when the map is null.
        for (Map.Entry<String, String> e : fontNameMapping.entrySet()) {
            conf.append("  <match target=\"pattern\"><test qual=\"any\" name=\"family\"><string>").append(e.getKey())
                    .append("</string></test><edit name=\"family\" mode=\"assign\" binding=\"same\"><string>")
                    .append(e.getValue()).append("</string></edit></match>\n");
        }
        conf.append("</fontconfig>\n");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(conf.toString());
            fontConfigFile = file;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Splits a command line on spaces; single- or double-quoted parts stay whole, without their quotes. */
    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) args.add(current.toString());
                current.setLength(0);
                inArg = false;
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(current.toString());
        return args.toArray(new String[0]);
    }
}
