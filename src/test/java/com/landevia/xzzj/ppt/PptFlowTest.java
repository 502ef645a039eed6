/*
 * Follows a topic from its outline to a finished work and checks the title listed under my works.
 * Also covers the preview's used-up-quota path and switching templates. The shared generate path
 * goes through three screens: template choice, then the preview WebView, then the works list. The
 * test plays the page's side through the JavaScript bridge and replays the page's server request
 * with post. Each step waits on the looper until the app has reacted before it reads views.
 */
package com.landevia.xzzj.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.home.PPTWorksActivity;
import com.landevia.xzzj.activity.home.SelectTemplateActivity;
import com.landevia.xzzj.adapter.PptWorksAdapter;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.fragment.PPTWebViewFragmentNew;
import com.landevia.xzzj.utils.CryptoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PptFlowTest extends PptSteps {

    @Test
    public void typedTopicBecomesAWorkListedUnderMyWorks() throws Exception {
        login("13900000101");
        // The work's title under my works must equal the typed topic.
        assertEquals("人工智能", generate(outlineOf("人工智能")));
    }

    @Test
    public void editedOutlineIsTheOneGenerated() throws Exception {
        login("13900000104");
        PPTOutlineStreamActivity outline = outlineOf("人工智能");
        RecyclerView rows = outline.findViewById(R.id.recycler_view);
        // Tapping the first row's title opens the rename dialog for that chapter.
        click(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input_cet)).setText("人工智能简史");
        click(rename.findViewById(R.id.submit_tv));
        // The renamed title, not the typed topic, must reach the finished work.
        assertEquals("人工智能简史", generate(outline));
    }

    /** Next, the second template, generation on the preview page; the title of the work under my works. */
    private static String generate(PPTOutlineStreamActivity outline) throws Exception {
        click(outline.findViewById(R.id.tv_next));
        // Pressing next saves the outline before the template screen opens, so the test waits for
        // the start to be recorded.
        waitFor(() -> shadowOf(outline).peekNextStartedActivity() != null);
        SelectTemplateActivity select = next(outline, SelectTemplateActivity.class);
        RecyclerView templates = select.findViewById(R.id.recycler_view);
        // The first page holds 20 templates; clicking before it has loaded would hit an empty
        // grid.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 20);
        // Picks the second child; the preview then loads the configured preview URL with "2"
        // appended.
        click(templates.getChildAt(1));
        click(select.findViewById(R.id.submit_tv));
        PPTPreviewActivity preview = next(select, PPTPreviewActivity.class);
        WebView web = preview.findViewById(R.id.m_wv);
        assertEquals(GrayControl.getInstance().getPptPreviewUrl() + "2", shadowOf(web).getLastLoadedUrl());

        // This is the bridge object the app registers as "trans_obj". The test calls its methods
        // as the page's script would.
        PPTWebViewFragmentNew.JsBridge page = (PPTWebViewFragmentNew.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
        page.loadJosn("2");
        // After loadJosn the app answers by loading javascript:sendUserInfo('payload', number).
        // The test waits for that URL.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:sendUserInfo("));
        assertTrue(web.getMeasuredHeight() > 0); // the page has the room below the loading wheel
        // Group 1 is the quoted payload and group 2 the trailing number. Both go unchanged into
        // the replayed request.
        Matcher m = Pattern.compile("sendUserInfo\\('(.*)', (\\d+)\\)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(m.find());
        // Replays the page's request so the server really creates the work before the list is
        // read.
        post("15053", m.group(1), m.group(2));
        page.onProgress(1, 1);
        // Full progress, then a 200 end. Only after these does the preview show its works button
        // and bottom bar.
        page.endFlow(200, "ok");
        View works = preview.findViewById(R.id.m_right_tv);
        waitFor(() -> works.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.bottom_ll).getVisibility());

        click(works);
        PPTWorksActivity list = next(preview, PPTWorksActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Exactly one work is expected, so this login must not have made any earlier work.
        waitFor(() -> ((PptWorksAdapter) rows.getAdapter()).getData().size() == 1);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void usedUpQuotaOffersVipAndCancelClosesThePreview() {
        login("13900000102");
        Intent intent = new Intent().putExtra("MainIdea", "人工智能").putExtra("TemplateId", 2).putExtra("TemplateCover", "t2.png").putExtra("OutlineId", "outline1");
        PPTPreviewActivity preview = Robolectric.buildActivity(PPTPreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = preview.findViewById(R.id.m_wv);
        ((PPTWebViewFragmentNew.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj")).endFlow(500, "次数已用完");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("剩余积分不足，可选择开通会员生成完整作品", ((TextView) tip.findViewById(R.id.message)).getText().toString());
        // The dialog's negative button closes the whole preview, not just the dialog.
        click(tip.findViewById(R.id.negative));
        assertTrue(preview.isFinishing());
        // The bottom bar never appears for a failed generation.
        assertEquals(View.GONE, preview.findViewById(R.id.bottom_ll).getVisibility());
    }

    @Test
    public void switchedTemplateGeneratesAgainWithIt() {
        login("13900000103");
        Intent intent = new Intent().putExtra("MainIdea", "人工智能").putExtra("TemplateId", 2).putExtra("TemplateCover", "t2.png").putExtra("OutlineId", "outline1");
        PPTPreviewActivity preview = Robolectric.buildActivity(PPTPreviewActivity.class, intent).setup().get();
        click(preview.findViewById(R.id.switch_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // 20 templates on the first page, then 25 after pulling up for the next page.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        pullUp(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 25);
        // Adapter position 19 is the twentieth template, the last one on the first page.
        click(grid.findViewHolderForAdapterPosition(19).itemView);
        click(dialog.findViewById(R.id.ok_tv));
        WebView web = preview.findViewById(R.id.m_wv);
        ((PPTWebViewFragmentNew.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj")).loadJosn("2");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:sendUserInfo("));
        Matcher m = Pattern.compile("sendUserInfo\\('(.*)', (\\d+)\\)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(m.find());
        // Decrypting with the same code, channel and number shows the payload now carries
        // templateId 20, the template picked at position 19, instead of the intent's 2.
        assertTrue(CryptoHelper.INSTANCE.decrypt(m.group(1), "15053", AppConfig.getChannelName(), m.group(2)).contains("\"templateId\":20"));
    }

    /** What the preview page does with the data the app hands it: the request to the server. */
    static String post(String c, String data, String t) throws Exception {
        // The values c, v, a and t ride in the path itself. t is the number the app passed to the
        // page.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/aippt/api/c=" + c + "&v=9.1&a=" + AppConfig.getChannelName() + "&t=" + t).openConnection();
        // setDoOutput makes the connection send the body as a POST.
        http.setDoOutput(true);
        http.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and returns the response as UTF-8 text.
        // PptWorksTest takes the file URL from this text.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
