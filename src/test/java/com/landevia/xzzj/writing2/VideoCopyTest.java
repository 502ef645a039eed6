/*
 * Tests the video-copy screen, opened from the third entry of the home grid. An empty link is
 * refused, and a user without VIP gets the VIP dialog. A VIP user gets the transcript and its
 * streamed rewrite, can copy both, and finds the run in history, where it can be opened and
 * deleted. create is the shared opening step; it idles the main looper so that the click's posted
 * work and any dialog are in place before the checks run.
 */
package com.landevia.xzzj.writing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.creater.ShowHistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.home.RewriteVideoCopyActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.widget.StreamEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Video copy refresh (视频文案翻新, home grid promptId -3) and its history. */
public class VideoCopyTest extends Writing2Steps {

    private static RewriteVideoCopyActivity create(String link) {
        RewriteVideoCopyActivity a = openFromHome(2, RewriteVideoCopyActivity.class);
        ((EditText) a.findViewById(R.id.m_input_et)).setText(link);
        // Idling the looper after the click lets a toast or dialog raised by posted work be
        // visible to the assertions that follow.
        a.findViewById(R.id.m_create_tv).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void emptyLinkIsRefusedAndWithoutVipTheOfferIsShown() {
        login("13800000601");
        create("");
        assertEquals("请输入短视频链接!", ShadowToast.getTextOfLatestToast());
        // Each create call builds a new home screen, so this second call starts on a fresh screen
        // with only the link typed.
        create("https://v.example/share/clip6");
        Dialog tip = ShadowDialog.getLatestDialog();
        // The latest dialog must show the VIP notice in the standard Android message view.
        assertEquals("使用此功能需要开通VIP会员!", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void linkIsTranscribedRewrittenAndKeptInHistory() {
        login("13800000602");
        // VIP is granted on the backend for the user id from the first login. The user then logs
        // in again, so the counts read by the fresh login reflect the VIP state.
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800000602");
        RewriteVideoCopyActivity a = create("https://v.example/share/clip7");
        TextView source = a.findViewById(R.id.m_video_copy_et);
        StreamEditText result = a.findViewById(R.id.m_rewrite_result_et);
        waitFor(() -> result.getText().toString().endsWith("字。") && !result.isTyping() && !result.isSending());
        assertEquals("视频文案：clip7", source.getText().toString());
        // The 10 is the length of 视频文案：clip7: four Chinese characters, a full-width colon, and the
        // five characters of clip7.
        assertEquals("关于「视频文案：clip7」：这是根据您的输入生成的回答，共10字。", result.getText().toString());
        assertTrue(result.getGlobalVisibleRect(new Rect()) && a.findViewById(R.id.m_copy_result).getGlobalVisibleRect(new Rect())); // the rewrite and 复制改写文案 on screen
        // m_copy_text copies the transcript, not the rewrite.
        assertEquals("视频文案：clip7", copy(a.findViewById(R.id.m_copy_text)));

        a.findViewById(R.id.m_share_iv).performClick();
        HistoryVideoRecordsActivity history = next(a, HistoryVideoRecordsActivity.class);
        RecyclerView records = history.findViewById(R.id.advanced_original_records_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) records.getAdapter();
        // The wait needs both one row in the adapter data and one laid-out child view, because the
        // next click goes to getChildAt(0).
        waitFor(() -> rows.getData().size() == 1 && records.getChildCount() > 0);
        records.getChildAt(0).performClick();
        ShowHistoryVideoRecordsActivity shown = next(history, ShowHistoryVideoRecordsActivity.class);
        waitFor(() -> "视频文案：clip7".equals(((TextView) shown.findViewById(R.id.m_video_copy_et)).getText().toString()));
        // The history detail must copy the same rewrite that the creating screen showed.
        assertEquals(result.getText().toString(), copy(shown.findViewById(R.id.m_copy_result)));

        records.getChildAt(0).findViewById(R.id.item_history_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        // The test expects the confirm dialog's negative button to delete the record, which leaves
        // the list data empty.
        waitFor(() -> rows.getData().isEmpty());
    }
}
