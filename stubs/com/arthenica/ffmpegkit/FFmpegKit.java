// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    private static final List<FFmpegSession> SESSIONS = new ArrayList<>();

    /** Runs ffmpeg and blocks until it exits. */
    public static FFmpegSession execute(String command) {
        FFmpegSession session = register(command);
        session.run("ffmpeg", null, null);
        unregister(session);
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeAsync(command, completeCallback, null, null);
    }

    /** Runs ffmpeg on a new thread; the callbacks are called on that thread. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = register(command);
        new Thread(() -> {
            session.run("ffmpeg", logCallback, statisticsCallback);
            unregister(session);
            if (completeCallback != null) completeCallback.apply(session);
        }, "ffmpeg-kit").start();
        return session;
    }

    /** Stops every running ffmpeg and ffprobe process; their sessions end with the cancel code. */
    public static void cancel() {
        synchronized (SESSIONS) {
            for (FFmpegSession s : SESSIONS) s.cancel();
        }
        for (Process p : AbstractSession.RUNNING) p.destroy();
    }

    private static FFmpegSession register(String command) {
        FFmpegSession session = new FFmpegSession(command);
        synchronized (SESSIONS) {
            SESSIONS.add(session);
        }
        return session;
    }

    private static void unregister(FFmpegSession session) {
        synchronized (SESSIONS) {
            SESSIONS.remove(session);
        }
    }
}
