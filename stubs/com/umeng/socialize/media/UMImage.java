// Stand-in for the UMeng share/auth SDK (not served): sign-in and share are not rebuilt; an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Keeps nothing; UMeng's loads the image.
     */
    public UMImage(Context context, Object image) {
    }
}
