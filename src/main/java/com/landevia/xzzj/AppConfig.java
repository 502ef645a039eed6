/*
 * Holds process-wide mutable statics that other code reads and writes directly, plus a few
 * getters. The channel getter fills cachedValueD lazily. The package and build getters read the
 * BaseApplication instance, so they work only after its onCreate has run.
 */
package com.landevia.xzzj;

import android.content.pm.ApplicationInfo;

import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

/** App-wide settings and the values shared by the requests (channel, OAID, ad tracker id, ban state). */
public final class AppConfig {
    /** The install channel ("df", also the "a" of the request URLs); read from the manifest on first use. */
    public static String cachedValueD = "";
    /** The device OAID. */
    public static String cachedValueA = "";
    /** The ad tracker id. */
    public static String cachedValueB = "";
    /** Set when a reply says the account may be banned, so the next reply checks the ban state. */
    public static boolean needCheckBan;
    public static boolean isBanned;
    /** Shows the note about blocked content on the rewrite screen. */
    public static boolean ENABLED = true;
    public static final String URL_AGREEMENT_DEEPAI = RxHttpUtils.host("https://www.app.example/app/android/vip_agreement.html");
    /** Ids of the WeChat and one-key-login SDKs; none is configured in this build. */
    private static final String WECHAT_APP_ID = "";
    private static final String AUTH_SDK_KEY = "";

    private AppConfig() {
    }

    public static String getChannelName() {
        // Reads the channel again on each call while the cached value is still empty, so an empty
        // result is not kept for good.
        if (StringUtil.isEmpty(cachedValueD)) {
            cachedValueD = Utils.getAppChannel();
        }
        return cachedValueD;
    }

    public static String getWechatAppId() {
        return WECHAT_APP_ID;
    }

    public static String getEncryptedKey() {
        return AUTH_SDK_KEY;
    }

    public static String getPackageName() {
        return BaseApplication.getInstance().getPackageName();
    }

    /**
     * A release build is one whose installed application flags have the debuggable bit clear.
     */
    public static boolean isReleaseBuild() {
        return (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
