package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.DrawWorkListActivity;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.activity.inspiration.IDCardPicBaseColorActivity;
import com.landevia.xzzj.activity.inspiration.IDCardPicSizeActivity;
import com.landevia.xzzj.activity.inspiration.PictureBecomesClearerActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class IdPhotoTest extends InspirationBase {

    /** A small picture made here, as the picker would hand it back. */
    static Intent pickedPhoto(Activity act) throws Exception {
        File file = new File(act.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(file.getPath(), "face.png", file.length(), 1, 1));
        return new Intent().putParcelableArrayListExtra("select_result", picked);
    }

    @Test
    public void sizePhotoGoesToBackgroundColourAndToolsOpen() throws Exception {
        login("13800000004");
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        RecyclerView sizes = main.findViewById(R.id.rvList);
        await(() -> sizes.getChildCount() > 0);
        sizes.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_album_ll).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickedPhoto(main));
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(IDCardPicBaseColorActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("一寸照", next[0].getStringExtra("title"));
        assertTrue(next[0].getStringExtra("ADD_BG_URL").startsWith(server.url() + "/files/size295x413PX-"));

        IDCardPicBaseColorActivity colour = Robolectric.buildActivity(IDCardPicBaseColorActivity.class, next[0]).setup().get();
        colour.findViewById(R.id.save_tv).performClick();
        assertEquals("请先选择底色", ShadowToast.getTextOfLatestToast());
        colour.findViewById(R.id.bg_blue_tv).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        colour.findViewById(R.id.save_tv).performClick();
        assertNotEquals("请先选择底色", ShadowToast.getTextOfLatestToast());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        Class<?>[] tools = {IDCardPicBaseColorActivity.class, IDCardPicSizeActivity.class, PictureBecomesClearerActivity.class, DrawWorkListActivity.class};
        int[] ids = {R.id.id_card_tools00, R.id.id_card_tools01, R.id.id_card_tools02, R.id.right_iv};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void clearerPictureIsForVipOnly() {
        login("13800000014");
        PictureBecomesClearerActivity act = Robolectric.buildActivity(PictureBecomesClearerActivity.class).setup().get();
        act.findViewById(R.id.btn_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("该功能需先购买会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
