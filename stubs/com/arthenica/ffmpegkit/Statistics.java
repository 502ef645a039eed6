// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

/** The progress values of one ffmpeg status line (frame=... time=... speed=...). */
public class Statistics {
    /**
     * Text only and no getters, unlike ffmpeg-kit's typed getters like getTime.
     */
    private String frame;
    private String fps;
    private String q;
    private String size;
    private String time;
    private String bitrate;
    private String speed;

    void put(String key, String value) {
        switch (key) {
            case "frame": frame = value; break;
            case "fps": fps = value; break;
            case "q": q = value; break;
            case "size": size = value; break;
            case "time": time = value; break;
            case "bitrate": bitrate = value; break;
            default: speed = value;
        }
    }
}
