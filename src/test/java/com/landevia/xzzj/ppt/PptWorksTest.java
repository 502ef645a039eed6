/*
 * Tests of the PPT works list: paging, renaming, deleting, preview, download, saving from a blob,
 * and export gated by VIP. makeWorks creates works through PptRequestManager's generate request
 * and waits for every callback. openWorks opens the list from the AI PPT entry's title bar and
 * waits until data has arrived. The login, click, next and waitFor helpers come from PptSteps.
 */
package com.landevia.xzzj.ppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.home.PPTWorksActivity;
import com.landevia.xzzj.adapter.PptWorksAdapter;
import com.landevia.xzzj.blob.BlobSaver;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.PptRequestManager;
import com.landevia.xzzj.fragment.PPTWebViewFragmentNew;
import com.landevia.xzzj.network.interfaces.OnPPTListener;
import com.landevia.xzzj.utils.CommonConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PptWorksTest extends PptSteps {

    /** Works made through the app's own generate request (pptGenerateFile). */
    private static void makeWorks(int n) {
        // Only onSuccess counts, so a failed generation keeps done below n and the wait below does
        // not pass.
        AtomicInteger done = new AtomicInteger();
        for (int i = 1; i <= n; i++) {
            HashMap<String, Object> p = new HashMap<>();
            // Works are named 作品1 to 作品n; the preview test relies on 作品1 for its file name.
            p.put("mainIdea", "作品" + i);
            PptRequestManager.getInstance().generatePptFile(p, new OnPPTListener() {
                @Override
                public void onSuccess(String data) {
                    done.incrementAndGet();
                }

                @Override
                public void onFailed() {
                }
            });
        }
        waitFor(() -> done.get() == n);
    }

    /** My works, opened from the PPT entry's title bar. */
    private static PPTWorksActivity openWorks() {
        AIPPTActivity entry = openEntry();
        click(entry.findViewById(R.id.m_right_tv));
        PPTWorksActivity works = next(entry, PPTWorksActivity.class);
        // The list loads asynchronously, so callers only get the screen once at least one row is
        // present.
        waitFor(() -> !adapter(works).getData().isEmpty());
        return works;
    }

    private static PptWorksAdapter adapter(PPTWorksActivity works) {
        return (PptWorksAdapter) ((RecyclerView) works.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void listLoadsTwentyAPageAndMore() {
        login("13900000201");
        makeWorks(21);
        PPTWorksActivity works = openWorks();
        // With 21 works, the first page holds only 20.
        assertEquals(20, adapter(works).getData().size());
        SmartRefreshLayout refresh = works.findViewById(R.id.smartRefreshLayout);
        // The second load brings the 21st work; one more load is still accepted afterwards, and
        // the test then polls until autoLoadMore refuses, with the count still at 21.
        refresh.autoLoadMore();
        waitFor(() -> adapter(works).getData().size() == 21);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> !refresh.autoLoadMore());
        assertEquals(21, adapter(works).getData().size());
    }

    @Test
    public void workIsRenamedThenDeleted() {
        login("13900000202");
        makeWorks(2);
        PPTWorksActivity works = openWorks();
        RecyclerView rows = works.findViewById(R.id.recycler_view);
        // Tapping a row opens a dialog whose rename entry opens a second dialog with an input
        // field.
        click(rows.getChildAt(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rename_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input_cet)).setText("季度总结");
        click(rename.findViewById(R.id.submit_tv));
        // The adapter item is updated in place once the server accepts the new name.
        waitFor(() -> "季度总结".equals(adapter(works).getItem(1).getPptName()));

        // Reopening the list shows the name came back from the server, not only from the local
        // adapter.
        PPTWorksActivity again = openWorks();
        assertEquals("季度总结", adapter(again).getItem(1).getPptName());
        click(((RecyclerView) again.findViewById(R.id.recycler_view)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv));
        waitFor(() -> adapter(again).getData().size() == 1);
        // A fresh list confirms the deletion reached the server.
        assertEquals(1, adapter(openWorks()).getData().size());
    }

    @Test
    public void workOpensInPreviewAndIsDownloadedButExportNeedsVip() throws Exception {
        login("13900000203");
        makeWorks(1);
        PPTWorksActivity works = openWorks();
        click(((RecyclerView) works.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.more_iv));
        PPTPreviewActivity preview = next(works, PPTPreviewActivity.class);
        WebView web = preview.findViewById(R.id.m_wv);
        // The preview loads the preview URL with 2 appended; the page later calls loadJosn with
        // the same value.
        assertEquals(GrayControl.getInstance().getPptPreviewUrl() + "2", shadowOf(web).getLastLoadedUrl());

        PPTWebViewFragmentNew.JsBridge page = (PPTWebViewFragmentNew.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
        page.loadJosn("2");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:previewWorkID("));
        // Pulls the two arguments out of the previewWorkID javascript call the screen loads.
        Matcher m = Pattern.compile("previewWorkID\\('(.*)', (\\d+)\\)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(m.find());
        // Those arguments are posted as request 15061, and fileUrl is cut out of the JSON reply
        // with a regex.
        String fileUrl = PptFlowTest.post("15061", m.group(1), m.group(2)).replaceAll(".*\"fileUrl\":\"([^\"]+)\".*", "$1");
        // Reporting a successful load is what makes the bottom bar appear.
        page.loadSuccess(200, "ok");
        waitFor(() -> preview.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE);

        page.startDownload(fileUrl);
        // The download is saved in the works folder as the work's name plus .pptx.
        File saved = new File(CommonConfig.getWorksPath(), "作品1.pptx");
        // String.valueOf guards against a null toast text while nothing has been shown yet.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        assertTrue(saved.length() > 0);

        // a blob the page reads back as a data URL of its own type is saved whole
        shadowOf(web).getDownloadListener().onDownloadStart("blob:" + fileUrl, "", "", "application/vnd.openxmlformats-officedocument.presentationml.presentation", 0);
        byte[] pptx = Files.readAllBytes(saved.toPath());
        ((BlobSaver) shadowOf(web).getJavascriptInterface("Android")).getBase64FromBlobData("data:application/octet-stream;base64," + Base64.getEncoder().encodeToString(pptx));
        File folder = new File(CommonConfig.getWorksPath());
        FilenameFilter copy = (dir, name) -> name.matches("\\d+作品1\\.pptx");   // the name was taken: a timestamp before it
        // Waits until exactly one copy exists and has the full length.
        waitFor(() -> folder.listFiles(copy).length == 1 && folder.listFiles(copy)[0].length() == pptx.length);
        assertArrayEquals(pptx, Files.readAllBytes(folder.listFiles(copy)[0].toPath()));

        // Export is refused with a toast for a user who is not VIP.
        click(preview.findViewById(R.id.export_tv));
        assertEquals("需开通会员才能导出作品", ShadowToast.getTextOfLatestToast());
    }
}
