/*
 * An interface field is implicitly static and final, so all implementers share this one
 * main-looper Handler; onLimit does nothing by default.
 */
package com.landevia.xzzj.FFmpegSession;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread and is told when a usage limit is hit. */
public interface ConsumeLimitHandler {
    Handler handler = new Handler(Looper.getMainLooper());

    default void post(Runnable r) {
        handler.post(r);
    }

    default void onLimit() {
    }
}
