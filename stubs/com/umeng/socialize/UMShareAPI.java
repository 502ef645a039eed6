// Stand-in for the UMeng share/auth SDK (not served): sign-in is not rebuilt; an authorisation completes with a plain profile of the platform (no real account), in the fields the login screens read.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Reports the profile on the main thread, after the caller's click has returned, as the platform app would. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = new HashMap<>();
        String id = "standin-" + platform.getName();
        profile.put("uid", id);
        profile.put("openid", id);
        profile.put("unionid", id);
        profile.put("name", platform == SHARE_MEDIA.WEIXIN ? "微信用户" : "QQ用户");
        profile.put("gender", "男");
        profile.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 2, profile));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, 1, null);
    }

    /**
     * Empty; UMeng needs this call to deliver results that come back from platform apps such as
     * QQ.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
