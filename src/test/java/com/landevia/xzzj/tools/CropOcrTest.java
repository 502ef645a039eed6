package com.landevia.xzzj.tools;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Crop and OCR of a photo: rotate, crop, recognition through the stand-in, text kept as crop_txt. */
public class CropOcrTest extends ToolSteps {

    @Test
    public void croppedPhotoIsRecognised() throws Exception {
        String photo = make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera.jpg"), "-f lavfi -i testsrc=size=320x240 -frames:v 1");
        CropActivity a = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("imagePath", photo)).setup().get();
        a.findViewById(R.id.m_right_rotate_ll).performClick();
        a.findViewById(R.id.m_confirm_iv).performClick();
        waitFor(a::isFinishing);
        assertTrue(((String) SPUtils.get(CropActivity.CROP_TXT_KEY, "")).startsWith("图片文字\n共"));
    }
}
