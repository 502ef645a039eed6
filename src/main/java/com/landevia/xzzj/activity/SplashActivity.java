/*
 * Checks a stored consent marker before opening the home screen. If the "version" key exists, it
 * goes straight to HomeActivity; otherwise it shows PrivacyDialog and waits on the bus. Agreement
 * stores the marker and opens home, and refusal closes the app screen.
 */
package com.landevia.xzzj.activity;

import android.content.Intent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.binding.ActivitySplashBinding;
import com.landevia.xzzj.dialog.PrivacyDialog;
import com.landevia.xzzj.event.EventNames;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

/**
 * The launcher: asks for consent on the first start (SP "version" holds the version it was given
 * for, and is removed when it is withdrawn), then opens the home screen.
 */
public class SplashActivity extends BaseVBActivity<ActivitySplashBinding> {

    @Override
    protected void initView() {
        // Any stored value counts: the value is not compared with the current version.
        if (SPUtils.contains("version")) {
            openHome();
            return;
        }
        // Registered only when the dialog is shown, which is why onDestroy has to tolerate an
        // unregister for an object that was never registered.
        RxBus.get().register(this);
        new PrivacyDialog(this).show();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData data) {
        if (EventNames.agreeXieyi.equals(data.loginState)) {
            // Written before openHome, so the next start skips the dialog.
            SPUtils.put("version", Utils.getVersionCode());
            openHome();
        } else if (EventNames.refuseXieyi.equals(data.loginState)) {
            // A refusal closes this screen without opening home.
            finish();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing here keeps Back from returning to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            RxBus.get().unregister(this);
        } catch (IllegalArgumentException notRegistered) {
            // consent was given before this start
        }
    }
}
