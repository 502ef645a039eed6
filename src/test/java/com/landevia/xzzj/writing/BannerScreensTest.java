/*
 * Reaches the screens that open only from the home banner. fromBanner builds a HomeActivity, waits
 * for the banner pages, clicks page i and returns the screen it started through next. Each test
 * then drives those screens as a user would, logging in first where needed, and checks toasts,
 * results and whether buttons stay on screen. roundTrip covers screens that send text to
 * ResultShowActivity for a result and take it back, while creates covers screens that only start
 * it. The group-page test fetches the help page over HTTP from the server and calls the page
 * bridge with the arguments found in its script.
 */
package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.AIContinueActivity;
import com.landevia.xzzj.activity.home.ChangeTextActivity;
import com.landevia.xzzj.activity.home.PCActivity;
import com.landevia.xzzj.activity.home.ResultActivity;
import com.landevia.xzzj.activity.home.SpeedActivity;
import com.landevia.xzzj.activity.home.SubtitleActivity;
import com.landevia.xzzj.activity.home.SummaryActivity;
import com.landevia.xzzj.activity.home.YearEndCreateActivity;
import com.landevia.xzzj.activity.mine.AddGroupActivity;
import com.landevia.xzzj.activity.mine.EquityExplanationActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.mine.VideoTimeActivity;
import com.landevia.xzzj.activity.task.MediaActivity;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.dialog.ShareDialog2;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.widget.StreamEditText;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The screens only the banner's open-by-class-name route reaches. */
public class BannerScreensTest extends WritingSteps {

    /** Opens banner page i of the home tab and returns the screen it started. */
    private static <T extends Activity> T fromBanner(int i, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner's first child is its ViewPager. A page view exists only after
        // instantiateItem, which is why the click goes through the adapter.
        ViewPager pages = (ViewPager) ((ConvenientBanner<?>) home.findViewById(R.id.banner)).getChildAt(0);
        // Pages load after setup, so no page is clicked until there are at least seven.
        waitFor(() -> pages.getAdapter().getCount() >= 7);
        ((View) pages.getAdapter().instantiateItem(pages, i)).performClick();
        // Every call builds a new HomeActivity, so each screen starts from a fresh home.
        return next(home, type);
    }

    /** Refuses the empty field, then types text, streams the result on ResultShowActivity and hands it back. */
    private static void roundTrip(Activity page, int createId, String text) {
        page.findViewById(createId).performClick();
        // With the field still empty, the first tap must start nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.m_input_et)).setText(text);
        // The long input must not push the create button off screen.
        assertTrue(onScreen(page.findViewById(createId)));
        page.findViewById(createId).performClick();
        // The page starts the result screen for a result, and that intent is popped here. The
        // plain started-activity queue is drained on the next line so a later next call does not
        // see the same start again.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).getNextStartedActivity();
        // The result screen is built from the same intent, as if the system had started it.
        ResultShowActivity result = Robolectric.buildActivity(ResultShowActivity.class, asked.intent).setup().get();
        StreamEditText answer = result.findViewById(R.id.m_result_tv);
        // A set result intent marks the stream as finished, and only then is the answer text
        // checked.
        waitFor(() -> shadowOf(result).getResultIntent() != null);
        assertTrue(answer.getText().toString().contains(text));
        assertTrue(result.findViewById(R.id.m_save_tv).getGlobalVisibleRect(new Rect())); // 保存 below the long result
        // Handing the result back runs the page's result handling, which fills the page's own
        // result view that the caller then waits on.
        shadowOf(page).receiveResult(asked.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
    }

    @Test
    public void summaryAndTitleWritingShowTheStreamedResult() {
        login("13800000081");
        SummaryActivity summary = fromBanner(1, SummaryActivity.class);
        // Repeating the line eight times gives a long input, so the on-screen checks in roundTrip
        // test scrolling rather than a short form.
        String news = "图书馆今晚延长开放至十点。\n".repeat(8);
        roundTrip(summary, R.id.m_summary_tv, news);
        TextView shown = summary.findViewById(R.id.m_summary_txt_tv);
        waitFor(() -> shown.getText().toString().contains(news));

        SubtitleActivity title = fromBanner(2, SubtitleActivity.class);
        String run = "城市夜跑的人越来越多，江边步道上到处是跑步的年轻人。\n".repeat(5);
        roundTrip(title, R.id.m_create_tv, run);
        TextView titles = title.findViewById(R.id.m_result_tv);
        waitFor(() -> titles.getText().toString().contains(run));
        assertTrue(onScreen(title.findViewById(R.id.m_copy_tv))); // 复制 below the long result
    }

    @Test
    public void conversionNeedsVip() {
        login("13800000082");
        ChangeTextActivity change = fromBanner(3, ChangeTextActivity.class);
        // The empty field is checked before VIP status, as the order of the two toasts shows.
        change.findViewById(R.id.m_complicated_tv).performClick();
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.m_input_et)).setText("简体中文转换。\n".repeat(16));
        change.findViewById(R.id.m_complicated_tv).performClick();
        assertEquals("您还不是会员,此功能需开通会员才可使用!", ShadowToast.getTextOfLatestToast());

        // The backend flag takes effect only after login reloads the user, so the same phone logs
        // in again. The screen that is already open then passes the VIP check.
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800000082");
        change.findViewById(R.id.m_complicated_tv).performClick();
        TextView converted = change.findViewById(R.id.m_change_tv);
        // All sixteen lines, newlines included, must come back in traditional characters exactly.
        waitFor(() -> "簡體中文轉換。\n".repeat(16).equals(converted.getText().toString()));
        assertTrue(onScreen(change.findViewById(R.id.m_copy_tv)));
        ((EditText) change.findViewById(R.id.m_input_et)).setText("簡體中文轉換");
        // m_simple_tv converts the other way, traditional to simplified, into the same result
        // view.
        change.findViewById(R.id.m_simple_tv).performClick();
        waitFor(() -> "简体中文转换".equals(converted.getText().toString()));
        change.findViewById(R.id.m_delete_ll).performClick();
        assertFalse(converted.isShown()); // 重置 hides the result
    }

    @Test
    public void resultDesktopLinkAndSpeedScreens() {
        // This test never logs in, so these three screens are driven without an account.
        ResultActivity result = fromBanner(4, ResultActivity.class);
        result.findViewById(R.id.m_share_tv).performClick();
        // The share button must leave a ShareDialog2 showing. It is dismissed before moving on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2 && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        PCActivity pc = fromBanner(5, PCActivity.class);
        String link = ((TextView) pc.findViewById(R.id.link_tv)).getText().toString();
        // The shown link must be GrayControl's PC link, and copy must return that same text after
        // the tap.
        assertEquals(GrayControl.getInstance().getPcLink(), link);
        assertEquals(link, copy(pc.findViewById(R.id.copy_link_tv)));

        SpeedActivity speed = fromBanner(6, SpeedActivity.class);
        View scale = speed.findViewById(R.id.speed);
        // The scale has no size in the test, so it is laid out 1000 px wide by hand. An ACTION_UP
        // at x 800 is then 80% of the width, and the saved voice speed reads "80".
        scale.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 800, 50, 0));
        speed.findViewById(R.id.ok).performClick();
        assertEquals("80", CommonSetting.instance().getVoiceSpeed());
        assertEquals(1045, shadowOf(speed).getResultCode());
        assertTrue(speed.isFinishing());
    }

    /** Types the text and taps create; the screen starts the result screen. */
    private static void creates(Activity page, String text) {
        ((EditText) page.findViewById(R.id.m_input_et)).setText(text);
        page.findViewById(R.id.m_create_tv).performClick();
        // The start can follow asynchronous work, so the test peeks until an intent appears and
        // only then pops it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ResultShowActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void continuationYearEndMineAndTaskScreensRunFromTheBanner() throws Exception {
        login("13800000083");
        // Pages 10 and 11 each start ResultShowActivity after one tap with text entered.
        creates(fromBanner(10, AIContinueActivity.class), "清晨的湖面起了薄雾");
        creates(fromBanner(11, YearEndCreateActivity.class), "新年寄语");

        EquityExplanationActivity equity = fromBanner(12, EquityExplanationActivity.class);
        equity.findViewById(R.id.m_back_iv).performClick();
        assertTrue(equity.isFinishing());
        server.paid(UserManager.getInstance().userId); // 600 s of video time
        TextView total = fromBanner(13, VideoTimeActivity.class).findViewById(R.id.total_remain_time);
        // The time page fills its total after it opens, so the text is polled.
        waitFor(() -> "600秒".equals(total.getText().toString()));

        MediaActivity media = fromBanner(14, MediaActivity.class);
        media.findViewById(R.id.m_commit_tv).performClick();
        // Confirming with no link entered must give the paste-a-link toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_tv).performClick();
        waitFor(() -> "请粘贴图文或视频链接!".equals(ShadowToast.getTextOfLatestToast()));

        WebView helpPage = fromBanner(0, HelpActivity.class).findViewById(R.id.webView1); // 帮助: the help address, with the room below the title
        assertEquals(GrayControl.getInstance().getHelpUrl(), shadowOf(helpPage).getLastLoadedUrl());
        assertTrue(helpPage.getMeasuredHeight() > 0);
        // the help address's group page: its buttons' calls reach the page bridge as a tap would make them
        AddGroupActivity group = fromBanner(15, AddGroupActivity.class);
        WebView web = group.findViewById(R.id.webView1);
        String help = shadowOf(web).getLastLoadedUrl();
        // The group page loads the same help address as the help screen, and that address is
        // served by the server.
        assertEquals(GrayControl.getInstance().getHelpUrl(), help);
        assertTrue(help.startsWith(server.url()));
        // The page source is read over HTTP so the bridge gets the script's own arguments rather
        // than invented ones.
        String page = new String(new URL(help).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The non-greedy groups capture each quoted argument: three for the QQ call and two for
        // the WX call. find takes the first call of each in the page.
        Matcher qq = Pattern.compile("GroupHandler\\.jointQQ\\('(.*?)', '(.*?)', '(.*?)'\\)").matcher(page);
        Matcher wx = Pattern.compile("GroupHandler\\.jointWX\\('(.*?)', '(.*?)'\\)").matcher(page);
        assertTrue(qq.find() && wx.find());
        // This is the object registered under GroupHandler, the same one the page script would
        // call.
        AddGroupActivity.JoinGroupBridge bridge = (AddGroupActivity.JoinGroupBridge) shadowOf(web).getJavascriptInterface("GroupHandler");
        bridge.jointQQ(qq.group(1), qq.group(2), qq.group(3));
        // The third QQ argument must end the started URI, URL-encoded after "&k=".
        assertTrue(shadowOf(group).getNextStartedActivity().getDataString().endsWith("%26k%3D" + qq.group(3)));
        // The previous share is remembered so the WX call can be shown to produce a new share, and
        // that it is an image.
        Object shared = ShareAction.lastShared;
        bridge.jointWX(wx.group(1), wx.group(2));
        assertTrue(ShareAction.lastShared != shared && ShareAction.lastShared instanceof UMImage);
    }
}
