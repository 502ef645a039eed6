// Stand-in for the XMarqueeView library (not served): flips through the adapter's rows one at a time.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {
    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(view, view, i);
            addView(view);
        }
    }
}
