/*
 * Sends every message through android.util.Log. Most entry points use the shared tag at a fixed
 * priority, and some let the caller choose the tag. The many entry points are aliases for the same
 * four priorities, so callers can use any of them.
 */
package com.landevia.xzzj.utils;

import android.util.Log;

/** The app's one logger (android.util.Log); a Throwable as message is logged with its stack trace. */
public final class AppLogger {
    private static final String TAG = "xzzj";

    private AppLogger() {
    }

    /**
     * A Throwable is logged as its full stack trace. Any other object, including null, goes
     * through String.valueOf.
     */
    private static void print(int priority, String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.println(priority, tag, Log.getStackTraceString((Throwable) msg));
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    /**
     * The message is written on its own line, followed by the stack trace, under the shared tag.
     */
    private static void print(int priority, String msg, Throwable e) {
        Log.println(priority, TAG, msg + '\n' + Log.getStackTraceString(e));
    }

    public static void log(Object msg) { print(Log.DEBUG, TAG, msg); }
    public static void log(String tag, Object msg) { print(Log.DEBUG, tag, msg); }
    public static void logMessage(Object msg) { print(Log.DEBUG, TAG, msg); }
    public static void logUrl(Object url) { print(Log.DEBUG, TAG, url); }
    public static void event(Object name) { print(Log.INFO, TAG, name); }
    public static void logWithTag(String tag, Object msg) { print(Log.DEBUG, tag, msg); }
    public static void debugTagged(String tag, Object msg) { print(Log.DEBUG, tag, msg); }

    public static void d(Object msg) { print(Log.DEBUG, TAG, msg); }
    /**
     * In the two-argument forms that take an Object, the first argument is the tag. With a
     * Throwable as the second argument, the trace is logged under that tag.
     */
    public static void d(String tag, Object msg) { print(Log.DEBUG, tag, msg); }
    public static void debug(Object msg) { print(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, Object msg) { print(Log.DEBUG, tag, msg); }
    public static void logDebug(Object msg) { print(Log.DEBUG, TAG, msg); }

    public static void i(Object msg) { print(Log.INFO, TAG, msg); }
    public static void info(Object msg) { print(Log.INFO, TAG, msg); }
    public static void logInfo(Object msg) { print(Log.INFO, TAG, msg); }

    public static void w(Object msg) { print(Log.WARN, TAG, msg); }
    public static void warn(Object msg) { print(Log.WARN, TAG, msg); }
    public static void logWarn(Object msg) { print(Log.WARN, TAG, msg); }
    public static void logWarning(Object msg) { print(Log.WARN, TAG, msg); }

    public static void e(Object msg) { print(Log.ERROR, TAG, msg); }
    /**
     * With a String and a Throwable, this overload is picked over the tagged ones, so the String
     * becomes the message, not the tag.
     */
    public static void e(String msg, Throwable e) { print(Log.ERROR, msg, e); }
    public static void error(Object msg) { print(Log.ERROR, TAG, msg); }
    public static void error(String msg, Throwable e) { print(Log.ERROR, msg, e); }
    public static void logError(Object msg) { print(Log.ERROR, TAG, msg); }
    public static void logError(String msg, Throwable e) { print(Log.ERROR, msg, e); }
}
