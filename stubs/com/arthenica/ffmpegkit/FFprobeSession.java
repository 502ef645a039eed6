// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

public class FFprobeSession extends AbstractSession {
    FFprobeSession(String command) {
        super(command);
    }
}
