package com.landevia.xzzj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizThirdPartyLoginRequest;
import com.landevia.xzzj.utils.Utils;

import standin.backend.BackendServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric with every backend call pointed at the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("xzzj.server", server.url());
        }
    }

    /**
     * An online device (Robolectric's default network lacks the internet capability) with shared
     * storage (the app's storage checks read it), nobody signed in, a new server.
     */
    @Before
    public void freshDevice() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getNetworkCapabilities(cm.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        ShadowEnvironment.addExternalDir("sdcard");
        UserManager.getInstance().clear();
        server.reset();
    }

    /** Starts the app's own SMS login request for the phone, whoever was signed in signed out first. */
    protected static void startSmsLogin(String phone) {
        UserManager.getInstance().clear();
        new BizThirdPartyLoginRequest(BaseApplication.getInstance()).start(new BizThirdPartyLoginRequest.BizThirdPartyLoginListener() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailed(String message) {
            }
        }, "SMS", phone, "", "", "0", "", phone, "", "", "", "");
    }

    /** Logs in as a person would on MobileLoginActivity: phone, SMS code from the stand-in, consent, login. */
    public static void loginBySms(String phone) {
        MobileLoginActivity act = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.m_code_et)).setText(requestCode(act, phone));
        act.findViewById(R.id.m_choice_iv).performClick();
        act.findViewById(R.id.m_login_tv).performClick();
        waitFor(() -> act.isFinishing() && UserManager.getInstance().isLogin(), 0);
    }

    /**
     * Types the phone on a login or bind screen, taps its code button once after a pause and waits
     * until the screen holds the code that the stand-in sent.
     */
    protected static String requestCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.m_phone_et)).setText(phone);
        pause();
        screen.findViewById(R.id.m_code_tv).performClick();
        waitFor(() -> server.smsCode(phone) != null && server.smsCode(phone).equals(field(screen, "serverCode")), 0);
        return server.smsCode(phone);
    }

    /** A tap after a pause: the app's double-tap guard (Utils.isFastDoubleClick) is static and outlives a test. */
    protected static void pause() {
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    protected static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started, opened the way the system would open it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of each code span (the part that copies on a tap) in a text view. */
    protected static String codeSpans(TextView field) {
        Spanned text = (Spanned) field.getText();
        StringBuilder spans = new StringBuilder();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            spans.append('[').append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(']');
        }
        return spans.toString();
    }

    /** The row the list's adapter makes and binds for a position, as the list would show it, whether or not the list is laid out. */
    protected static View boundRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Scrolls v into view as a finger would (its scrolling parents move) and tells whether it is then on screen, not 0 px. */
    protected static boolean onScreen(View v) {
        ShadowLooper.idleMainLooper();   // lays it out
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v.getGlobalVisibleRect(new Rect());
    }

    /** A finger's swipes up from the list's bottom to the screen's top (sent to its window) until the list ends: at its end the pull loads more. */
    protected static void pullUp(View list) {
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // lays the list out
            Rect r = new Rect();
            assertTrue(list.getGlobalVisibleRect(r));
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 12; i++) {   // down, ten steps up, a rest (so no fling), up
                list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + (i <= 10 ? i * 50L : 1000L), i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP
                        : MotionEvent.ACTION_MOVE, r.centerX(), r.bottom - 1 - (r.bottom - 2) * Math.min(i, 10) / 10f, 0));
            }
            ShadowLooper.idleMainLooper();
        } while (list.canScrollVertically(1));
    }

    /**
     * Waits (at most 3 s) while the app's background workers (OkHttp calls, RxJava, AsyncTask,
     * executors, its own threads) still run, so that what they post reaches this test's main
     * looper and not the next test's set-up. Then closes this test's windows: a worker that
     * posts later could otherwise lay one out in the next test's set-up, before there is an app.
     */
    @After
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream().anyMatch(t ->
                t.getState() == Thread.State.RUNNABLE && t.getName().matches("OkHttp http.*|RxCached.*|AsyncTask.*|pool-.*|Thread-\\d+"))) {
            Thread.sleep(20);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : windows.getWindowViews()) {
            windows.removeView(window, true);
        }
    }

    /**
     * Runs the main looper, idleMillis of its clock at a time (0: only what is due), until done
     * holds while the stand-in answers on other threads; fails after 30 s.
     */
    public static void waitFor(BooleanSupplier done, long idleMillis) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(idleMillis, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
