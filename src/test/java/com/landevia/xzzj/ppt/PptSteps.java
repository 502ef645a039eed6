/*
 * Shared steps for the PPT tests; every step ends by running the main looper so the app's posted
 * work finishes before the test reads the screen. A test logs in first, then opens the entry or a
 * streamed outline, moving between screens with next. click and waitFor let the caller treat
 * asynchronous app behaviour as sequential.
 */
package com.landevia.xzzj.ppt;


import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Shared steps of the AI PPT tests: login, the home entry, opening the next screen, bounded waits. */
abstract class PptSteps extends AppTest {

    /** Logs in through the app's own SMS login request and waits for the server config (the preview page). */
    static void login(String phone) {
        startSmsLogin(phone);
        // Both must hold: a stored login, and a preview URL that points at the test server, which
        // shows the config came from it.
        waitFor(() -> UserManager.getInstance().isLogin() && GrayControl.getInstance().getPptPreviewUrl().startsWith(server.url()));
    }

    /** The PPT entry of the home tab. */
    static AIPPTActivity openEntry() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Uses a plain performClick because next() idles right after it.
        home.findViewById(R.id.m_expert_ll).performClick();
        return next(home, AIPPTActivity.class);
    }

    /** Types a topic on the entry screen and opens its outline screen, streamed to the end. */
    static PPTOutlineStreamActivity outlineOf(String topic) {
        AIPPTActivity entry = openEntry();
        ((EditText) entry.findViewById(R.id.m_input_et)).setText(topic);
        entry.findViewById(R.id.m_make_iv).performClick();
        PPTOutlineStreamActivity outline = next(entry, PPTOutlineStreamActivity.class);
        RecyclerView rows = outline.findViewById(R.id.recycler_view);
        // Every outline in these tests streams to 5 rows, so reaching 5 means the stream has
        // ended.
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        return outline;
    }

    /** The screen the activity started, built with the intent the app made. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        T screen = AppTest.next(from, type);
        // Idles so work posted during the new screen's creation runs before the caller reads its
        // views.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static void click(View v) {
        v.performClick();
        // Idles so handlers posted by the click run before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (its clock moving on) until the condition holds, at most ~10 s. */
    static void waitFor(BooleanSupplier done) {
        AppTest.waitFor(done, 100);
    }
}
