/*
 * Drives the camera, crop and recognition screens from end to end and checks where the recognised
 * text lands. Each test makes its own input: written draws lines of Chinese onto a JPEG, or a
 * blank JPEG is handed to the camera's picture callback. Screens are built with Robolectric and
 * chained through the intents each one starts. Recognition finishes asynchronously, so results are
 * awaited with waitFor rather than read right after a click. The free-use test waits for the limit
 * loaded after login before it builds the camera screen, because the loop counts against that
 * value.
 */
package com.landevia.xzzj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.tools.CameraActivity2;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.dialog.CameraLimitDialog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The camera screen and the crop and OCR of its photo: rotate, crop, recognition through the stand-in, text kept as crop_txt (and put in the chat tab's input). */
public class CropOcrTest extends ToolSteps {

    @Test
    public void croppedPhotoIsRecognised() throws Exception {
        // The two drawn lines are the text recognition must return; the assertion joins them with
        // a newline and strips spaces, since the recognised result may space the characters
        // differently.
        String photo = written(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera.jpg"), "床前明月光", "疑是地上霜");
        // CropActivity takes the photo from the imagePath extra, so the crop screen can be built
        // directly without going through the camera.
        CropActivity a = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("imagePath", photo)).setup().get();
        a.findViewById(R.id.m_confirm_iv).performClick();
        // The test relies on the activity finishing only after the recognised text is stored, so
        // waiting on isFinishing orders the SPUtils read after the store.
        waitFor(a::isFinishing);
        assertEquals("床前明月光\n疑是地上霜", ((String) SPUtils.get(CropActivity.CROP_TXT_KEY, "")).replace(" ", ""));
    }

    @Test
    public void takenPhotoIsSavedAndGoesToCrop() throws Exception {
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class).setup().get();
        camera.findViewById(R.id.take_photo_button).performClick();
        // the camera hardware's part (Robolectric's camera takes no picture): its JPEG callback with a photo drawn here
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The Camera argument is passed as null; the test relies on the callback using only the
        // JPEG bytes.
        ReflectionHelpers.callInstanceMethod(camera, "onPictureTaken", ClassParameter.from(byte[].class, jpeg.toByteArray()),
                ClassParameter.from(Camera.class, null));
        // Confirming is expected to write the photo as Camera.jpg under the image path and start
        // the crop screen with that path; the two assertions check both.
        camera.findViewById(R.id.m_sure_iv).performClick();
        CropActivity crop = next(camera, CropActivity.class);
        assertEquals(CommonConfig.getImagePath() + "Camera.jpg", crop.getIntent().getStringExtra("imagePath"));
        assertTrue(new File(CommonConfig.getImagePath(), "Camera.jpg").length() > 0);
    }

    @Test
    public void cameraAfterItsFreeUsesShowsTheLimit() {
        login("13800000035");
        // The loop below counts on exactly three free album opens, so the test waits until that
        // limit has been loaded.
        waitFor(() -> GrayControl.getInstance().getTakePictureFreeTime() == 3);
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class).setup().get();
        for (int i = 0; i < 3; i++) {
            camera.findViewById(R.id.album_button).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own tap.
            assertEquals(PickerActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        }
        camera.findViewById(R.id.album_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CameraLimitDialog);
        // The fourth tap must show the limit dialog and start nothing, which the null next start
        // confirms.
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void chatTabAlbumPhotoIsCroppedAndItsTextPutInTheInput() throws Exception {
        login("13800000041");
        // Index 3 opens the home screen on the tab whose photo button and input field the test
        // uses.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
        home.findViewById(R.id.photo_fetch_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_addition).performClick();
        String photo = written(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Album.jpg"), "举头望明月", "低头思故乡");
        ArrayList<Media> picked = new ArrayList<>(List.of(new Media(photo, "Album.jpg", new File(photo).length(), 1, 1)));
        // receiveResult answers the picker intent with its result code and a one-item
        // select_result list, as the picker would, and the home screen is expected to start
        // cropping that file.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), PickerActivity.RESULT_CODE,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        CropActivity crop = next(home, CropActivity.class);
        crop.findViewById(R.id.m_confirm_iv).performClick();
        EditText input = home.findViewById(R.id.m_input_et);
        // The crop's confirmed text is expected to reach the chat input rather than only the
        // stored key; spaces are stripped before the comparison.
        waitFor(() -> input.getText().toString().replace(" ", "").equals("举头望明月\n低头思故乡"));
    }
}
