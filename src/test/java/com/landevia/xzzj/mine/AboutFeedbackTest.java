/*
 * Robolectric tests for the About, help, rating, report, complaint and WeChat service screens of
 * the mine section. Each test drives real activities through clicks and checks either the next
 * started Intent or the latest toast. Most tests first sign in through LoginTest.loginBySms, or
 * clear UserManager, because several screens act differently for a signed-out user. logWritten
 * puts a log file in the conf folder before the feedback screens run. Background work is awaited
 * with LoginTest.waitFor. The inherited server supplies the URLs, and the last test swaps one
 * entry of its handler map to hold a request open.
 */
package com.landevia.xzzj.mine;

import static com.landevia.xzzj.mine.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.AboutActivity;
import com.landevia.xzzj.activity.mine.ContactActivity;
import com.landevia.xzzj.activity.mine.EvaActivity;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.activity.mine.FeedBackDetailActivity;
import com.landevia.xzzj.activity.mine.FeedBackNewActivity;
import com.landevia.xzzj.activity.mine.FeedBackResActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.mine.LogActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.mine.WeChatServiceActivity;
import com.landevia.xzzj.activity.personal.HistoryActivity;
import com.landevia.xzzj.activity.personal.Personal2Activity;
import com.landevia.xzzj.activity.personal.PersonalActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class AboutFeedbackTest extends MineTest {

    /** A device in use has the app's log in its conf folder; feedback uploads it. */
    private static void logWritten() throws IOException {
        // The folder is created first because Files.write throws when the parent directory is
        // missing; mkdirs only returns false when the folder already exists.
        new File(CommonConfig.getConfPath()).mkdirs();
        Files.write(new File(CommonConfig.getConfPath(), "log.txt").toPath(), "log line\n".getBytes());
    }

    @Test
    public void aboutRowsOpenTheirPagesAndPersonalInfoListsTheLogin() {
        LoginTest.loginBySms("13800000035");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // rows and pages are parallel arrays, so the row at index i must open the page at index i;
        // adding a row needs a page at the same index.
        int[] rows = {R.id.m_contact_ll, R.id.m_eva_ll, R.id.m_log_ll, R.id.m_privacy_ll, R.id.m_personal_ll};
        Class<?>[] pages = {ContactActivity.class, EvaActivity.class, LogActivity.class, HelpActivity.class, PersonalActivity.class};
        // The intent outlives the loop so that the last one, for PersonalActivity, can start that
        // screen with the extras the click put in.
        Intent next = null;
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            next = started(about);
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
        }
        // The chain runs About, then personal info, then its second level, then history; each
        // screen is built from the intent its parent started.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        ListView list = personal.findViewById(R.id.m_personal_lv);
        list.performItemClick(null, 0, 0);
        Intent detail = started(personal);
        assertEquals(Personal2Activity.class.getName(), detail.getComponent().getClassName());
        Personal2Activity p2 = Robolectric.buildActivity(Personal2Activity.class, detail).setup().get();
        ((ListView) p2.findViewById(R.id.m_personal_lv)).performItemClick(null, 0, 0);
        Intent history = started(p2);
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        ListView records = Robolectric.buildActivity(HistoryActivity.class, history).setup().get().findViewById(R.id.m_history_lv);
        // The last history row is rendered straight from the adapter without layout; its text must
        // carry the number signed in above, so both strings change together.
        View last = records.getAdapter().getView(records.getCount() - 1, null, records);
        assertEquals("收集内容：13800000035", ((TextView) last.findViewById(R.id.m_content_tv)).getText().toString());
    }

    @Test
    public void helpPageLoadsThePrivacyPageAndItsBridgeSharesOnlyForThatSite() {
        // Signed out on purpose: the help page must open without a login.
        UserManager.getInstance().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((GridView) LoginTest.minePage(home).findViewById(R.id.m_option2_gv)).performItemClick(null, 1, 1);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started(home)).setup().get();
        WebView web = findWebView(help.getWindow().getDecorView());
        assertEquals(Utils.getPrivacyUrl(), shadowOf(web).getLastLoadedUrl());
        // The privacy URL must point at the test server, so the page loads from it rather than
        // from the network.
        assertTrue(Utils.getPrivacyUrl().startsWith(server.url()));

        // The page reaches the bridge under the name GroupHandler.
        HelpActivity.ShareJsBridge bridge = (HelpActivity.ShareJsBridge) shadowOf(web).getJavascriptInterface("GroupHandler");
        // After a page from another site starts, the bridge call must start nothing, which is why
        // started(help) is null.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/x", null);
        bridge.jointQQ("群", "", "https://group.example/join");
        assertNull(started(help));
        // Once the privacy page itself has started, the same call starts an intent whose data
        // begins with mqqopensdkapi.
        shadowOf(web).getWebViewClient().onPageStarted(web, Utils.getPrivacyUrl(), null);
        bridge.jointQQ("群", "", "https://group.example/join");
        assertTrue(started(help).getDataString().startsWith("mqqopensdkapi"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void ratingNeedsAScoreAndALoginThenReachesTheServer() {
        UserManager.getInstance().clear();
        EvaActivity eva = Robolectric.buildActivity(EvaActivity.class).setup().get();
        // The score is checked before the login: a click with no rating only shows the toast.
        eva.findViewById(R.id.m_eva_tv).performClick();
        assertEquals("请给满意度打分!", ShadowToast.getTextOfLatestToast());
        ((RatingBar) eva.findViewById(R.id.m_eva_star)).setRating(4);
        ((EditText) eva.findViewById(R.id.m_input_et)).setText("很好用");
        eva.findViewById(R.id.m_eva_tv).performClick();
        // With a score but no login, the click sends the user to PreLoginActivity instead of
        // submitting.
        assertEquals(PreLoginActivity.class.getName(), started(eva).getComponent().getClassName());

        LoginTest.loginBySms("13800000031");
        eva.findViewById(R.id.m_eva_tv).performClick();
        // The same screen is retried after login; submission is asynchronous, so the test waits
        // until the screen finishes before reading the toast.
        LoginTest.waitFor(eva::isFinishing);
        assertEquals("满意度测评已提交!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportIsRefusedWithoutContactThenSent() throws IOException {
        LoginTest.loginBySms("13800000032");
        logWritten();
        FeedBackActivity report = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.m_feedback_et)).setText("内容有误");
        // Text alone is not enough; an empty contact field is refused with a toast.
        report.findViewById(R.id.m_commit_tv).performClick();
        assertEquals("请留下您的联系方式!", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.m_mobile_et)).setText("13800000032");

        File picture = new File(CommonConfig.getConfPath(), "shot.png");
        // Three arbitrary bytes suffice, since the picker result only needs an existing path; the
        // size 3 in the Media below matches them.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        report.findViewById(R.id.m_pic_iv).performClick();
        Intent pick = started(report);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath(), "shot.png", 3, 1, 1));
        // Delivers the picker's answer as if it had returned, with the list under the
        // select_result key the screen reads.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The commit needs the feedback URL from CommonSetting, which arrives asynchronously and
        // must point at the test server.
        LoginTest.waitFor(() -> CommonSetting.instance().getFeedBackUrl().startsWith(server.url()));
        // One picked picture gives a grid count of exactly one.
        assertEquals(1, ((GridView) report.findViewById(R.id.m_pic_gv)).getAdapter().getCount());

        report.findViewById(R.id.m_commit_tv).performClick();
        // Finishing is the sign that the report, with picture and log, was accepted.
        LoginTest.waitFor(report::isFinishing);
    }

    @Test
    public void complaintTypeFormAndDone() throws IOException {
        LoginTest.loginBySms("13800000033");
        logWritten();
        FeedBackNewActivity types = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.recycler_view);
        // Measure and layout make the RecyclerView create view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent form = started(types);
        assertEquals(FeedBackDetailActivity.class.getName(), form.getComponent().getClassName());
        // The row at position 1 hands its type text to the form as the type extra.
        assertEquals("支付成功会员未到账", form.getStringExtra("type"));

        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, form).setup().get();
        // An empty description is refused before the contact is checked.
        detail.findViewById(R.id.m_commit_tv).performClick();
        assertEquals("请输入您的问题描述!", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.m_feedback_et)).setText("付款后仍不是会员");
        ((EditText) detail.findViewById(R.id.m_mobile_et)).setText("13800000033");
        detail.findViewById(R.id.m_commit_tv).performClick();
        // peekNextStartedActivity does not take the intent off the queue, so started(detail) below
        // can still read it.
        LoginTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(FeedBackResActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void weChatServiceShowsTheServerQr() throws InterruptedException {
        LoginTest.loginBySms("13800000034");
        WeChatServiceActivity service = Robolectric.buildActivity(WeChatServiceActivity.class).setup().get();
        // The QR answer is cached per user, for example user id 42 gives the key CreateQyQrCode42.
        String key = "CreateQyQrCode" + UserManager.getInstance().userId;
        LoginTest.waitFor(() -> SPUtils.contains(key));
        assertTrue(((String) SPUtils.get(key, "")).contains(server.url()));

        // Flushes main-thread work left from the first screen before the second scenario begins.
        ShadowLooper.idleMainLooper();

        // Left before the server answers: the answer is kept, and the request is not sent again.
        Map<String, Function<Object, Object>> handlers = (Map<String, Function<Object, Object>>) field(server, "handlers");
        Function<Object, Object> qr = handlers.get("1186");
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch closed = new CountDownLatch(1);
        // The replacement counts each call, then blocks on the latch until the screen is
        // destroyed, and only then answers with the original handler.
        handlers.put("1186", r -> {
            asked.incrementAndGet();
            try {
                closed.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return qr.apply(r);
        });
        try {
            // Removing the key makes the wait below pass only once the new answer has been stored.
            SPUtils.remove(key);
            // The screen runs its whole lifecycle up to destroy while its request is still held by
            // the server.
            Robolectric.buildActivity(WeChatServiceActivity.class).setup().pause().stop().destroy();
            closed.countDown();
            LoginTest.waitFor(() -> SPUtils.contains(key));
            // The pause leaves room for a repeated request to arrive; asked must still be 1
            // afterwards.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertEquals(1, asked.get());
        } finally {
            // Restored in finally so a failing assertion does not leave the blocking handler in
            // the server's map.
            handlers.put("1186", qr);
        }
    }
}
