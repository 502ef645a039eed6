/*
 * Lets the image be dragged with one finger by changing its translation, kept inside the parent's
 * bounds. A gesture that never leaves the touch slop is delivered as a click on release. The down
 * event records the starting finger and translation state, which the move and up events read.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/** ImageView that can be dragged inside its parent; a touch that does not move is a click. */
public class DraggableImageView extends AppCompatImageView {
    private final int touchSlop;
    private float downRawX, downRawY, startTx, startTy;
    private boolean dragged;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled touch slop: the distance a finger may wander before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves while dragged;
                // view-relative coordinates would shift with it.
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragged = false;
                // Consuming the down is what brings the following move and up events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - downRawX, dy = e.getRawY() - downRawY;
                // Once the slop is passed, dragged stays true, so later small moves still drag.
                if (dragged || Math.hypot(dx, dy) > touchSlop) {
                    dragged = true;
                    View parent = (View) getParent();
                    // The bounds keep the view's edges inside the parent. In a 1000 px wide
                    // parent, with the view laid out at left 100 and right 300, translationX is
                    // held in [-100, 700].
                    setTranslationX(clamp(startTx + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTy + dy, -getTop(), parent.getHeight() - getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is not handled here and goes to the superclass.
                if (!dragged) performClick();
                return true;
        }
        return super.onTouchEvent(e);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
