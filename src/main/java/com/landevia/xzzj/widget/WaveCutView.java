/*
 * A horizontal bar maps 0..totalDur milliseconds linearly onto the view width and draws the
 * selected range with a handle at each end. setTotalDur must come first: it resets the selection
 * to the full length, and touches are ignored while the duration or width is 0. A touch-down grabs
 * the nearer handle, moves only change the local range and redraw, and the listener hears the
 * final range once on release.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Cut bar over a track of a given duration: two handles mark the selected range, dragging one
 * reports the new range in milliseconds when the finger lifts.
 */
public class WaveCutView extends View {

    public interface DragListener {
        void onRangeChanged(int starts, int ends);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DragListener listener;
    private int totalDur;
    /**
     * Selection bounds in milliseconds. setSelectionRange stores them unchecked, while dragging
     * keeps start <= end.
     */
    private int start, end;
    private boolean draggingStart;

    public WaveCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalDur(int totalDur) {
        this.totalDur = totalDur;
        start = 0;
        end = totalDur;
        invalidate();
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    public void setSelectionRange(int starts, int ends) {
        start = starts;
        end = ends;
        invalidate();
    }

    private float toX(int ms) {
        // Linear mapping: with width 1000 and totalDur 60000, 15000 ms lands at x = 250. A
        // duration of 0 maps everything to 0 instead of dividing by zero.
        return totalDur == 0 ? 0 : (float) ms * getWidth() / totalDur;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setColor(Color.LTGRAY);
        // Grey track across the middle third of the height; the selected span is drawn over it,
        // then 8 px wide full-height handles centred on each bound.
        canvas.drawRect(0, h / 3f, getWidth(), h * 2 / 3f, paint);
        paint.setColor(0xFF3A9FFB);
        canvas.drawRect(toX(start), h / 3f, toX(end), h * 2 / 3f, paint);
        canvas.drawRect(toX(start) - 4, 0, toX(start) + 4, h, paint);
        canvas.drawRect(toX(end) - 4, 0, toX(end) + 4, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (totalDur == 0 || getWidth() == 0) {
            return false;
        }
        // The inverse of toX, clamped to the track. With width 1000 and totalDur 60000, x = 500
        // gives 30000. The product is computed in float, so it does not overflow int.
        int ms = (int) Math.max(0, Math.min(totalDur, e.getX() * totalDur / getWidth()));
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The strict comparison sends a tie, such as start == end, to the end handle.
                draggingStart = Math.abs(ms - start) < Math.abs(ms - end);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The moved handle stops at the other one, so the range never inverts while
                // dragging.
                if (draggingStart) start = Math.min(ms, end); else end = Math.max(ms, start);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Reported only on lift, not while moving; ACTION_CANCEL reports nothing.
                if (listener != null) listener.onRangeChanged(start, end);
                return true;
        }
        return super.onTouchEvent(e);
    }
}
