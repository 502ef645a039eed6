/*
 * An AppCompatImageView subclass that adds no behaviour of its own; its two constructors pass
 * straight to the parent.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image view of the start screen's logo. */
public class MultiImageView extends AppCompatImageView {
    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
