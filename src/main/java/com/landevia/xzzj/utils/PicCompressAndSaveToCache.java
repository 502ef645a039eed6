/*
 * Reads a picture's dimensions, chooses a power-of-two sample size, decodes a smaller bitmap,
 * writes it as a JPEG in the cache folder and returns that file.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Shrinks a picture to at most 1920 px on its long side and saves it as JPEG in the cache. */
public final class PicCompressAndSaveToCache {
    /**
     * Limit on the longer side; with power-of-two sampling the result lies between half this value
     * and this value, unless the source is already smaller.
     */
    private static final int MAX_SIDE = 1920;

    private PicCompressAndSaveToCache() {
    }

    /** The compressed copy, or null if the picture cannot be read or written. */
    public static File compressAndSaveToCache(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read here, no pixels. An unreadable file leaves the sizes at -1, so the
        // loop below does nothing and the decode returns null.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // For 4000×3000: 4000/1 and 4000/2=2000 exceed 1920, so 4 is chosen, giving 1000×750. A
        // 1920-px side stays at 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality 85. The return value of compress is ignored, so a failed encode still
            // returns the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            return out;
        } catch (IOException e) {
            AppLogger.e("compress " + path, e);
            return null;
        } finally {
            // The bitmap is recycled after writing on every path; only the File is returned.
            bitmap.recycle();
        }
    }
}
