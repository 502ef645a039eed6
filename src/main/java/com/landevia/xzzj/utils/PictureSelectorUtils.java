package com.landevia.xzzj.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/** The file the system camera writes a photo to (see Utils.choiceUpload). */
public final class PictureSelectorUtils {
    private PictureSelectorUtils() {
    }

    static File cameraFile(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, "camera.jpg");
    }

    /** The photo the camera returned, or null if it took none. */
    public static File getCameraIntent(Context context, Intent data) {
        File file = cameraFile(context);
        return file.exists() && file.length() > 0 ? file : null;
    }
}
