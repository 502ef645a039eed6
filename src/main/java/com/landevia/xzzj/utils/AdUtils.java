/*
 * Provides an ad tracking id, and every call returns an empty string for any activity.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;

/** Ad attribution ids; no ad platform is part of this build, so there is none. */
public final class AdUtils {
    private AdUtils() {
    }

    public static String getTrackId(Activity activity, String packageName) {
        return "";
    }
}
