/*
 * Covers auto-renew subscriptions, invoices, video time and the equity notice. Every test starts
 * from a user with at least one purchase recorded on the server, made through loginWithPurchase.
 * cancelRenewal has to confirm two dialogs in order, idling the looper so that the second one is
 * showing before it is clicked. The auto-renew test reuses the detail intent after a successful
 * cancel to check that a second cancel is refused.
 */
package com.landevia.xzzj.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.AliSubscribeVBActivity;
import com.landevia.xzzj.activity.mine.BillsActivity;
import com.landevia.xzzj.activity.mine.EquityExplanationActivity;
import com.landevia.xzzj.activity.mine.QuitSubscribeActivity;
import com.landevia.xzzj.activity.mine.VideoTimeActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.db.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SubscribeAndBillsTest extends VipSteps {

    /** Logs in and has the stand-in record a paid purchase for the user (the only way to "paid"). */
    private static void loginWithPurchase(String phone) {
        login(phone);
        // The purchase is recorded after login, so screens built afterwards load it.
        server.paid(UserManager.getInstance().userId);
    }

    /** Confirms the tip and then the "cancel renewal" dialog of QuitSubscribeActivity. */
    private static void cancelRenewal(QuitSubscribeActivity quit) {
        quit.findViewById(R.id.m_subscribe_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second dialog is posted by the first one's button, so the looper is idled before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
    }

    @Test
    public void autoRenewListsAndCancels() {
        loginWithPurchase("13800001511");
        AliSubscribeVBActivity list = Robolectric.buildActivity(AliSubscribeVBActivity.class).setup().get();
        waitForText(list, "取消订阅");
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The first row of the list opens that subscription's detail screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        QuitSubscribeActivity quit = Robolectric.buildActivity(QuitSubscribeActivity.class, detail).setup().get();
        assertTrue(shows(quit.getWindow().getDecorView(), "自动续费状态：已开启"));
        assertTrue(shows(quit.getWindow().getDecorView(), "续费剩余时间：30天"));
        cancelRenewal(quit);
        waitForToast("取消订阅成功");
        assertTrue(quit.isFinishing());
        // A freshly built list must show the cancelled subscription as expired.
        waitForText(Robolectric.buildActivity(AliSubscribeVBActivity.class).setup().get(), "已失效");

        // The same intent is reused for a subscription that is already cancelled, so this cancel
        // is expected to fail.
        QuitSubscribeActivity stale = Robolectric.buildActivity(QuitSubscribeActivity.class, detail).setup().get();
        cancelRenewal(stale);
        waitForToast("取消订阅失败");
    }

    @Test
    public void invoiceFormChecksFieldsThenApplies() {
        loginWithPurchase("13800001512");
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        ListView lv = bills.findViewById(R.id.m_bill_lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // pause keeps this tap from counting as a double tap with an earlier one.
        pause();
        // A real row view is passed so the click handler gets the view it would get on screen.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertTrue(form.findViewById(R.id.apply_for).getGlobalVisibleRect(new Rect())); // 提交申请 on screen with 企业单位's fields
        form.findViewById(R.id.apply_for).performClick();
        // An empty form is refused.
        waitForToast("请填写完整的信息!");
        ((EditText) form.findViewById(R.id.enterprise_name_et)).setText("示例公司");
        ((EditText) form.findViewById(R.id.enterprise_tax_et)).setText("91110000000000000X");
        ((EditText) form.findViewById(R.id.enterprise_mailbox_et)).setText("a@b.cn");
        ((EditText) form.findViewById(R.id.enterprise_num_et)).setText("13800001512");
        // Once the four enterprise fields are filled, applying succeeds and the bills screen
        // closes.
        form.findViewById(R.id.apply_for).performClick();
        waitForToast("申请成功");
        assertTrue(bills.isFinishing());
    }

    @Test
    public void videoTimeAndEquityNotice() {
        loginWithPurchase("13800001513");
        // eleven purchases: the list opens on the first ten gains (10 a page), loading more adds the eleventh
        for (int i = 0; i < 10; i++) {
            server.paid(UserManager.getInstance().userId);
        }
        VideoTimeActivity time = Robolectric.buildActivity(VideoTimeActivity.class).setup().get();
        // 6600 seconds is the total the eleven purchases are expected to give.
        waitForText(time, "6600秒");
        waitForText(time, "0分钟");
        androidx.viewpager.widget.ViewPager pager = time.findViewById(R.id.viewpager);
        // Switching without animation makes the second page current at once.
        pager.setCurrentItem(1, false);
        waitForText(time, "开通会员赠送时长：");
        View gained = ((PagerAdapter) pager.getAdapter()).getItem(1).getView();
        ListView list = gained.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(list.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // Pulling up loads the next page, which adds the eleventh entry.
        pullUp(list);
        waitFor(() -> list.getAdapter().getCount() == 11);

        // The equity screen is checked on its own: it shows its title, and back closes it.
        EquityExplanationActivity equity = Robolectric.buildActivity(EquityExplanationActivity.class).setup().get();
        assertTrue(shows(equity.getWindow().getDecorView(), "权益调整说明"));
        equity.findViewById(R.id.m_back_iv).performClick();
        assertTrue(equity.isFinishing());
    }
}
