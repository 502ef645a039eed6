// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

/** One line that the binary printed. */
public class Log {
    private final String message;

    Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
