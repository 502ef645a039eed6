/*
 * Tests for the mine page inside HomeActivity. They check what it shows for a signed-in user and a
 * VIP user, which screens its grids and buttons open, and the remaining time shown by use history.
 * They also check that a login state queued just before the page closes does no harm, and that
 * scanning asks for the camera permission first. The page is found through LoginTest.minePage, and
 * each click is checked through the intent it starts. clickGrid combines a grid click with reading
 * that intent.
 */
package com.landevia.xzzj.mine;

import static com.landevia.xzzj.mine.LoginTest.started;
import static com.landevia.xzzj.mine.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.AboutActivity;
import com.landevia.xzzj.activity.mine.BillsActivity;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.activity.mine.ScanActivity;
import com.landevia.xzzj.activity.mine.SetActivity;
import com.landevia.xzzj.activity.mine.UseHistoryActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.activity.permission.PermissionActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

public class MinePageTest extends MineTest {

    /**
     * The position is passed both as position and as id, so either way the page reads it, it gets
     * the same value.
     */
    private static Intent clickGrid(HomeActivity home, View page, int grid, int position) {
        ((GridView) page.findViewById(grid)).performItemClick(null, position, position);
        return started(home);
    }

    @Test
    public void vipUserSeesTheEndDate() {
        LoginTest.loginBySms("13800000015");
        // The first login gives the user id; VIP is set for that id, and the second login fetches
        // the user again with the VIP state.
        BackendServer.setVip(UserManager.getInstance().userId, true);
        LoginTest.loginBySms("13800000015");
        View page = LoginTest.minePage(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertTrue(text(page, R.id.m_viptime_tv).startsWith("会员到期时间:"));
    }

    @Test
    public void loggedInPageShowsTheUserAndOpensItsEntries() {
        LoginTest.loginBySms("13800000011");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = LoginTest.minePage(home);
        assertEquals(UserManager.getInstance().name, text(page, R.id.m_name_tv));
        // A non-VIP user sees the invitation text instead of an end date.
        assertEquals("开通会员尊享高级特权", text(page, R.id.m_viptime_tv));
        assertEquals(View.GONE, page.findViewById(R.id.m_ban_iv).getVisibility());

        page.findViewById(R.id.m_userinfo_ll).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(home).getComponent().getClassName());
        // Grid positions: option grid 2 opens bills; second grid 0 opens About, 3 opens settings
        // and 4 opens feedback.
        assertEquals(BillsActivity.class.getName(), clickGrid(home, page, R.id.m_option_gv, 2).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), clickGrid(home, page, R.id.m_option2_gv, 0).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), clickGrid(home, page, R.id.m_option2_gv, 3).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), clickGrid(home, page, R.id.m_option2_gv, 4).getComponent().getClassName());
    }

    @Test
    public void useHistoryShowsTheRemainingTimeFromTheServer() {
        LoginTest.loginBySms("13800000012");
        server.paid(UserManager.getInstance().userId); // 600 s of video time
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = clickGrid(home, LoginTest.minePage(home), R.id.m_option_gv, 0);
        assertEquals(UseHistoryActivity.class.getName(), next.getComponent().getClassName());
        UseHistoryActivity history = Robolectric.buildActivity(UseHistoryActivity.class, next).setup().get();
        // The load is triggered here; the wait below polls until the total reads 600秒, matching
        // the paid time.
        history.loadUserRights(false);
        LoginTest.waitFor(() -> "600秒".equals(text(history.getWindow().getDecorView(), R.id.tvTotal)));
        // FragmentPagerAdapter tags its fragments as android:switcher, the container id and the
        // item id; item 1 is the second page.
        RecyclerView gained = history.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.historyVp + ":1").getView().findViewById(R.id.recycler_view);
        LoginTest.waitFor(() -> ((BaseQuickAdapter<?, ?>) gained.getAdapter()).getData().size() == 1);   // the 获得 page's row
        // The single row shows +600, the same 600 s granted by paid.
        assertEquals("+600", text(boundRow(gained, 0), R.id.time_tv));
    }

    @Test
    public void loginStatesQueuedBeforeThePageClosesAreDropped() {
        // No login here: the page only needs to be open when the state is posted.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        LoginTest.minePage(home.get());
        RxBus.get().post("refresh", new WorkSessionData("logining"));
        ShadowLooper.idleMainLooper();   // handed to the page, which acts a second later
        // The page is closed before its delayed action runs.
        home.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // the queued state reaches no page: nothing throws
    }

    @Test
    public void scanAsksForTheCameraFirstAndRemembersARefusal() {
        LoginTest.loginBySms("13800000013");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = LoginTest.minePage(home);
        page.findViewById(R.id.m_scan_iv).performClick();
        Intent ask = started(home);
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission screen gets the camera as the first entry in its permissions list.
        assertEquals(Manifest.permission.CAMERA, ask.getStringArrayListExtra("permissions").get(0));

        PermissionActivity walk = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(walk).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, so this simulates the user refusing.
        walk.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        assertTrue(walk.isFinishing());
        // The refusal is stored under refuse_camera.
        assertEquals(true, SPUtils.get("refuse_camera", false));
        // A second launch with the same intent finds the stored refusal and shows a dialog instead
        // of asking again.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the remembered refusal offers the settings page

        // Once granted, the scan button skips PermissionActivity and goes straight to scanning.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.m_scan_iv).performClick();
        Intent scan = started(home);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is limited to QR codes through the SCAN_FORMATS extra.
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"));
        assertTrue(UserManager.getInstance().isLogin());
    }
}
