// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

public class FFprobeKit {
    /** Runs ffprobe and blocks until it exits. */
    public static FFprobeSession execute(String command) {
        FFprobeSession session = new FFprobeSession(command);
        session.run("ffprobe", null, null);
        return session;
    }
}
