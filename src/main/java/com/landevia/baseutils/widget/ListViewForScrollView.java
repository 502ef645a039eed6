/*
 * Replaces the height spec with a huge AT_MOST bound, so the list measures every row and grows to
 * fit them, leaving scrolling to the ScrollView around it.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A ListView that shows all its rows, for use inside a ScrollView. */
public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged; Integer.MAX_VALUE >> 2 is the largest size that
        // fits a MeasureSpec's 30 size bits.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
