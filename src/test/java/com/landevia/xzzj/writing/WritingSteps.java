/*
 * Shared helpers for the writing tests. login returns only after the app has loaded the user's
 * counts, waitFor passes one fixed second argument to the base wait, and copy answers the
 * clipboard notice and then reads the system clipboard.
 */
package com.landevia.xzzj.writing;


import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.utils.CommonSetting;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;


/** Shared steps of the writing tests: SMS login and trial counts through the app's own requests, bounded waits. */
abstract class WritingSteps extends AppTest {

    /** Logs in through the app's SMS login request, then reads the free-use counts (cmd 1117). */
    static void login(String phone) {
        startSmsLogin(phone);
        // startSmsLogin only starts the login, so the helper waits until UserManager reports a
        // logged-in user before it asks for that user's counts.
        waitFor(() -> UserManager.getInstance().isLogin());
        // The listener is left empty because the test reads the outcome from CommonSetting
        // instead, waiting below until the AI-writing limit is positive.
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

    static void waitFor(BooleanSupplier done) {
        // Every wait in these tests goes through this overload, so the second argument is set in
        // one place.
        AppTest.waitFor(done, 50);
    }

    /** Clicks a copy button, agrees to the clipboard notice the first time, and returns what the clipboard holds. */
    static String copy(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The notice does not show on every copy, so it is answered only when the latest dialog is
        // an AlertDialog that is still showing.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling again lets the work posted by the positive button run before the clipboard is
            // read.
            ShadowLooper.idleMainLooper();
        }
        ClipData clip = ((ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty clipboard gives null; otherwise the first item's text is returned, and
        // String.valueOf turns a null text into the string "null".
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }
}
