// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
