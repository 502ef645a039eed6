/*
 * Shared helpers for the writing2 tests. login clears the stored user, logs in by SMS, asks for
 * the free-use counts and waits for them. openFromHome builds a fresh home screen and clicks one
 * entry of its grid. copy reads the clipboard through the app's ClipboardHelper, and every wait
 * passes the same fixed second argument to the base wait.
 */
package com.landevia.xzzj.writing2;


import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.utils.CommonSetting;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Shared steps: SMS login on the app's login screen, free-use counts, home-grid entries, bounded waits. */
abstract class Writing2Steps extends AppTest {

    /** Logs in on MobileLoginActivity with the code the stand-in sent, then reads the free-use counts (cmd 1117). */
    static void login(String phone) {
        // The stored user is cleared first, so a second login with the same phone, as
        // VideoCopyTest does after granting VIP, goes through the login again.
        UserManager.getInstance().clear();
        loginBySms(phone);
        // The answer to the counts request arrives only through CommonSetting, so the listener
        // stays empty and the wait below holds until the AI-writing limit is positive.
        new BizGetConsumeInfoRequest(BaseApplication.getInstance()).consumeInfo(new BizGetConsumeInfoRequest.BizGetConsumeInfoListener() {
            @Override
            public void onSuccess(com.landevia.xzzj.network.bean.ConsumeInfo info) {
            }

            @Override
            public void onFailed(String err) {
            }
        });
        waitFor(() -> CommonSetting.instance().getAIWriteLimit() > 0);
    }

    /** Clicks the entry at this position of the home tab's first grid and builds the screen it opens. */
    static <T extends Activity> T openFromHome(int position, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.m_sort_gv);
        // The click gets a null view and uses the position as both the position and the id.
        grid.performItemClick(null, position, position);
        return next(home, type);
    }

    static void waitFor(BooleanSupplier done) {
        AppTest.waitFor(done, 50);
    }

    /** Clicks a copy button, agrees to the clipboard notice if asked, and returns what the clipboard holds. */
    static String copy(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Unlike the writing package's copy, this helper idles the looper once more whether or not
        // a dialog was answered.
        ShadowLooper.idleMainLooper();
        return ClipboardHelper.getInstanceFromApp().getClipText();   // the app keeps its first clipboard service
    }
}
