/*
 * Tests for the image-to-text tool, opened from home position 3. submit returns a chosen file as
 * the picker would and taps the generate button. The tests cover an image whose text is read, a
 * file no decoder can read, and a submit with no image picked.
 */
package com.landevia.xzzj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextResultActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Image-to-text: pick an image, review, 14022 (the picture's text), result screen. */
public class ImageToTextTest extends ToolSteps {

    /** Picks the file as the picker would return it, then taps 生成. */
    private static void submit(AIDrawImageToTextActivity a, String img) {
        // The upload button must open PickerActivity; its intent is then answered below.
        a.findViewById(R.id.up_image_iv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        // The Media size is the real file length.
        ArrayList<Media> chosen = new ArrayList<>(List.of(new Media(img, "pic.jpg", new File(img).length(), 1, 1)));
        // The picker answers with its own RESULT_CODE, not RESULT_OK, and the list under
        // select_result.
        shadowOf(a).receiveResult(pick, PickerActivity.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", chosen));
        a.findViewById(R.id.submit_gv).performClick();
    }

    @Test
    public void pickedImageIsDescribed() throws Exception {
        login("13800000061");
        AIDrawImageToTextActivity a = openFromHome(3, AIDrawImageToTextActivity.class);
        // written writes the file with the two lines given and returns its path.
        submit(a, written(new File(a.getCacheDir(), "pic.jpg"), "床前明月光", "疑是地上霜"));
        AIDrawImageToTextResultActivity result = nextAfter(a, AIDrawImageToTextResultActivity.class);
        // Spaces are stripped before comparing, and the lines are joined by a line break.
        assertEquals("图片中的文字：床前明月光\n疑是地上霜", ((TextView) result.findViewById(R.id.call_word_tv)).getText().toString().replace(" ", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the real decoder, which reads no picture from text
    public void unreadableImageEndsTheLoading() throws Exception {
        login("13800000063");
        AIDrawImageToTextActivity a = openFromHome(3, AIDrawImageToTextActivity.class);
        File text = new File(a.getCacheDir(), "note.jpg");
        // Text stored under a .jpg name, so the native decoder fails on it.
        Files.writeString(text.toPath(), "不是图片");
        submit(a, text.getPath());
        // The failure toast includes a trailing space.
        waitFor(() -> "生成失败 ".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitWithoutImageIsRefused() {
        login("13800000062");
        AIDrawImageToTextActivity a = openFromHome(3, AIDrawImageToTextActivity.class);
        a.findViewById(R.id.submit_gv).performClick();
        // The toast is posted to the main looper, so the looper is idled first.
        ShadowLooper.idleMainLooper();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }
}
