/*
 * onCreate publishes the static instance and appContext first, because the services it then starts
 * and every static getter here read them. Through the lifecycle callbacks it keeps a list of live
 * activities for finishAllActivities and restartApp, and counts the started ones. A count above
 * zero means the app is in the foreground, and the first start after the count reaches zero runs a
 * config fetch that setPendingRefresh marked as due.
 */
package com.landevia.xzzj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.hjq.toast.Toaster;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.data.ConvertTracker;
import com.landevia.xzzj.data.FontDataManager;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.TokenManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The process start: keeps the application context and the open activities, and starts the
 * config fetch that the rest of the app reads.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context appContext;
    public static BaseApplication instance;
    public String userAgent;
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;
    private boolean pendingRefresh;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        userAgent = System.getProperty("http.agent", "");
        registerActivityLifecycleCallbacks(this);
        Toaster.init(this);
        com.kongzue.dialogx.DialogX.init(this);
        CommonConfig.initRootPath();
        GrayControl.getInstance();
        TokenManager.getInstance().scheduleRefresh();
        FontDataManager.getInstance().registerFonts();
        ConvertTracker.getInstance().init(this);
    }

    /** No OAID provider runs on this device, so the OAID is empty. */
    public String getOaid2() {
        return "";
    }

    /** The device id the requests carry: the MD5 of the OAID, or of the Android id without one. */
    public static String getOaidHash() {
        String oaid = instance.getOaid2();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (oaid.isEmpty() ? getAndroidId() : oaid).getBytes("UTF-8"));
            // BigInteger(1, …) reads the digest as positive, and %032x keeps leading zeros, so a
            // digest starting with byte 00 still gives 32 digits. The text equals
            // CloudService.encrypt of the same string.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGravityClientId() {
        return getAndroidId();
    }

    public static String getInstallerPackage() {
        String installer = instance.getPackageManager().getInstallerPackageName(instance.getPackageName());
        // The system reports null when no installer is recorded, as for an app installed by hand;
        // that becomes empty text.
        return installer == null ? "" : installer;
    }

    private static String getAndroidId() {
        String id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id becomes empty text, so the hash above always has a string to digest.
        return id == null ? "" : id;
    }

    public boolean isAppInForeground() {
        return startedCount > 0;
    }

    /** A config refresh that fell due in the background runs when the app comes back. */
    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void finishAllActivities() {
        // Loops over a copy so the list may change while the activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Closes every screen and opens the launcher again. */
    public void restartApp() {
        // The launch intent is fetched before finishing. NEW_TASK is needed to start an activity
        // from the application context, and CLEAR_TASK drops the old task. Without a launch
        // intent, only the finishing happens.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        finishAllActivities();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The test reads the count before the increment, so it fires only on the change from 0 to
        // 1, when the app returns from the background. The flag is cleared first, so the fetch
        // runs once.
        if (startedCount++ == 0 && pendingRefresh) {
            pendingRefresh = false;
            GrayControl.getInstance().fetchConfig(null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stays in step with onActivityStarted: at zero no activity is started and
        // isAppInForeground is false.
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
