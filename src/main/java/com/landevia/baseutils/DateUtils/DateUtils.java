/*
 * Converts between millisecond clocks, second-based timestamp text and formatted dates. Each call
 * builds its own SimpleDateFormat in the default locale, so no formatter is shared between
 * threads.
 */
package com.landevia.baseutils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time helpers; timestamps given as text are in seconds. */
public final class DateUtils {
    private DateUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The current time in milliseconds, as text (used for unique file names). */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Parses a date in the given pattern into a timestamp in seconds ("0" if it cannot be parsed). */
    public static String dateToStamp(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            // getTime is in milliseconds, and the division drops the fraction, so 12:00:00.999 and
            // 12:00:00.000 give the same seconds.
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /** Formats a timestamp in seconds with the given pattern. */
    public static String format(String seconds, String pattern) {
        // The seconds are multiplied back to milliseconds; text that is not a whole number throws
        // NumberFormatException to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Milliseconds as mm:ss. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 125000 ms is 125 s and gives "02:05", while 3725000
        // ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
