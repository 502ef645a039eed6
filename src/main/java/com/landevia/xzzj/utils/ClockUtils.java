/*
 * Reads the wall clock as epoch milliseconds, and getTimestamp returns the same value as decimal
 * text, for example a 13-digit string.
 */
package com.landevia.xzzj.utils;

/** The request timestamp ("t=" in the backend URLs), in milliseconds. */
public final class ClockUtils {
    private ClockUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getTimestamp() {
        return String.valueOf(now());
    }
}
