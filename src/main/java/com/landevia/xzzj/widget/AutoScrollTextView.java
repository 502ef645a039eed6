/*
 * Cycles a TextView through a list of strings, one every three seconds, via a self-reposting
 * Runnable. setList replaces the entries and resets the index to 0, and startScroll arms the
 * cycle. A tap reports the current index to the listener. Detaching from the window cancels the
 * pending step.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** TextView that shows the entries of a list in turn; a tap reports the entry shown. */
public class AutoScrollTextView extends AppCompatTextView {
    private static final long INTERVAL_MS = 3000;

    public interface OnItemClickListener {
        void onClick(int index);
    }

    private final List<String> list = new ArrayList<>();
    private int index;
    /**
     * Advances before showing. Right after setList and startScroll, the first tick shows entry 1
     * (with 3 entries: 1, 2, 0, 1, …). An empty list stops the cycle because nothing is reposted.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (list.isEmpty()) {
                return;
            }
            index = (index + 1) % list.size();
            setText(list.get(index));
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Neither sets the text nor restarts the timer; a cycle already running keeps its schedule
     * with the new entries.
     */
    public void setList(List<String> items) {
        list.clear();
        list.addAll(items);
        index = 0;
    }

    public void startScroll() {
        // Removing first keeps repeated calls from stacking several cycles, which would speed up
        // the rotation.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    public void setClickLisener(OnItemClickListener listener) {
        setOnClickListener(v -> {
            if (!list.isEmpty()) {
                // Reports index, the entry last set by the cycle or 0 after setList.
                listener.onClick(index);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
