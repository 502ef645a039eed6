package com.landevia.xzzj.vip;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.Utils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.function.BooleanSupplier;

/** Shared steps of the VIP and earn tests: SMS login through the app's own screen, bounded waits. */
abstract class VipSteps extends AppTest {

    /** Logs out as the app does, so no later test starts logged in (the store is a static). */
    @After
    public void logout() {
        UserManager.getInstance().clear();
    }

    /** Logs in on MobileLoginActivity with the code the stand-in sent. */
    static void login(String phone) {
        MobileLoginActivity a = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.m_phone_et)).setText(phone);
        a.findViewById(R.id.m_choice_iv).performClick();
        pause();
        String old = server.smsCode(phone);
        ShadowToast.reset();
        a.findViewById(R.id.m_code_tv).performClick();
        waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(old));
        ((EditText) a.findViewById(R.id.m_code_et)).setText(server.smsCode(phone));
        boolean[] sent = new boolean[1]; // one login request only: the code reaches the screen a moment after the SMS
        waitFor(() -> {
            if (!sent[0]) {
                a.findViewById(R.id.m_login_tv).performClick();
                sent[0] = !"验证码不正确!".equals(ShadowToast.getTextOfLatestToast());
            }
            return a.isFinishing() && UserManager.getInstance().isLogin();
        });
    }

    static void waitFor(BooleanSupplier done) {
        AppTest.waitFor(done, 0);
    }

    /** The shown TextView of the view tree that reads the text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    static void waitForText(Activity a, String text) {
        waitFor(() -> shows(a.getWindow().getDecorView(), text));
    }

    /** A tap after a pause: the app's static double-tap guard outlives a test while the clock restarts. */
    static void pause() {
        try {
            Field last = Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
