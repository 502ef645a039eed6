/*
 * Static helpers: transform turns a camera frame upright for portrait, and save writes a bitmap as
 * JPEG at quality 90.
 */
package com.landevia.xzzj.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a captured frame upright and writes it as JPEG.
 */
public class ImageSaver {

    /**
     * front 1: front camera (turned 270 degrees and mirrored), 0: back camera (turned 90 degrees).
     */
    public static Bitmap transform(int front, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (front == 1) {
            matrix.postRotate(270);
            // Mirroring after the 270 degree turn flips the turned picture left to right. Either
            // way, a 1920x1080 frame comes out 1080x1920.
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(90);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void save(Bitmap bitmap, String path) throws IOException {
        // The stream is closed even when compress fails, and an existing file at path is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
