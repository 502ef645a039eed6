package com.landevia.xzzj.FFmpegSession;

/** Marks a screen whose visits are tracked; declares no method. */
public interface ScreenTrackable {
}
