/*
 * Appends timestamped lines to one log file and echoes each line to AppLogger.d; saveLogFile
 * simply calls the synchronized saveLogFile2.
 */
package com.landevia.xzzj.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/** Appends lines to the app's log file (conf/log.txt), which feedback uploads and the log page shares. */
public final class LogUtils {
    /**
     * Computed once when the class loads, so a later change of the config path does not move the
     * log.
     */
    public static final String filePath = CommonConfig.getConfPath() + "log.txt";

    private LogUtils() {
    }

    public static void saveLogFile(String text) {
        saveLogFile2(text);
    }

    /**
     * synchronized keeps lines from different threads from interleaving in the file. The folder is
     * created on every call, so logging goes on after it was deleted.
     */
    public static synchronized void saveLogFile2(String text) {
        AppLogger.d(text);
        FileUtil.createDir(CommonConfig.getConfPath());
        try (Writer w = new FileWriter(filePath, true)) {
            w.write(StringUtil.getCurrentTime() + " " + text + "\n");
        } catch (IOException e) {
            AppLogger.e("log file", e);
        }
    }
}
