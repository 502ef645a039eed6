/*
 * Paints a saturation/value square for a fixed hue by multiplying two linear gradients. It is
 * rebuilt on every draw from the current size, so it always fills the view.
 */
package com.landevia.xzzj.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** Saturation/brightness plate of the colour picker: white to the hue across, black downwards. */
public class ColorPlateView extends View {
    private final Paint paint = new Paint();
    private final int hueColor = Color.RED;

    public ColorPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top to bottom, white to black. Multiplied with the horizontal white-to-hue gradient,
        // this gives white top-left, pure hue top-right and black along the bottom.
        Shader value = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, getWidth(), 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
