/*
 * Tests the earn and invite screens reached from the task tab. fromTaskTab hosts TaskFragment in a
 * bare FragmentActivity, taps an entry and builds the started screen through open, which resolves
 * the intent's class by name. loginAsInviterOfPayingUser sets up the state the earn screen
 * reports: the invitee binds to the inviter through the app's request, the server records a
 * payment for the invitee, and logging back in as the inviter lets the screens load the inviter's
 * figures. tipText idles the looper and reads the message of the latest dialog.
 */
package com.landevia.xzzj.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.TaskFragment;
import com.landevia.xzzj.network.BizInviteInfoRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMMin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class EarnTest extends VipSteps {

    /** Opens the screen that a tap on the task tab's entry starts. */
    private static Activity fromTaskTab(int entry) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment's views at once, so the entry can be found and clicked
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskFragment()).commitNow();
        host.findViewById(entry).performClick();
        return open(host);
    }

    private static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // Looking the class up by name lets any screen the tab starts be built; an unknown
            // class fails the test as an assertion error.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An inviter whose invitee bound to them (the app's own 1052 request) and then paid. */
    private static void loginAsInviterOfPayingUser(String inviterPhone, String inviteePhone) {
        login(inviterPhone);
        String inviter = UserManager.getInstance().userId;
        login(inviteePhone);
        // A one-element array lets the anonymous listener set a flag that the wait below can read.
        boolean[] bound = new boolean[1];
        new BizInviteInfoRequest(BaseApplication.getInstance()).requestBindInvite(new BizInviteInfoRequest.BizInviteInfoListener() {
            @Override
            public void onSuccess(String result) {
                bound[0] = true;
            }

            @Override
            public void onFailed(String error) {
            }
        }, inviter);
        // Only onSuccess sets the flag, so a failed bind makes this wait run out.
        waitFor(() -> bound[0]);
        // The payment is recorded while the invitee is the current user, so their id is the one
        // read.
        server.paid(UserManager.getInstance().userId);
        login(inviterPhone);
    }

    private static String tipText() {
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void earnPageShowsStatsAndSharesTheInviteLink() {
        loginAsInviterOfPayingUser("13800001521", "13800001522");
        Activity earn = fromTaskTab(R.id.m_earn_ll);
        waitForText(earn, "可提现金额：9.00元"); // the award for the invitee's purchase
        assertEquals("1", ((TextView) earn.findViewById(R.id.m_invite_num_tv)).getText().toString());
        earn.findViewById(R.id.m_cash_ll).performClick();
        // With less than the minimum to withdraw, the cash tap shows a tip instead of starting a
        // withdrawal.
        assertEquals("满200才能提现，继续分享赚佣金吧", tipText());

        // The mode is set before the poster save below, which the test expects to need it.
        shadowOf(earn.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), earn.getPackageName(), AppOpsManager.MODE_ALLOWED); // "all files access" granted
        View invite = earn.findViewById(R.id.m_invite_tv);
        assertTrue(onScreen(invite)); // 邀请好友, scrolled to
        invite.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_wx_ll).performClick();
        // The WeChat entry is expected to share a mini program card whose path carries the current
        // user's id.
        assertEquals("pages/home/home?userid=" + UserManager.getInstance().userId, ((UMMin) ShareAction.lastShared).getPath()); // the card shared
        earn.findViewById(R.id.m_invite_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_poster_ll).performClick();
        // Both conditions are needed: the share dialog can remain the latest dialog until the save
        // finishes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && tipText().equals("保存图片成功,请到相册查看")); // the QR poster saved
        earn.findViewById(R.id.m_invite_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_link_ll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("成功获取您的专属推广链接（链接有效期时间29天），复制链接分享好友！", tipText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the two confirmations the link is expected on the clipboard; only its server
        // prefix is checked.
        ShadowLooper.idleMainLooper();
        ClipboardManager clip = (ClipboardManager) earn.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(server.url() + "/files/invite-"));
    }

    @Test
    public void inviteesAwardsAndWithdraw() {
        loginAsInviterOfPayingUser("13800001523", "13800001524");
        Activity earn = fromTaskTab(R.id.m_earn_ll);
        waitForText(earn, "可提现金额：9.00元");
        earn.findViewById(R.id.m_invite_num_ll).performClick();
        // Each statistic opens a list screen, which must show the invitee's number or the award
        // amount.
        waitForText(open(earn), "13800001524");
        earn.findViewById(R.id.m_consume_num_ll).performClick();
        waitForText(open(earn), "9.00");
        earn.findViewById(R.id.m_income_num_ll).performClick();
        Activity cash = open(earn);
        cash.findViewById(R.id.m_cash_tv).performClick();
        // The withdraw button leads to online customer service, which is reported unavailable
        // here.
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaLinkIsCheckedThenSubmitted() {
        login("13800001525");
        Activity media = fromTaskTab(R.id.m_video_ll);
        media.findViewById(R.id.m_commit_tv).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.pay_tv).performClick();
        // An empty link field is refused with a toast before anything is submitted.
        waitForToast("请粘贴图文或视频链接!");
        ((EditText) form.findViewById(R.id.coupon_et)).setText("https://v.example/abc");
        form.findViewById(R.id.pay_tv).performClick();
        // A filled link is submitted, and success is shown in an AlertDialog rather than a toast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("提交成功,客服审核后即可兑换会员!", tipText());
    }
}
