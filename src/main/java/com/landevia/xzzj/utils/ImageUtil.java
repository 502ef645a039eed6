/*
 * Draws text onto a copy of a bitmap, converting dp sizes to pixels with the display density.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Writes text onto images. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** A copy of the bitmap with the text at the top left; size and offsets are in dp. */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int sizeDp, int color,
                                           int leftDp, int topDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // A mutable ARGB_8888 copy is needed for the Canvas. The input bitmap stays unchanged and
        // owned by the caller.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(sizeDp * density);
        // drawText takes the baseline as y, and ascent is negative, so subtracting it puts the
        // text's top at topDp. At density 3 with topDp 10, the baseline is 30 px plus the ascent
        // height.
        new Canvas(out).drawText(text, leftDp * density, topDp * density - paint.ascent(), paint);
        return out;
    }
}
