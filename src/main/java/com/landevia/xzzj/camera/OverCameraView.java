/*
 * Draws a white square outline at the touched point over the camera preview. focus records the
 * square, sets the camera's focus area when the device supports one, marks focusing, redraws and
 * starts autofocus. onDraw paints the square only while focusing is set and a square exists;
 * resetFocusState clears the square.
 */
package com.landevia.xzzj.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.landevia.xzzj.callback.CancelableCallback;

import java.util.Collections;

/**
 * Drawn over the camera preview: the focus frame at the touched point while focusing.
 */
public class OverCameraView extends View {
    /**
     * Half the square's size, used both in view pixels and in camera area units.
     */
    private static final int HALF = 100;
    private final Paint paint = new Paint();
    private Rect focusRect;
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    public void resetFocusState() {
        focusRect = null;
        invalidate();
    }

    /**
     * Focuses the camera on the view point (x, y) and reports the start to callback.
     */
    public void focus(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y, CancelableCallback callback) {
        focusRect = new Rect((int) x - HALF, (int) y - HALF, (int) x + HALF, (int) y + HALF);
        Camera.Parameters parameters = camera.getParameters();
        // The size checks keep the division below from dividing by zero before the view is laid
        // out.
        if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
            // Camera areas run from -1000 to 1000 over the sensor, which is turned 90 degrees.
            int cx = (int) (y / getHeight() * 2000 - 1000);
            // Example: on a 1080x1920 view, a touch at (540, 960) gives cx 0 and cy 0, so the area
            // is (-100, -100, 100, 100). A touch at (0, 0) gives cx -1000 and cy 1000, clamped to
            // (-1000, 900, -900, 1000).
            int cy = (int) ((getWidth() - x) / getWidth() * 2000 - 1000);
            Rect area = new Rect(Math.max(cx - HALF, -1000), Math.max(cy - HALF, -1000),
                    Math.min(cx + HALF, 1000), Math.min(cy + HALF, 1000));
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        setFoucuing(true);
        invalidate();
        camera.autoFocus(autoFocusCallback);
        callback.onStart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusing && focusRect != null) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
