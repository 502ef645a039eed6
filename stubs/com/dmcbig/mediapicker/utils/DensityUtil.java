// Stand-in for the dmcbig MediaPicker library (not served): size and screen helpers.
package com.dmcbig.mediapicker.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return isTablet(config.screenWidthDp, config.screenHeightDp);
    }

    /** A screen whose shorter side is at least 600dp counts as a tablet. */
    public static boolean isTablet(int screenWidthDp, int screenHeightDp) {
        return Math.min(screenWidthDp, screenHeightDp) >= 600;
    }
}
