/*
 * A draggable 0–100 scale: onDraw paints tick marks and a marker at progress, and onTouchEvent
 * maps the touch x inside the padding to a whole-number progress, which it reports to the
 * listener. setProgress only clamps and redraws; it does not call the listener.
 */
package com.landevia.baseutils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal scale from 0 to 100 with a marker; dragging it reports the value. */
public class ScaleView extends View {
    public interface ProgressListener {
        void onProgressChanged(float progress);
    }

    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ProgressListener listener;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        // With content starting at 10 and 200 wide, x 110 gives 0.5 and progress 50, and a touch
        // left of the padding gives 0. Every touch event updates the value, not only the up.
        progress = Math.round(Math.max(0, Math.min(1, (event.getX() - getPaddingLeft()) / width)) * MAX);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float mid = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i <= MAX; i += 5) {
            float x = left + width * i / MAX;
            // Ticks fall every 5 units, 21 in all, and every 25th is twice as tall: at height 40 a
            // major tick spans 10 to 30 and a minor one 15 to 25.
            float h = i % 25 == 0 ? mid / 2 : mid / 4;
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
        paint.setColor(Color.parseColor("#5490FF"));
        float x = left + width * progress / MAX;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
