/*
 * A lazily created singleton whose public fields are filled by refresh when it is built. Callers
 * read the fields directly and may call refresh again.
 */
package com.landevia.xzzj;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/** What the requests report about the device and the app: os, language, version, user agent. */
public final class DeviceInfo {
    private static DeviceInfo instance;

    public String osId;
    public String language;
    public String appVersion;
    public String userAgent;

    private DeviceInfo() {
        refresh();
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** Reads the values again (the app version may change after an update). */
    public void refresh() {
        osId = "android" + Build.VERSION.RELEASE;
        language = Locale.getDefault().toString();
        // BaseApplication.getInstance() must already return a context when the singleton is first
        // built.
        Context context = BaseApplication.getInstance();
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the version is an empty string instead of an exception.
            appVersion = "";
        }
        // Uses the http.agent system property when it is set; otherwise the value is "Android "
        // plus the release, "; " and Build.MODEL.
        userAgent = System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
    }
}
