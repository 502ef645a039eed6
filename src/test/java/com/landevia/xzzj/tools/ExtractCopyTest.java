/*
 * Exercises the copy-extraction screen opened from the home grid at position 5, across its link,
 * local-media and text-file tabs. Each test logs in with its own number, builds the screen with
 * openFromHome, fills a field or supplies a file, then waits for the result field, a list or a
 * toast, because the work finishes through the server or in the background. Tabs are reached by
 * their order in the fragment manager: index 1 is the local-media tab and index 2 the text-file
 * tab. VIP is granted on the server between two logins, and the second login is what lets the app
 * see it.
 */
package com.landevia.xzzj.tools;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.activity.tools.AddMediaActivity;
import com.landevia.xzzj.activity.tools.TextWordActivity;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.ExtractCopyActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** Copy extraction (文案提取): link, local media and text-file tabs. */
public class ExtractCopyTest extends ToolSteps {

    @Test
    public void linkIsTranscribedByTheServer() {
        login("13800000031");
        ExtractCopyActivity a = openFromHome(5, ExtractCopyActivity.class);
        ((EditText) a.findViewById(R.id.m_link_et)).setText("3.82 复制打开，看看【作品】 https://v.example/share/clip42 06/29 lCh:/");
        a.findViewById(R.id.m_extract_tv).performClick();
        EditText result = a.findViewById(R.id.m_result_et);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("视频文案：clip42", result.getText().toString());
    }

    @Test
    public void imagePostPicturesArePickedAndSaved() {
        login("13800000036");
        BackendServer.setVip(UserManager.getInstance().userId, true);
        // Logging in again after setVip makes the app load the user with the VIP flag now set.
        login("13800000036");
        ExtractCopyActivity a = openFromHome(5, ExtractCopyActivity.class);
        ((EditText) a.findViewById(R.id.m_link_et)).setText("看看这篇图文https://v.example/note/77 快来");
        a.findViewById(R.id.m_extract_tv).performClick();
        RecyclerView pics = a.findViewById(R.id.m_recycler_view);
        // Waiting for three child views means the pictures have been both loaded and laid out, not
        // only returned.
        waitFor(() -> pics.getChildCount() == 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_pic_ll).getVisibility());
        // The second picture is selected before the create button saves; the toast confirms the
        // save reached the album.
        pics.getChildAt(1).performClick();
        a.findViewById(R.id.m_create_tv).performClick();
        waitFor(() -> "文件已添加到相册！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void localVideoIsImportedAndTranscribed() throws Exception {
        login("13800000033");
        ExtractCopyActivity a = openFromHome(5, ExtractCopyActivity.class);
        // get(1) relies on the fragments being added in tab order.
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        tab.findViewById(R.id.m_add_ll).performClick();
        // The click's start is posted, so the looper is idled before the started intent is read.
        ShadowLooper.idleMainLooper();
        // The add screen is built from the very intent the tab started, so its extras arrive
        // unchanged.
        ActivityController<AddMediaActivity> screen = Robolectric.buildActivity(AddMediaActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        AddMediaActivity add = screen.get();
        add.findViewById(R.id.m_right_tv).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The picker must be asked with select mode 102; the test pins that value.
        assertEquals(102, pick.getIntExtra("select_mode", 0));
        // A two-second test-pattern video with a sine audio track; -shortest keeps both streams
        // the same length, and yuv420p gives a widely decodable pixel format.
        String video = make(new File(a.getCacheDir(), "talk.mp4"), "-f lavfi -i testsrc=size=320x240:duration=2 -f lavfi -i sine=duration=2 -shortest -pix_fmt yuv420p");
        ArrayList<Media> chosen = new ArrayList<>(List.of(new Media(video, "talk.mp4", new File(video).length(), 3, 1)));
        shadowOf(add).receiveResult(pick, PickerActivity.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", chosen));
        assertTrue(add.isFinishing());
        // After it finishes, the add screen is paused, stopped and destroyed as the system would
        // do; the tab is then expected to show the name without its extension.
        screen.pause().stop().destroy();
        TextView name = tab.findViewById(R.id.m_name_tv);
        waitFor(() -> name.getText().toString().equals("talk"));
        EditText result = tab.findViewById(R.id.m_result_et);
        waitFor(() -> result.getText().length() > 0);
        // Only the prefix is checked; the text after extract_ is not fixed by the test.
        assertTrue(result.getText().toString().startsWith("视频文案：extract_"));
    }

    @Test
    public void textFileIsShownAndItsCopyNeedsVip() throws Exception {
        login("13800000034");
        // The file is placed under external storage, where the text-file screen is expected to
        // find it as its only entry.
        File txt = new File(Environment.getExternalStorageDirectory(), "notes/稿子.txt");
        txt.getParentFile().mkdirs();
        Files.write(txt.toPath(), "今天讲一个故事".getBytes(StandardCharsets.UTF_8));
        ExtractCopyActivity a = openFromHome(5, ExtractCopyActivity.class);
        View tab = a.getSupportFragmentManager().getFragments().get(2).getView();
        tab.findViewById(R.id.m_add_ll).performClick();
        TextWordActivity files = next(a, TextWordActivity.class);
        ListView list = files.findViewById(R.id.m_txt_lv);
        waitFor(() -> list.getCount() == 1);
        // A null view is enough to select row 0.
        list.performItemClick(null, 0, 0);
        files.findViewById(R.id.m_next_tv).performClick();
        EditText result = tab.findViewById(R.id.m_result_et);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("今天讲一个故事", result.getText().toString().trim());
        // The text is shown without VIP, but using it is refused with a toast.
        tab.findViewById(R.id.m_sure_tv).performClick();
        assertEquals("请开通会员再使用!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabStripLeavesThePagerItsRoom() {
        login("13800000037");
        ExtractCopyActivity a = openFromHome(5, ExtractCopyActivity.class);
        ShadowLooper.idleMainLooper();
        // After layout the pager must keep a nonzero height, so the tab strip above it cannot take
        // all the room.
        assertTrue(a.findViewById(R.id.vp).getHeight() > 0);
    }

    @Test
    public void emptyLinkIsRefused() {
        login("13800000032");
        ExtractCopyActivity a = openFromHome(5, ExtractCopyActivity.class);
        a.findViewById(R.id.m_extract_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请粘贴短视频平台的视频分享链接", ShadowToast.getTextOfLatestToast());
        // An empty link is refused before any request, so the result field stays empty.
        assertEquals("", ((EditText) a.findViewById(R.id.m_result_et)).getText().toString());
    }
}
