// Stand-in for the GSYVideoPlayer library (not served): turns the activity back to portrait when leaving landscape playback.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable;
    private boolean paused;

    /**
     * No orientation sensor is watched, so the screen never turns by itself, whereas the library's
     * utility rotates it as the device tilts.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player, OrientationOption option) {
        this.activity = activity;
    }

    /** 1 when the activity is in landscape, else 0. */
    public int getIsLand() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public void backToProtVideo() {
        if (getIsLand() == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIsPause(boolean paused) {
        this.paused = paused;
    }

    public void releaseListener() {
        enable = false;
    }
}
