/*
 * Shared helpers for the VIP tests. login delegates to AppTest's SMS login, and the wait helpers
 * poll a condition through AppTest.waitFor. find walks a view tree depth first and yields the
 * first shown TextView whose whole text matches. shows, waitForText and waitForToast build on find
 * or on the newest toast.
 */
package com.landevia.xzzj.vip;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;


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
        loginBySms(phone);
    }

    static void waitFor(BooleanSupplier done) {
        AppTest.waitFor(done, 0);
    }

    /** The shown TextView of the view tree that reads the text, or null. */
    static View find(View v, String text) {
        // Only exact whole-text matches count, so "Pay" does not match "Pay now". isShown also
        // skips views hidden through any ancestor.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof check in the loop condition ends at once for leaf views. Children are
        // searched in index order, so an earlier sibling's match wins over a later one.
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

    static void waitForToast(String text) {
        // Only the newest toast is compared. A matching toast followed by any other toast will not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
