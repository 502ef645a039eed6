// Stand-in for the GSYVideoPlayer library (not served): orientation settings (the code passes none).
package com.shuyu.gsyvideoplayer.utils;

public class OrientationOption {
}
