// Stand-in for the SmartCropper library (not served): no edge detection; the crop starts at the image's corners.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public class SmartCropper {
    /** The four crop corners in the order left-top, right-top, right-bottom, left-bottom. */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth() - 1;
        int h = bitmap.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }
}
