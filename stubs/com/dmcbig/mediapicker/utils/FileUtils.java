// Stand-in for the dmcbig MediaPicker library (not served): file size text.
package com.dmcbig.mediapicker.utils;

import java.util.Locale;

public class FileUtils {
    /** The size in bytes as text in the largest fitting unit, e.g. "1.50MB". */
    public static String getSizeByUnit(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
