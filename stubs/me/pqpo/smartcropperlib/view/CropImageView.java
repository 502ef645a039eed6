// Stand-in for the SmartCropper library (not served): shows a bitmap and cuts out the quadrilateral of its crop points.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScan = true;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScanEnable(boolean enable) {
        autoScan = enable;
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Only shows the bitmap: there are no corner handles or guide lines to drag, unlike
        // SmartCropper's view.
        setImageBitmap(bitmap);
        if (autoScan) cropPoints = SmartCropper.scan(bitmap);
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points;
    }

    /** The crop points' area straightened into a rectangle; the whole bitmap when there are no points. */
    public Bitmap crop() {
        if (bitmap == null) return null;
        Point[] p = cropPoints != null ? cropPoints : SmartCropper.scan(bitmap);
        int w = (int) Math.max(Math.hypot(p[1].x - p[0].x, p[1].y - p[0].y), Math.hypot(p[2].x - p[3].x, p[2].y - p[3].y));
        int h = (int) Math.max(Math.hypot(p[3].x - p[0].x, p[3].y - p[0].y), Math.hypot(p[2].x - p[1].x, p[2].y - p[1].y));
        int[] in = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(in, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        w = Math.max(w, 1);
        h = Math.max(h, 1);
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // each point of the rectangle taken from the same place between the four corners
                float u = (x + 0.5f) / w, v = (y + 0.5f) / h;
                // A bilinear blend of the corners, read at the nearest pixel, is not the
                // perspective transform SmartCropper does natively, so the output differs from the
                // library's for tilted quadrilaterals.
                float sx = (1 - v) * ((1 - u) * p[0].x + u * p[1].x) + v * ((1 - u) * p[3].x + u * p[2].x);
                float sy = (1 - v) * ((1 - u) * p[0].y + u * p[1].y) + v * ((1 - u) * p[3].y + u * p[2].y);
                int cx = Math.min(Math.max((int) sx, 0), bitmap.getWidth() - 1), cy = Math.min(Math.max((int) sy, 0), bitmap.getHeight() - 1);
                px[y * w + x] = in[cy * bitmap.getWidth() + cx];
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
