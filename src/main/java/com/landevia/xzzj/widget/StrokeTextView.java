/*
 * Draws the text twice per frame: first the layout with a black stroke, then the normal fill on
 * top through TextView's own drawing.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView whose text has a dark outline drawn under the fill. */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Before the first layout there is no Layout, so the outline is skipped for that frame.
        if (getLayout() != null) {
            paint.setStyle(Paint.Style.STROKE);
            // A width of 4 in pixels, not density-scaled.
            paint.setStrokeWidth(4);
            paint.setColor(Color.BLACK);
            canvas.save();
            // Shifts by the same paddings TextView uses when placing its layout, so the outline
            // lines up with the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // The paint is shared with super.onDraw, so the style must be set back to FILL first;
            // the stroke width left behind is not used by FILL.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
