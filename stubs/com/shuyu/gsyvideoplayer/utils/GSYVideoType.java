// Stand-in for the GSYVideoPlayer library (not served): the global video show type.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    /**
     * The value is only stored; no view reads it, unlike the library, where it sets the render
     * scaling.
     */
    public static void setShowType(int type) {
        showType = type;
    }
}
