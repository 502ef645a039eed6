/*
 * Subclasses the GSY standard player without adding behavior. The two constructors let it be
 * created in code or inflated from XML with attributes.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player view of the work and example screens (layouts name it by class).
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
