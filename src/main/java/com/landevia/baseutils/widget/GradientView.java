/*
 * A centred, clickable TextView that paints its own pill-shaped horizontal gradient under the
 * text. Each colour setter stores a colour and invalidates, so the next onDraw picks it up.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A text label or button on a rounded left-to-right gradient (blue unless colours are set). */
public class GradientView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int startColor = Color.parseColor("#3A9FFB");
    private int endColor = Color.parseColor("#5490FF");

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    /** One plain background colour. */
    public void setBgColor(int color) {
        startColor = color;
        endColor = color;
        invalidate();
    }

    public void setContentColor(int color) {
        // Only the text colour changes; the gradient stays as it is.
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new gradient is built on each draw so it follows the current width, running from
        // startColor at x 0 to endColor at the right edge.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP));
        bounds.set(0, 0, getWidth(), getHeight());
        // A radius of half the height makes fully round ends: at height 80, each end is a
        // semicircle of radius 40.
        canvas.drawRoundRect(bounds, getHeight() / 2f, getHeight() / 2f, paint);
        // The gradient is drawn first, so super.onDraw puts the text on top of it.
        super.onDraw(canvas);
    }
}
