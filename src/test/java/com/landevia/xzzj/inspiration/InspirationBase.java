/*
 * Provides the helpers shared by the inspiration tests: a polling wait, a login that waits for the
 * session, and navigators that reach a screen from the home banner or the material tabs. The wait
 * lets both the main looper and real background threads make progress. Every wait goes through
 * await, which fails the test once 30 seconds have passed.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.inspiration.LocalMaterialActivity;
import com.landevia.xzzj.fragment.MaterialFragment;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.db.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the inspiration-tab tests: sign in through the app's own login request, wait for replies. */
abstract class InspirationBase extends AppTest {

    /**
     * Polls done until it is true. Each round runs main-looper tasks due within 50 ms, then sleeps
     * 50 ms of real time so network threads can answer. Once 30 seconds have passed, the next
     * false check fails with "timed out", and an interrupt is rethrown unchecked.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The intent with which the home banner at this position opens its screen (a class name from the server's list). */
    static Intent bannerOpens(int position, Class<?> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner view's first child is taken as its ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the server's banner list has given the pager more than position pages.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > position);
        // Without smooth scrolling, the page becomes current at once.
        pages.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // Every attached page is clicked, because pager children are not ordered by position. The
        // loop below then picks the wanted intent out of all the started ones.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        // Drains the started intents in order and returns the first one aimed at screen. Intents
        // started by other banners are discarded.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError("no banner opens " + screen);
    }

    /** The material screen's type pages, once the first page's list holds the stand-in's two materials. */
    static ViewPager materialTypes(LocalMaterialActivity act) {
        // Fragments attach after setup, so the lookup waits for the list to be non-empty.
        await(() -> !act.getSupportFragmentManager().getFragments().isEmpty());
        MaterialFragment tab = (MaterialFragment) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MaterialFragment).findFirst().get();
        ViewPager types = tab.getView().findViewById(R.id.viewpager);
        // The pager is ready when both type pages exist and the first list found holds two items.
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2 && types.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) types.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        return types;
    }

    static void login(String phone) {
        // Starts the SMS login flow, then waits until UserManager reports a session.
        startSmsLogin(phone);
        await(() -> UserManager.getInstance().isLogin());
    }
}
