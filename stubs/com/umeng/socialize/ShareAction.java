// Stand-in for the UMeng share/auth SDK (not served): sign-in and share are not rebuilt; a share completes at once (the listener's success). A test may read the last media shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    /** Test hook: the media of the last share that completed. */
    public static volatile Object lastShared;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        lastShared = media;
        if (listener == null) return;
        // Both callbacks run inside share(); UMeng reports later, after the platform app returns,
        // and may send onError or onCancel instead.
        listener.onStart(platform);
        listener.onResult(platform);
    }
}
