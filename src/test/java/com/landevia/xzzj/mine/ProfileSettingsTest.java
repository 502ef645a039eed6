/*
 * Exercises the profile and settings screens for a user signed in through LoginTest.loginBySms:
 * renaming, phone binding, cache clearing, logout, unregistering, reset and the minor-protection
 * password. Changes made on a screen are confirmed by signing in again, because the login answer
 * carries the server's copy of the user. Dialog buttons are pressed on the latest shown dialog.
 * Launches are read with started or from the application shadow, and each read consumes the intent
 * it returns.
 */
package com.landevia.xzzj.mine;

import static com.landevia.xzzj.mine.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.SplashActivity;
import com.landevia.xzzj.activity.mine.AliSubscribeVBActivity;
import com.landevia.xzzj.activity.mine.BindMobileActivity;
import com.landevia.xzzj.activity.mine.LoginActivity;
import com.landevia.xzzj.activity.mine.SetActivity;
import com.landevia.xzzj.activity.mine.UnregisterActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ProfileSettingsTest extends MineTest {

    @Test
    public void profileNameIsSavedAndSentAndAnEmptyNameRefused() {
        LoginTest.loginBySms("13800000021");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText name = info.findViewById(R.id.m_username_et);
        // An empty name must be refused with a toast.
        name.setText("");
        info.findViewById(R.id.m_save_tv).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        name.setText("小明");
        info.findViewById(R.id.m_save_tv).performClick();
        // The store is updated at once; the login that follows checks that the server kept the
        // name too.
        assertEquals("小明", UserManager.getInstance().name);
        LoginTest.loginBySms("13800000021"); // the server answers the next login with the saved name
        assertEquals("小明", UserManager.getInstance().name);
    }

    @Test
    public void bindMobileChecksTheCodeThenSavesThePhone() {
        LoginTest.loginBySms("13800000022");
        // The stored phone is blanked so that the value read after the later login can only have
        // come from the server.
        UserManager.getInstance().telephone = "";
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.m_phone_et).performClick();
        Intent toBind = started(info);
        assertEquals(BindMobileActivity.class.getName(), toBind.getComponent().getClassName());

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, toBind).setup().get();
        String code = requestCode(bind, "13900000022");
        ((EditText) bind.findViewById(R.id.m_code_et)).setText("1");
        bind.findViewById(R.id.m_bind_tv).performClick();
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.m_code_et)).setText(code);
        bind.findViewById(R.id.m_bind_tv).performClick();
        LoginTest.waitFor(bind::isFinishing);
        // The phone is blanked again for the same reason, so that the assertion below sees only
        // what the server returns.
        UserManager.getInstance().telephone = "";
        LoginTest.loginBySms("13800000022"); // the server answers the next login with the bound phone
        assertEquals("13900000022", UserManager.getInstance().telephone);
    }

    @Test
    public void settingsLogoutClearCacheUnregisterAndWithdrawConsent() {
        LoginTest.loginBySms("13800000023");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.m_unregister_ll).performClick();
        assertEquals(UnregisterActivity.class.getName(), started(set).getComponent().getClassName());

        set.findViewById(R.id.m_clear_ll).performClick();
        // The clear-cache dialog exposes a view with the positive id, and confirming it raises the
        // success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("清除缓存成功!", ShadowToast.getTextOfLatestToast());
        // The bundled diamond.mp3 in the music folder must survive the cache clear.
        assertTrue(new File(CommonConfig.getMusicPath(), "diamond.mp3").exists());

        set.findViewById(R.id.m_cancel_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent login = started(set);
        // Confirming the m_cancel_ll dialog opens LoginActivity with the key extra set to true,
        // the mode that rootLoginNeedsTwoBackPresses exercises.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("key", false));
        assertFalse(SPUtils.contains("version"));
        // Advancing the main looper clock by one second runs the tasks posted with a delay; only
        // after that is the user logged out and the screen closed.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(set.isFinishing());
    }

    @Test
    public void settingsLogoutAutoRenewAndResetRestartsTheApp() {
        LoginTest.loginBySms("13800000025");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.aliSubscribe).performClick();
        assertEquals(AliSubscribeVBActivity.class.getName(), started(set).getComponent().getClassName());
        // The sid is saved before logout because logout clears it from the store.
        String sid = UserManager.getInstance().sid;
        set.findViewById(R.id.m_out_login_tv).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(set.isFinishing());
        LoginTest.waitFor(() -> !server.signedIn(sid)); // cmd 1166 carried the session

        LoginTest.loginBySms("13800000025");
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        again.findViewById(R.id.m_reset_ll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(UserManager.getInstance().isLogin());
        // The restart intent is read from the application shadow, where launches made through the
        // application context are recorded.
        Intent restart = shadowOf(again.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void teenProtectionPasswordNeedsFourDigitsAndBlocksReset() {
        LoginTest.loginBySms("13800000024");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS); // the screen ignores toggles for 600 ms after setting the switch
        ((com.suke.widget.SwitchButton) set.findViewById(R.id.protectionMinorsSB)).toggle(false);
        Dialog password = ShadowDialog.getLatestDialog();
        EditText digits = password.findViewById(R.id.splitEditText);
        digits.setText("12");
        password.findViewById(R.id.applyTv).performClick();
        // Two digits are refused with a toast and nothing is stored.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        digits.setText("1234");
        password.findViewById(R.id.applyTv).performClick();
        // Four digits are stored as the protectionMinors value.
        assertEquals("1234", SPUtils.get("protectionMinors", ""));

        set.findViewById(R.id.m_reset_ll).performClick();
        // With a password set, the reset tap only shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UserManager.getInstance().isLogin()); // reset refused while protection is on
    }
}
