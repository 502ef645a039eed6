/*
 * Gives the chat tests their shared steps on top of AppTest. These steps cover logging in through
 * startSmsLogin, refreshing the trial counters, checking Room favourites off the main thread,
 * tapping popup menu entries, copying through the clipboard, and finding rows. Every wait goes
 * through waitFor, which drives the main looper, so a streamed answer and its typing animation
 * progress while the test polls. rowText returns "" for a missing row, which lets a condition stay
 * false until the row appears instead of throwing.
 */
package com.landevia.xzzj.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.R;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.utils.CommonSetting;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the chat tests: log in through the app's own SMS login request, wait for streams. */
abstract class ChatTestSupport extends AppTest {

    /** Taps are far apart. */
    @Before
    public void farApartTaps() {
        // Runs before every test, so that a test's first tap does not fall within the window of
        // earlier taps.
        pause();
    }

    static void login(String phone) {
        startSmsLogin(phone);
        // Returns only after UserManager reports the user as logged in.
        waitFor(() -> UserManager.getInstance().isLogin());
    }

    /** The app's own refresh of the trial counters (cmd 1117), as after login. */
    static void refreshTrials() {
        // No callback is passed; the result shows up in CommonSetting, so completion is detected
        // by a positive write limit.
        new BizGetConsumeInfoRequest(BaseApplication.getInstance()).consumeInfo(null);
        waitFor(() -> CommonSetting.instance().getAIWriteLimit() > 0);
    }

    /** Whether the user's favourites hold the text (Room refuses queries on the main thread). */
    static boolean isFavourite(String user, String text) {
        try {
            // Runs the query on a fresh worker thread and blocks on the future until it has
            // finished.
            return java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> AppDatabase.getInstance().queryRecord(user, text) != null).get();
        } catch (Exception e) {
            // Checked exceptions from the future, whether execution or interruption, are rethrown
            // unchecked so callers can use this inside lambdas.
            throw new RuntimeException(e);
        }
    }

    /** Long-presses a list row and taps an entry of the menu it pops up. */
    static void menu(RecyclerView list, int row, int id) {
        // row is a child index of the list, not an adapter position.
        list.getChildAt(row).performLongClick();
        // The popup is found as the application's latest popup window, and the entry is looked up
        // by id in its content view.
        shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Copies a row through its menu, agreeing to the clipboard notice shown on the first copy; returns the clipboard text. */
    static String copy(RecyclerView list, int row) {
        menu(list, row, R.id.copy_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the clipboard write posted by the accepted notice run before the clipboard is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clip = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(clip.getPrimaryClip().getItemAt(0).getText());
    }

    /** The view of an adapter position, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        // Scrolls first and then waits for the layout pass that creates the holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text a chat list row shows. */
    static String rowText(RecyclerView list, int row) {
        // An index past the laid-out children, or a row without content_tv, gives "" rather than
        // an exception.
        View v = row < list.getChildCount() ? list.getChildAt(row).findViewById(R.id.content_tv) : null;
        return v == null ? "" : String.valueOf(((TextView) v).getText());
    }

    /** Lets the app's delayed work of the next ms run. */
    static void idle(long ms) {
        // Advances the main looper clock by ms, running every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock too, for typing animations) until the condition holds, at most ~10 s. */
    static void waitFor(BooleanSupplier condition) {
        AppTest.waitFor(condition, 100);
    }
}
