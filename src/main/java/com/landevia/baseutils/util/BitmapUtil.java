/*
 * Draws a source bitmap through a BitmapShader into a new ARGB_8888 bitmap, clipped to a circle or
 * to a rounded rectangle. The source is left as it is, and pixels outside the shape stay
 * transparent.
 */
package com.landevia.baseutils.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Circle and rounded-corner copies of bitmaps (placeholders and Glide transforms). */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** The centre square of the bitmap, cut to a circle. */
    public static Bitmap toCircleBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Shifts the shader so the centred square lands at the origin. A 200×100 source gives size
        // 100 and a shift of -50 in x, so source columns 50 to 150 fill the output.
        m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public static Bitmap toRoundCornerBitmap(float radius, Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radius is in pixels, and the output keeps the source size.
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
