/*
 * Tests the launch path. On first launch the splash screen shows a privacy dialog, and agreeing
 * starts HomeActivity and stores a "version" preference, after which the splash opens home
 * directly. Refusing finishes the splash without starting anything. HomeActivity selects the page
 * given by its "index" extra and switches pages from its tab buttons.
 */
package com.landevia.xzzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.SplashActivity;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class LauncherTest extends AppTest {

    @Test
    public void consentOpensHomeAndIsRemembered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The privacy dialog is expected right after setup, with no looper idling.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.agreement).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stored key is what lets the second launch below go straight to HomeActivity.
        assertTrue(SPUtils.contains("version"));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only the started activity is checked for the second launch.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalClosesTheLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreement).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // Null means no activity was started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeOpensTheTabItIsAskedFor() {
        // Page 1 must be selected at creation, before any tap.
        Intent intent = new Intent().putExtra("index", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.m_mine_ll).performClick();
        // The "mine" button selects page 4 of the pager.
        assertEquals(4, pager.getCurrentItem());
    }
}
