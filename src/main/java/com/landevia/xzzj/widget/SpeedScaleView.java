/*
 * Adds only the inflater constructor to AppCompatSeekBar; range, progress and change listening are
 * the seek bar's own.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** Speed selector of the audio speed screen: a seek bar over the speed scale. */
public class SpeedScaleView extends AppCompatSeekBar {

    public SpeedScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
