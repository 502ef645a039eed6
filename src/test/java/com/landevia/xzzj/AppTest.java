package com.landevia.xzzj;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.landevia.xzzj.db.UserManager;

import standin.backend.BackendServer;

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
}
