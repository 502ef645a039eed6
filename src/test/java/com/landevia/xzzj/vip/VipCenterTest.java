/*
 * Drives the VIP purchase screen ChargeActivity2 under Robolectric. Each test logs in with its own
 * phone number, opens the screen through openVipCentre, and picks a product or the coupon. It then
 * walks the pay dialog and its confirm tip. No payment completes, so every test ends on the unpaid
 * toast, on a pay request handed off, or on VIP status still being false. Dialogs are reached
 * through ShadowDialog.getLatestDialog, so steps must run in the order the screen opens them, and
 * the helpers assume the dialog they want is the newest.
 */
package com.landevia.xzzj.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.RedeemCodeDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

public class VipCenterTest extends VipSteps {

    private static ChargeActivity2 openVipCentre() {
        // Extra key 0 opens the VIP page, while vipBuysAFuelPackUnpaid passes 1. The wait returns
        // only once the product grid exists and its adapter has rows, so callers never see an
        // empty grid.
        ChargeActivity2 a = Robolectric.buildActivity(ChargeActivity2.class, new Intent().putExtra("key", 0)).setup().get();
        waitFor(() -> a.findViewById(R.id.m_vip_gv) != null && ((GridView) a.findViewById(R.id.m_vip_gv)).getCount() > 0);
        return a;
    }

    /** The question of the pay tip shown last; confirms it. */
    private static String confirmPayTip() {
        // The cast assumes the newest dialog is the AlertDialog tip and throws ClassCastException
        // if another dialog opened after it. The message is read before the click because
        // confirming closes the tip.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) tip.findViewById(android.R.id.message)).getText().toString();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return question;
    }

    /** Picks Alipay in the PayDialog, confirms the tip (it asks the question) and waits for the app's unpaid message. */
    private static void payWithAlipay(String question) {
        // The PayDialog must be the newest dialog here. Tapping its Alipay row opens the tip,
        // whose question is compared before the toast is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_alipay_ll).performClick();
        assertEquals(question, confirmPayTip());
        waitForToast("支付未完成");
    }

    @Test
    public void productsAndPurchaseEndUnpaid() {
        login("13800001501");
        ChargeActivity2 a = openVipCentre();
        // Three products and seven type entries are fixed expectations. The coupon row stays
        // hidden until a back press reveals it, as backKeyOffersTheCouponThenPaysUnpaid shows.
        assertEquals(3, ((GridView) a.findViewById(R.id.m_vip_gv)).getCount());
        assertEquals(7, ((GridView) a.findViewById(R.id.m_type_gv)).getCount());
        assertEquals(View.GONE, a.findViewById(R.id.m_get_coupon_ll).getVisibility());
        // With no product tapped, the pay label already carries the price 30.00.
        assertEquals("确认协议并支付￥30.00", ((TextView) a.findViewById(R.id.m_pay_tv)).getText().toString());
        // The label asks to confirm the agreement, so the box is ticked before paying.
        a.findViewById(R.id.m_choice_iv).performClick();
        a.findViewById(R.id.m_pay_tv).performClick();
        payWithAlipay("确认开通会员?");
        assertFalse(ChargeManager.getInstance().hasVipStatus());
    }

    @Test
    public void weChatPayHandsTheOrderToWeChatAndStaysUnpaid() {
        login("13800001505");
        // lastReq is a static that outlives earlier tests, so it is cleared here. Otherwise the
        // wait below could pass on an old PayReq.
        WXAPIFactory.lastReq = null;
        ChargeActivity2 a = openVipCentre();
        a.findViewById(R.id.m_choice_iv).performClick();
        a.findViewById(R.id.m_pay_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_wx_ll).performClick();
        assertEquals("确认开通会员?", confirmPayTip());
        // Waiting for a PayReq rather than a toast shows this path hands the order to the SDK
        // instead of ending in the unpaid message.
        waitFor(() -> WXAPIFactory.lastReq instanceof PayReq);
        assertTrue(((PayReq) WXAPIFactory.lastReq).prepayId.startsWith("wxT"));
        login("13800001505"); // the app's own refresh of the VIP state
        assertFalse(ChargeManager.getInstance().hasVipStatus());
    }

    @Test
    public void autoRenewProductPaysUnpaid() {
        login("13800001506");
        ChargeActivity2 a = openVipCentre();
        GridView products = a.findViewById(R.id.m_vip_gv);
        // performItemClick needs a row view, so the adapter builds one for position 2, the third
        // product; the id passed is also 2.
        products.performItemClick(products.getAdapter().getView(2, null, products), 2, 2);
        // The renewal note at 25.00 appears only once the selection is applied, hence the wait.
        waitForText(a, "到期后以25.00元续费");
        a.findViewById(R.id.m_choice_iv).performClick();
        a.findViewById(R.id.m_pay_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Alipay's data notice
        // This auto-renew path shows only the data notice, with no PayDialog or question tip, and
        // then goes straight to the unpaid toast.
        waitForToast("支付未完成");
        assertFalse(ChargeManager.getInstance().hasVipStatus());
    }

    @Test
    public void backKeyOffersTheCouponThenPaysUnpaid() {
        login("13800001502");
        ChargeActivity2 a = openVipCentre();
        // The first back press does not finish the screen; it opens the coupon dialog instead.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // The coupon dialog is captured before the looper idles, because any dialog opened later
        // would replace it as the latest.
        Dialog coupon = ShadowDialog.getLatestDialog();
        // Idling runs the posted work that reveals the coupon row and reprices the pay button.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_get_coupon_ll).getVisibility());
        assertEquals("10", ((TextView) a.findViewById(R.id.m_coupon_price_tv)).getText().toString());
        // With the coupon, 30.00 minus 10 gives 20.0. This label prints one decimal place, unlike
        // the 30.00 one, so the exact string is pinned.
        assertEquals("确认协议并支付￥20.0", ((TextView) a.findViewById(R.id.m_pay_tv)).getText().toString());
        // A positive remaining time shows the coupon countdown was started.
        assertTrue(((CountdownView) a.findViewById(R.id.m_coupon_time_tv)).getRemainTime() > 0);
        coupon.findViewById(R.id.m_choice_iv).performClick();
        coupon.findViewById(R.id.m_buy_tv).performClick();
        payWithAlipay("确认开通会员?");
        // A second back press, after the coupon has been offered, does finish the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipBuysAFuelPackUnpaid() {
        login("13800001504");
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800001504"); // the app's own refresh of the VIP state
        // Extra key 1 selects pager page 1, the fuel pack page, as the assertion below checks.
        ChargeActivity2 a = Robolectric.buildActivity(ChargeActivity2.class, new Intent().putExtra("key", 1)).setup().get();
        waitForText(a, "确认协议并支付￥9.9");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.charge_view_pager)).getCurrentItem());
        // find only returns shown views, so a non-null result also proves the pay label is
        // displayed.
        View pay = find(a.getWindow().getDecorView(), "确认协议并支付￥9.9");
        assertTrue(pay.getGlobalVisibleRect(new Rect())); // on screen, not squeezed to 0 px
        pay.performClick();
        // The fuel pack has its own confirm dialog, and its m_sure_tv leads on to the PayDialog
        // that payWithAlipay expects.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv).performClick();
        payWithAlipay("确认购买加油包?");
    }

    @Test
    public void redeemCodeRefusesEmptyAndWrongCodes() {
        login("13800001503");
        // The dialog takes a freshly opened VIP screen as its Activity.
        RedeemCodeDialog dialog = new RedeemCodeDialog(openVipCentre());
        dialog.show();
        dialog.findViewById(R.id.m_pay_tv).performClick();
        // The empty field is refused at once, so no wait is needed. The wrong code needs a round
        // trip, hence waitForToast below.
        assertEquals("请输入兑换码号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.m_coupon_et)).setText("WRONG-CODE");
        dialog.findViewById(R.id.m_pay_tv).performClick();
        waitForToast("兑换码无效");
        // A rejected code still closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
