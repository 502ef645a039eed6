/*
 * Drives the sign-in screens under Robolectric and checks the results in the shared UserManager
 * singleton and on the mine tab's labels. The static helpers waitFor, minePage, text and started
 * are reused by MinePageTest and ProfileSettingsTest. minePage taps the home bottom bar and
 * returns the MineFragment's view, and started pops the next intent an activity launched.
 * Robolectric records launches instead of performing them, so each next screen is built from the
 * intent the previous screen started. Tests that must begin logged out clear UserManager first,
 * and the inherited after-test hook logs out again.
 */
package com.landevia.xzzj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.LoginActivity;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.MineFragment;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

public class LoginTest extends MineTest {

    /** Runs the main looper until the condition holds (at most ~10 s). */
    public static void waitFor(BooleanSupplier done) {
        AppTest.waitFor(done, 0);
    }

    /** The mine tab's page, opened from the home screen's bottom bar. */
    public static View minePage(HomeActivity home) {
        // The click only queues work on the main looper, so the looper is idled to let a fragment
        // shown through a posted transaction attach before the search below.
        home.findViewById(R.id.m_mine_ll).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the first MineFragment found, and its live view, so later reads see label
        // changes the page makes after a login.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Reached when no attached fragment is a MineFragment, which fails the calling test.
        throw new AssertionError("no mine page");
    }

    static String text(View page, int id) {
        // The cast throws ClassCastException if the id is not a TextView; an EditText passes
        // because it extends TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static Intent started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch, or null when none is left; callers call getComponent on it at once, so a missing
        // launch fails with a NullPointerException.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void mineTabLeadsToSmsLoginAndShowsTheUser() {
        UserManager.getInstance().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mine = minePage(home);
        // A cleared user shows the sign-in prompt label, which proves the page reads the
        // logged-out state.
        assertEquals("请登录", text(mine, R.id.m_name_tv));
        mine.findViewById(R.id.m_userinfo_ll).performClick();
        Intent toLogin = started(home);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.mobile).performClick();
        Intent toMobile = started(login);
        assertEquals(MobileLoginActivity.class.getName(), toMobile.getComponent().getClassName());
        // LoginActivity closes itself when it hands over to the mobile login screen.
        assertTrue(login.isFinishing());

        MobileLoginActivity act = Robolectric.buildActivity(MobileLoginActivity.class, toMobile).setup().get();
        act.findViewById(R.id.m_login_tv).performClick();
        // With the phone field still empty, the login tap is refused with this toast.
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        String code = requestCode(act, "13800000001");
        ((EditText) act.findViewById(R.id.m_code_et)).setText(code.equals("123456") ? "654321" : "123456");
        act.findViewById(R.id.m_choice_iv).performClick();
        act.findViewById(R.id.m_login_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the screen open and the store logged out.
        assertFalse(act.isFinishing() || UserManager.getInstance().isLogin());

        // The version key is removed so that the check after login proves the successful login
        // writes it again.
        SPUtils.remove("version");
        ((EditText) act.findViewById(R.id.m_code_et)).setText(code);
        act.findViewById(R.id.m_login_tv).performClick();
        // The login finishes the screen asynchronously, so the test polls for it instead of
        // asserting at once.
        waitFor(act::isFinishing);
        assertEquals("13800000001", UserManager.getInstance().telephone);
        assertTrue(SPUtils.contains("version"));

        // the open mine page shows the user once the home screen reports the login complete
        AppTest.waitFor(() -> text(mine, R.id.m_name_tv).equals(UserManager.getInstance().name), 100);
        // The ID label is the prefix with a full-width colon followed by the stored userId.
        assertEquals("ID：" + UserManager.getInstance().userId, text(mine, R.id.m_userinfo_tv));
    }

    @Test
    public void weChatLoginShowsTheUser() {
        UserManager.getInstance().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mine = minePage(home);
        mine.findViewById(R.id.m_userinfo_ll).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(home)).setup().get();
        login.findViewById(R.id.wx).performClick();
        // The WeChat button opens a confirmation dialog that must be accepted before the login
        // goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The loop exits only once the screen has closed and the store reports a login.
        waitFor(() -> login.isFinishing() && UserManager.getInstance().isLogin());
        assertEquals("weixin", UserManager.getInstance().authType);
        // A WeChat account is expected to show this default name on the already open page.
        AppTest.waitFor(() -> text(mine, R.id.m_name_tv).equals("微信用户"), 100);
        assertEquals("ID：" + UserManager.getInstance().userId, text(mine, R.id.m_userinfo_tv));
    }

    @Test
    public void oneKeyLoginSignsInWithTheDeviceNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.m_one_login_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("一键登录失败请使用其他登录方式", ShadowToast.getTextOfLatestToast()); // no number on the device
        // Giving the shadow TelephonyManager a line number makes the second one-key tap sign in
        // with that number, as the telephone check shows.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000077");
        login.findViewById(R.id.m_one_login_tv).performClick();
        waitFor(() -> login.isFinishing() && UserManager.getInstance().isLogin());
        assertEquals("13800000077", UserManager.getInstance().telephone);
    }

    @Test
    public void preLoginOffersOtherWaysAndSignsInWithWeChat() {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        pre.findViewById(R.id.sign_other_btn).performClick();
        // The launch is checked, and the same PreLoginActivity then serves the WeChat path.
        assertEquals(LoginActivity.class.getName(), started(pre).getComponent().getClassName());
        pre.findViewById(R.id.sign_weixin_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals("微信用户", UserManager.getInstance().name);
        assertTrue(pre.isFinishing());
    }

    @Test
    public void rootLoginNeedsTwoBackPresses() {
        // Setting the boolean key extra puts the screen in the mode where leaving by back press
        // needs a confirmation.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key", true)).setup().get();
        // The first press only warns with a toast and keeps the screen; the second press right
        // after it closes the screen.
        login.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void backViewClosesTheLoginScreens() {
        // Each screen is built without an intent, and the assertion message names the screen class
        // that failed.
        for (Class<? extends Activity> screen : List.of(LoginActivity.class, MobileLoginActivity.class, PreLoginActivity.class)) {
            Activity act = Robolectric.buildActivity(screen).setup().get();
            act.findViewById(R.id.m_back_iv).performClick();
            assertTrue(screen.getSimpleName(), act.isFinishing());
        }
    }
}
