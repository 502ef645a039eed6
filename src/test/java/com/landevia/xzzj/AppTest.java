package com.landevia.xzzj;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.landevia.xzzj.db.UserManager;

import standin.backend.BackendServer;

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

    /** A device with shared storage (the app's storage checks read it), nobody signed in, a new server. */
    @Before
    public void freshDevice() {
        ShadowEnvironment.addExternalDir("sdcard");
        UserManager.getInstance().clear();
        server.reset();
    }

    /**
     * Waits (at most 3 s) while the app's background workers (OkHttp calls, RxJava, AsyncTask,
     * executors) still run, so that what they post reaches this test's main looper and not the
     * next test's set-up.
     */
    @After
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream().anyMatch(t ->
                t.getState() == Thread.State.RUNNABLE && t.getName().matches("OkHttp http.*|RxCached.*|AsyncTask.*|pool-.*"))) {
            Thread.sleep(20);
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
