/*
 * Walks the AI ID-photo flow: IDCardMainActivity's template list opens AiPortraitCreateActivity, a
 * photo comes from the camera screen or the album, AIDrawResultActivity submits it, and
 * DrawWorkListActivity lists the new work. Robolectric records started intents without launching
 * them, so each screen is built from the intent the previous one started. Activity results are fed
 * back by hand with receiveResult. createScreen is the shared setup and leaves the photo-source
 * dialog showing, so each test begins by tapping one of its rows.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawResultActivity;
import com.landevia.xzzj.activity.inspiration.AiPortraitCreateActivity;
import com.landevia.xzzj.activity.inspiration.DrawWorkListActivity;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.activity.tools.CameraActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class AiIdPhotoTest extends InspirationBase {

    /** Opens the first template's create screen and agrees to upload a photo; the photo-source dialog is showing. */
    private static AiPortraitCreateActivity createScreen() {
        // setup() takes the activity through create, start and resume, so its views and first
        // loads are in place.
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.id_card_view_pager)).setCurrentItem(1);
        // Template groups and their rows load asynchronously, hence the waits before the first row
        // is clicked.
        ViewPager groups = main.findViewById(R.id.example_vp);
        await(() -> groups.getAdapter() != null && groups.getChildCount() > 0);
        RecyclerView templates = groups.findViewById(R.id.recycler_view);
        await(() -> templates.getChildCount() > 0);
        // The click only records the intent, which is then checked and used to build the create
        // screen.
        templates.getChildAt(0).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(AiPortraitCreateActivity.class.getName(), create.getComponent().getClassName());

        AiPortraitCreateActivity act = Robolectric.buildActivity(AiPortraitCreateActivity.class, create).setup().get();
        assertFalse(act.findViewById(R.id.tvModel).isShown()); // ID-photo mode shows no 模型 label
        // Creating first asks for confirmation, and its positive button opens the photo-source
        // dialog.
        act.findViewById(R.id.m_create_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work so that dialog is showing before the caller looks it up.
        ShadowLooper.idleMainLooper();
        return act;
    }

    @Test
    public void cameraScreenHandsItsPictureBack() throws Exception {
        login("13800000015");
        // Only the camera path is run with this storage permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AiPortraitCreateActivity act = createScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_take_photo_ll).performClick();
        Intent shoot = shadowOf(act).getNextStartedActivity();
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, shoot).setup().get();
        // The camera screen's album button starts a picker, whose result is fed back as if a photo
        // was picked.
        camera.findViewById(R.id.album_button).performClick();
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, IdPhotoTest.pickedPhoto(camera));
        // The camera screen answers with result code 1000, not RESULT_OK, and the create screen is
        // given the same code and intent.
        assertEquals(1000, shadowOf(camera).getResultCode());
        shadowOf(act).receiveResult(shoot, 1000, shadowOf(camera).getResultIntent());
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());
        // The create screen passes on the face.png file from the camera's cache directory as the
        // path extra.
        assertEquals(new File(camera.getCacheDir(), "face.png").getPath(), result.getStringExtra("path"));
    }

    @Test
    public void templatePhotoBecomesAWorkInTheList() throws Exception {
        login("13800000005");
        AiPortraitCreateActivity act = createScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_album_ll).performClick();
        // On the album path the picker's result goes straight to the create screen, with
        // RESULT_OK.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, IdPhotoTest.pickedPhoto(act));
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());

        AIDrawResultActivity submit = Robolectric.buildActivity(AIDrawResultActivity.class, result).setup().get();
        // getGlobalVisibleRect returns true only when part of the view lies in the visible area.
        assertTrue(submit.findViewById(R.id.download_gv).getGlobalVisibleRect(new Rect())); // 下载 on screen
        // A one-slot array lets the lambda store the intent it finds, since captured locals must
        // be effectively final.
        Intent[] next = {null};
        // The submit screen starts the work list by itself once submission completes, so the test
        // waits for that intent.
        await(() -> (next[0] = shadowOf(submit).getNextStartedActivity()) != null);
        assertEquals(DrawWorkListActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("任务创建成功！请稍后刷新列表", ShadowToast.getTextOfLatestToast());
        DrawWorkListActivity works = Robolectric.buildActivity(DrawWorkListActivity.class, next[0]).setup().get();
        RecyclerView list = works.findViewById(R.id.m_works_rv);
        // Exactly one item means the list shows only the work this user just created.
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
