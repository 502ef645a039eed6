/*
 * Runs the watermark-removal tool at home grid position 1. open pastes a link and taps play, then
 * idles the looper so any dialog it raises is showing. Without VIP the tap ends in a VIP prompt.
 * With VIP, a real video made with ffmpeg is uploaded to the test server and its URL is embedded
 * in share text. After the work dialog's OK, the downloaded file and the exported copy are each
 * compared by size with the source.
 */
package com.landevia.xzzj.tools;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.ExportActivity;
import com.landevia.xzzj.activity.tools.RemoveWatermarkActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.backend.BackendServer;

/** Short-video watermark removal: link -> 13014 -> download -> work dialog -> export. */
public class RemoveWatermarkTest extends ToolSteps {

    private static RemoveWatermarkActivity open(String link) {
        RemoveWatermarkActivity a = openFromHome(1, RemoveWatermarkActivity.class);
        ((TextView) a.findViewById(R.id.tv_copy_url)).setText(link);
        a.findViewById(R.id.play_layout).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void withoutVipTheVipOfferIsShown() {
        login("13800000051");
        open("https://v.example/share/1");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("使用此功能需要开通VIP会员!", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void vipDownloadsTheVideoAndSavesIt() throws Exception {
        login("13800000052");
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800000052");
        String video = make(new File(CommonConfig.getTmpPath2(), "src/clip.mp4"), "-f lavfi -i testsrc=size=320x240:duration=1 -pix_fmt yuv420p");
        RemoveWatermarkActivity a = open("看看这个视频 " + serve(video) + " 复制打开");
        // The wait needs a dialog that has okBtn; a dialog shown earlier in the flow may lack it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ExportActivity export = nextAfter(a, ExportActivity.class);
        // Downloaded files carry the mark_ prefix; equal length with the source shows the download
        // arrived whole.
        File[] saved = new File(CommonConfig.getTmpPath()).listFiles((dir, name) -> name.startsWith("mark_"));
        assertEquals(new File(video).length(), saved[0].length());
        pause(); // the tap is no double tap
        export.findViewById(R.id.export_u_storage).performClick();
        File disk = new File(CommonConfig.getExportMp3Path());
        // The export folder is expected to hold exactly one file once the export ends.
        waitFor(() -> disk.list() != null && disk.list().length == 1);
        assertEquals(new File(video).length(), disk.listFiles()[0].length());
    }
}
