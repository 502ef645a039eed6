/*
 * Drives the ID-photo screens end to end against the server. A photo drawn in memory is handed
 * back as the media picker's result, and the app sends it off for processing. The tests then
 * download the returned image URLs and check pixel sizes, colours and alpha. Each test logs in
 * first; the cut-out and clearer tests also set VIP on the server, while the last test checks the
 * path without VIP.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.DrawWorkListActivity;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.activity.inspiration.IDCardPicBaseColorActivity;
import com.landevia.xzzj.activity.inspiration.IDCardPicSizeActivity;
import com.landevia.xzzj.activity.inspiration.PictureBecomesClearerActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.db.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

public class IdPhotoTest extends InspirationBase {

    /** A small picture drawn here (a dark face with a white collar on white), as the picker would hand it back. */
    static Intent pickedPhoto(Activity act) throws Exception {
        // The file goes in the activity's cache dir so the app can read it back by path.
        File file = new File(act.getCacheDir(), "face.png");
        // The 40x60 RGB image is a white fill with a dark oval over x 10–29, y 10–49, plus a white
        // bar at x 16–23, y 36–39. The bar lies wholly inside the oval, so it is white but does
        // not touch the white border.
        BufferedImage face = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = face.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 40, 60);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.fillOval(10, 10, 20, 40);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(16, 36, 8, 4);
        ImageIO.write(face, "png", file);
        ArrayList<Media> picked = new ArrayList<>();
        // The photo is wrapped the way the picker returns it: a list of Media under select_result,
        // carrying the file's real length.
        picked.add(new Media(file.getPath(), "face.png", file.length(), 1, 1));
        return new Intent().putParcelableArrayListExtra("select_result", picked);
    }

    @Test
    public void sizePhotoGoesToBackgroundColourAndToolsOpen() throws Exception {
        login("13800000004");
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        RecyclerView sizes = main.findViewById(R.id.rvList);
        // The size list fills from a server reply, so the click waits for its first row.
        await(() -> sizes.getChildCount() > 0);
        // Choosing a size raises a confirmation dialog. Once the looper has run, its positive
        // button leads on to the dialog whose album row is clicked next.
        sizes.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_album_ll).performClick();
        // Clicking the album row starts the picker, and that intent is then answered with the
        // drawn photo.
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickedPhoto(main));
        // A one-element array lets the lambda store the intent it polls for, because locals
        // captured by a lambda must be effectively final.
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(IDCardPicBaseColorActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("一寸照", next[0].getStringExtra("title"));
        // The processed photo is served under /files, and its name carries the chosen 295x413
        // size.
        assertTrue(next[0].getStringExtra("ADD_BG_URL").startsWith(server.url() + "/files/size295x413PX-"));
        BufferedImage sized = ImageIO.read(new URL(next[0].getStringExtra("ADD_BG_URL")));
        assertEquals("295x413", sized.getWidth() + "x" + sized.getHeight());

        IDCardPicBaseColorActivity colour = Robolectric.buildActivity(IDCardPicBaseColorActivity.class, next[0]).setup().get();
        // Saving before any background colour is chosen must only show a toast.
        colour.findViewById(R.id.save_tv).performClick();
        assertEquals("请先选择底色", ShadowToast.getTextOfLatestToast());
        colour.findViewById(R.id.bg_blue_tv).performClick();
        // The latest dialog is the progress dialog of the colour request, and its closing marks
        // the reply.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // resultUrl is the private field that holds the recoloured image's URL.
        BufferedImage blue = ImageIO.read(new URL(ReflectionHelpers.getField(colour, "resultUrl")));
        // The corner pixel must now be the new background. Masking with 0xffffff drops the alpha
        // byte so that only RGB is compared.
        assertEquals(0x438EDB, blue.getRGB(0, 0) & 0xffffff);
        // 147,206 is the centre of the 295x413 image (295/2 and 413/2, rounded down). It lies in
        // the subject and must be unchanged.
        assertEquals(sized.getRGB(147, 206), blue.getRGB(147, 206));
        // Clearing the toasts makes the next check see only what the second save produces.
        ShadowToast.reset();
        colour.findViewById(R.id.save_tv).performClick();
        assertNotEquals("请先选择底色", ShadowToast.getTextOfLatestToast());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The two arrays pair by index: each button in ids must start the activity at the same
        // position here.
        Class<?>[] tools = {IDCardPicBaseColorActivity.class, IDCardPicSizeActivity.class, PictureBecomesClearerActivity.class, DrawWorkListActivity.class};
        int[] ids = {R.id.id_card_tools00, R.id.id_card_tools01, R.id.id_card_tools02, R.id.right_iv};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Scrolling to the last size and then idling lets RecyclerView bind that row, so its
        // holder exists.
        int last = sizes.getAdapter().getItemCount() - 1;
        sizes.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        View name = sizes.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tvName);
        assertTrue(onScreen(name)); // the last size, scrolled to
    }

    @Test
    public void addedPhotoIsCutOutOnATransparentBackground() throws Exception {
        login("13800000044");
        // setVip needs the userId stored by the first login. The second login then signs in with
        // the VIP flag already set on the server.
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800000044");
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        main.findViewById(R.id.id_card_tools00).performClick();
        IDCardPicBaseColorActivity colour = next(main, IDCardPicBaseColorActivity.class);
        // Adding a picture goes through the same confirm-then-album dialogs as the size flow.
        colour.findViewById(R.id.add_pic_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_album_ll).performClick();
        shadowOf(colour).receiveResult(shadowOf(colour).getNextStartedActivity(), Activity.RESULT_OK, pickedPhoto(colour));
        // url stays empty until the cut-out reply arrives.
        await(() -> !ReflectionHelpers.<String>getField(colour, "url").isEmpty());
        ImageView pic = colour.findViewById(R.id.pic_iv);
        await(() -> pic.getDrawable() instanceof BitmapDrawable);
        assertTrue(pic.getGlobalVisibleRect(new Rect()) && pic.getDrawable().getIntrinsicHeight() >= 150); // the cut-out shows at a usable size
        BufferedImage cut = ImageIO.read(new URL(ReflectionHelpers.getField(colour, "url")));
        // Shifting by >>> 24 yields the alpha byte as 0 to 255. The background corner must be
        // fully transparent, while 20,30, the oval's centre, stays opaque.
        assertEquals(0, cut.getRGB(0, 0) >>> 24);
        assertEquals(0xff, cut.getRGB(20, 30) >>> 24);
        assertEquals(0xffffffff, cut.getRGB(20, 38));   // the collar, as white as the background, stays
    }

    @Test
    public void clearerPictureIsATwiceAsLargeCopyInTheGallery() throws Exception {
        login("13800000024");
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800000024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PictureBecomesClearerActivity act = Robolectric.buildActivity(PictureBecomesClearerActivity.class).setup().get();
        ShadowContentResolver gallery = shadowOf(act.getContentResolver());
        // With the next insert id set to 0, the shadow resolver gives the first image insert the
        // URI ending in /1. The next line binds that URI to saved, so the written file can be read
        // back.
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        act.findViewById(R.id.btn_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // This picker result is answered with PickerActivity.RESULT_CODE, not RESULT_OK.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), PickerActivity.RESULT_CODE, pickedPhoto(act));
        act.findViewById(R.id.btn_generate).performClick();
        // The save is done once bytes have been written and the progress dialog has closed.
        await(() -> saved.size() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        BufferedImage clearer = ImageIO.read(new ByteArrayInputStream(saved.toByteArray()));
        // Doubling the 40x60 drawn photo in each dimension gives 80x120.
        assertEquals("80x120", clearer.getWidth() + "x" + clearer.getHeight());
    }

    @Test
    public void clearerPictureIsForVipOnly() {
        // No VIP is set for this user, so the upload flow must end in the purchase toast and a
        // start of ChargeActivity2.
        login("13800000014");
        PictureBecomesClearerActivity act = Robolectric.buildActivity(PictureBecomesClearerActivity.class).setup().get();
        act.findViewById(R.id.btn_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("该功能需先购买会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
