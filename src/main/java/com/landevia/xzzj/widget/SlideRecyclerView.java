/*
 * A RecyclerView that intercepts a mostly horizontal drag on a row with a menu and scrolls that
 * row's content instead of the list. On release the row snaps open to the menu width or back to 0.
 * openRow remembers the one open row across gestures; the touch-down on another row closes it.
 * touchedRow, downX/downY and startScroll are per-gesture state set on down and read by
 * onTouchEvent.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to uncover a menu: the last child of a row that holds
 * more than one child is the menu, laid out past the row's right edge. One row is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private View touchedRow;
    private View openRow;
    private float downX, downY;
    private int startScroll;
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void closeMenu() {
        if (openRow != null) {
            // Snaps back without animation.
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedRow = findChildViewUnder(downX, downY);
                // A touch anywhere but the open row closes it. Returning true claims the whole
                // gesture, so that tap reaches no row. With sliding false, onTouchEvent passes it
                // to ordinary list scrolling.
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                    return true;
                }
                // Starting from the row's current scroll lets a drag on an open row continue from
                // the menu width.
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // A drag is taken over only if the row has a menu, has moved past the slop, and
                // moves more sideways than vertically. A down outside every row gives a null
                // touchedRow, whose menu width is 0.
                if (menuWidth(touchedRow) > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(touchedRow);
        // Dragging left scrolls the row content right. With menu 200 and startScroll 0, a finger
        // moved left by 150 gives x = 150; the value is clamped to [0, menu].
        int x = (int) Math.max(0, Math.min(menu, startScroll - (e.getX() - downX)));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens past half the menu. In the example above, 150 > 100 snaps to 200. From
                // open (200), a finger moved right by 120 gives x = 80 and closes the row.
                boolean open = x > menu / 2;
                touchedRow.scrollTo(open ? menu : 0, 0);
                openRow = open ? touchedRow : null;
                sliding = false;
                break;
        }
        return true;
    }

    private static int menuWidth(View row) {
        // The menu is the last child and only counts when the row has at least two children; its
        // measured width is 0 until it is laid out.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }
}
