// Stand-in for the vendor common library com.mingyang.common (not served): a text view on a left-to-right gradient background.
package com.mingyang.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientView extends AppCompatTextView {
    private final GradientDrawable gradient = new GradientDrawable();
    private int startColor;
    private int endColor;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public void setStartColor(int color) {
        startColor = color;
        applyGradient();
    }

    public void setEndColor(int color) {
        endColor = color;
        applyGradient();
    }

    private void applyGradient() {
        gradient.setColors(new int[]{startColor, endColor});
        gradient.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        setBackground(gradient);
    }
}
