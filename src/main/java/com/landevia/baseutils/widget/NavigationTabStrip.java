/*
 * Draws titles in equal-width columns and marks the one at index with a dot or a short bar near
 * the bottom. The index changes in three ways: through setViewPager, through a tap, and through
 * onPageSelected, which the linked ViewPager calls when its page changes. With a pager, a tap only
 * calls setCurrentItem, and the pager's callback then moves the mark. Every setter invalidates, so
 * the next onDraw uses the new value. The mark jumps on selection and does not follow a swipe,
 * because onPageScrolled does nothing.
 */
package com.landevia.baseutils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Titles side by side over a ViewPager; the current one is marked by a dot or a line below it. */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {
    public enum StripType {
        LINE, POINT
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp to pixels for the mark and for the measured height.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private String[] titles = new String[0];
    private StripType stripType = StripType.LINE;
    private int activeColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    /**
     * Index of the selected title, taken as given from the pager, so the titles should number the
     * same as its pages.
     */
    private int index;
    private ViewPager viewPager;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setStripType(StripType stripType) {
        this.stripType = stripType;
        invalidate();
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        // Stops the previous pager from updating this strip before the new one is linked.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        this.index = index;
        invalidate();
    }

    /** As high as its layout asks; wrap_content fits a title line with the strip mark below it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (textPaint.getFontSpacing() + 20 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0) {
            // Finds the column of the tap: width 300 and three titles give columns of 100, so x
            // 250 picks 2. The min keeps an x at the right edge on the last column.
            int tapped = Math.min(titles.length - 1, (int) (event.getX() / (getWidth() / (float) titles.length)));
            if (viewPager != null) {
                viewPager.setCurrentItem(tapped);
            } else {
                onPageSelected(tapped);
            }
        }
        // Returning true for every event keeps the gesture coming to this view, so the up event
        // arrives.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        // Centres the text vertically. Ascent is negative, so with height 100, ascent -14 and
        // descent 4 the baseline is 50 + 5 = 55.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == index ? activeColor : inactiveColor);
            canvas.drawText(titles[i], tabWidth * (i + 0.5f), baseline, textPaint);
        }
        stripPaint.setColor(activeColor);
        float centre = tabWidth * (index + 0.5f);
        // The mark sits 3dp above the bottom edge. The bar spans half a column and is 2dp thick,
        // so a column of 100 at index 1 gives a bar from 125 to 175.
        float bottom = getHeight() - 3 * density;
        if (stripType == StripType.POINT) {
            canvas.drawCircle(centre, bottom, 2.5f * density, stripPaint);
        } else {
            canvas.drawRect(centre - tabWidth / 4, bottom - density, centre + tabWidth / 4, bottom + density, stripPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
