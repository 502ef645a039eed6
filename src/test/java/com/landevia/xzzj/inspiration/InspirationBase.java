package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizThirdPartyLoginRequest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Shared steps of the inspiration-tab tests: sign in through the app's own login request, wait for replies. */
abstract class InspirationBase extends AppTest {

    /** The device is online (Robolectric's default network has no internet capability) and has shared storage. */
    @Before
    public void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ShadowEnvironment.addExternalDir("sdcard");
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void login(String phone) {
        UserManager.getInstance().clear();
        new BizThirdPartyLoginRequest(RuntimeEnvironment.getApplication()).start(new BizThirdPartyLoginRequest.BizThirdPartyLoginListener() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailed(String message) {
            }
        }, "SMS", phone, phone, "", "0", "", phone, "", "", "", "");
        await(() -> UserManager.getInstance().isLogin());
    }
}
