/*
 * Robolectric test that starts at the splash screen, accepts the consent dialog and then follows
 * each path in WAYS from a fresh home screen. At every step it checks the current window, the
 * newest activity or a dialog the last tap opened, then taps the next control by its id name.
 * controls walks the view tree for controls, and hit repeats Android's own top-down touch search,
 * so a control fails when another view takes a tap at its centre. Activities opened on one path
 * are destroyed before the next path begins.
 */
package com.landevia.xzzj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Walks the app by touch from its launcher on a phone of 360 x 740 dp: on every screen and dialog
 * on the way, each control (a view with a click listener, a seek bar, an input) has a size, lies
 * on the screen or scrolls onto it, and a touch at its centre reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-hdpi")
public class WalkTest extends AppTest {
    /** Ways in from the home screen: the controls touched in turn; "list:n" is the list's row n. */
    private static final String[][] WAYS = {
            {"m_home_ll", "m_original_ll", "advanced_setup_tv"},
            {"m_home_ll", "m_video_create_ll", "audio_ll"},
            {"m_home_ll", "m_expert_ll", "m_document_ll"},
            {"m_creater_ll", "m_creater_lv:0"},
            {"m_inspiration_ll", "inspiration_btn00", "id_card_tools01"},
            {"m_inspiration_ll", "inspiration_example_list:0"},
            {"m_tool_ll", "tv_1"},
            {"m_mine_ll", "m_userinfo_ll", "mobile"},
    };

    @Test
    public void everyControlOnTheWayTakesATouch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        checkControls("consent", consent);
        touch(consent, "agreement");
        // The started home intent is kept and built anew for every path, so each path starts from
        // an untouched home.
        Intent home = shadowOf(splash).getNextStartedActivity();
        for (String[] way : WAYS) {
            List<ActivityController<?>> opened = new ArrayList<>();
            Activity screen = null;
            View window = null;
            Intent next = home;
            // Runs way.length + 1 times: for a path of three taps it checks home, then the window
            // after each tap, labelled by the taps so far, such as "home > m_home_ll", and breaks
            // after the last check.
            for (int i = 0; ; i++) {
                // A null intent means the last tap started no activity, so the same screen, or the
                // dialog it opened, is checked and tapped next.
                if (next != null) {
                    opened.add(Robolectric.buildActivity(activity(next), next).setup());
                    screen = (Activity) opened.get(opened.size() - 1).get();
                    window = screen.getWindow().getDecorView();
                }
                checkControls("home > " + String.join(" > ", Arrays.copyOf(way, i)), window);
                if (i == way.length) {
                    break;
                }
                Dialog before = ShadowDialog.getLatestDialog();
                touch(window, way[i]);
                next = shadowOf(screen).getNextStartedActivity();
                // The newest dialog is compared by identity with the one from before the tap, so a
                // dialog shown earlier on the path is not taken as new.
                if (next == null && ShadowDialog.getLatestDialog() != before) {
                    window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                }
            }
            opened.forEach(ActivityController::destroy);   // one home at a time, as on a phone
        }
    }

    private static Class<? extends Activity> activity(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every control of the window's shown page: not 0 px, on the screen once scrolled to, reached by a touch. */
    private static void checkControls(String screen, View window) {
        // Runs pending layout and posted work first, so sizes and positions are final before they
        // are read.
        ShadowLooper.idleMainLooper();
        for (View v : controls(window, new ArrayList<>())) {
            String name = screen + ": " + name(v);
            assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name + " is off the screen", onScreen(v));
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            View hit = hit(window, r.exactCenterX(), r.exactCenterY());
            // The centre comes from the visible rectangle, so a partly scrolled-off control is
            // tested where it shows; the view hit must be the control itself or one of its
            // children.
            assertTrue(name + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)), hit != null && isWithin(hit, v));
        }
    }

    private static List<View> controls(View v, List<View> found) {
        // Hidden views are skipped along with all their children; of a ViewPager's pages only the
        // one whose left edge equals the pager's scroll offset, the page on screen, is walked.
        if (v.getVisibility() != View.VISIBLE || v.getParent() instanceof ViewPager && v.getLeft() != ((View) v.getParent()).getScrollX()) {
            return found;
        }
        if (isControl(v)) {
            found.add(v);
        }
        // A view that is not a ViewGroup runs this loop zero times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            controls(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    /** The view that a touch at (x, y) of the window reaches: the topmost shown one there that takes clicks. */
    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are in window coordinates; a point outside them, or a hidden view, ends the
        // search in this branch.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        // Children are tried from last to first because later children draw on top; the first that
        // claims the point wins, so of two overlapping buttons the one added later gets the tap.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View h = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (h != null) {
                return h;
            }
        }
        // A view that takes no clicks gives null, so the search falls back to siblings beneath it
        // and then to its parent.
        return v.isClickable() || isControl(v) ? v : null;
    }

    private static boolean isControl(View v) {
        return v.hasOnClickListeners() || v instanceof SeekBar || v instanceof EditText;
    }

    private static boolean isWithin(View v, View ancestor) {
        // Starts at the view itself and climbs parents until one is not a View, which happens
        // above the view root.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at the centre of the control (a list's row for "list:n"), scrolled onto the screen first. */
    private static void touch(View window, String control) {
        // "m_creater_lv:0" gives the id name m_creater_lv and row 0; a name with no colon gives
        // row -1, meaning the view itself.
        String[] parts = control.split(":");
        // getIdentifier gives 0 for a name the app does not define.
        int id = window.getResources().getIdentifier(parts[0], "id", window.getContext().getPackageName());
        int row = parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        // a screen's lists and entries may come from the server
        waitFor(() -> window.findViewById(id) != null && (row < 0 || ((ViewGroup) window.findViewById(id)).getChildCount() > row), 100);
        // The row is the nth child laid out, which in a scrolled list need not be the nth item of
        // its adapter.
        View v = row < 0 ? window.findViewById(id) : ((ViewGroup) window.findViewById(id)).getChildAt(row);
        assertTrue(control + " is off the screen", onScreen(v));
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        pause();
        long t = SystemClock.uptimeMillis();
        // Down and up fall on the same point 50 ms apart, well under the long-press timeout, so
        // views see a plain tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        // Lets the click handlers run, so started activities and shown dialogs are recorded before
        // the caller looks for them.
        ShadowLooper.idleMainLooper();
    }

    private static String name(View v) {
        // The id's entry name is added when the view has one, giving names such as "LinearLayout
        // m_home_ll".
        return v.getClass().getSimpleName() + (v.getId() == View.NO_ID ? "" : " " + v.getResources().getResourceEntryName(v.getId()));
    }
}
