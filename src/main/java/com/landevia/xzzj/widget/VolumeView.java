/*
 * Draws a horizontal slider with five labelled tick marks and a round thumb, and turns thumb drags
 * into an integer progress. Measuring sets viewWidth, puts the track at a third of the height and
 * moves the thumb to the middle. onDraw derives step_width from the width, and onTouchEvent then
 * uses it to map the thumb's x through four segments with different scales. Each move reports
 * onProgress with type, and lifting the finger reports onStop. A pendingPercent other than -1
 * moves the thumb on the next draw.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

/**
 * @desc : 拖动进度条
 */

public class VolumeView extends View {

    /**
     * Last value computed from a drag, roughly 0 to 200 across the four segments.
     */
    int progress;
    Context context;
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mDotPaint;
    /**
     * Set on ACTION_DOWN; MOVE events are ignored until it is set.
     */
    private boolean mThumbPressed;
    /**
     * Replaced by the centred position during every measure pass.
     */
    private int mThumbX = 50; //默认
    private ProgressListener listener;
    /**
     * Passed back unchanged in onProgress so a listener can tell several sliders apart.
     */
    private String type;
    /**
     * 滑动条步长
     */
    int step_width;
    /**
     * 是否可以触摸
     */
    private String isEnbleTouch;

    public VolumeView(Context context) {
        this(context, null);
    }

    /**
     * -1 means no pending position; onDraw consumes any other value.
     */
    private int pendingPercent = -1;


    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private int viewWidth = 0;
    private int lineY = 0;

    /**
     * UNSPECIFIED yields Integer.MAX_VALUE. As a side effect, every measure pass moves the thumb
     * to the middle: for a width of 420, pixssSpace is 400 and mThumbX is 210.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Integer.MAX_VALUE;
            if (specMode == MeasureSpec.AT_MOST) { //下限收缩
                result = Math.min(result, specSize);
            }
        }
        viewWidth = result;
        int pixssSpace = result - 20;
        mThumbX = pixssSpace * 2 / 4 + 10;
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Integer.MAX_VALUE;
            if (specMode == MeasureSpec.AT_MOST) { //下限收缩
                result = Math.min(result, specSize);
            }
        }

        // The track and thumb sit a third of the way down, e.g. y 50 for a height of 150.
        lineY = result / 3;

        return result;
    }

    //初始化画笔
    private void initPaints() {

        //画刻度线
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.delay_line));
        mPaint.setAntiAlias(true);// 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE);//绘制空心圆或 空心矩形
        mPaint.setStrokeWidth(4);

        //画文本
        mTextPaint = new Paint();
        mTextPaint.setColor(context.getResources().getColor(R.color.delay_text));
        mTextPaint.setAntiAlias(true);// 消除锯齿
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        // Replaced by 12dp in onDraw before the labels are drawn.
        mTextPaint.setTextSize(Utils.dip2px(context, 14));

        //画圆
        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDotPaint.setColor(0xFFFFFFFF);
        mDotPaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        //画线
        canvas.drawLine(14, lineY, viewWidth - 14, lineY, mPaint);
        //画每个等分，线刻度
        step_width = viewWidth / 4 - 7;
        // 检查是否有待定的百分比，如果有，则更新
        if (pendingPercent != -1) {
            // 计算需要的位置
            float percent = viewWidth * pendingPercent / 100;
            mThumbX = (int) percent;
            // 重置
            pendingPercent = -1;
        }

        mTextPaint.setTextSize(Utils.dip2px(context, 12));
        String strText[] = {"0倍", "0.5倍", "1倍", "10倍", "20倍"};
        for (int j = 0; j < 5; j++) {
            // Ticks stand at 14 + j * step_width and rise 20px above the track, e.g. 14, 112, 210,
            // 308, 406 for a step of 98.
            canvas.drawLine(step_width * j + 14, lineY, step_width * j + 14, lineY - 20, mPaint);
            //画刻度下面的文本
            if (j == 4) {
                // The last label uses a larger offset, (step_width - 12) * 4, so it sits further
                // left than the others.
                canvas.drawText(strText[j], (step_width - 12) * j, lineY + Utils.dip2px(context, 18), mTextPaint);
            } else {
                canvas.drawText(strText[j], (step_width - 5) * j, lineY + Utils.dip2px(context, 18), mTextPaint);
            }
        }
        canvas.restore();
        //画圆
        mDotPaint.setColor(Color.parseColor("#eeeeee"));
        // The thumb is drawn after restore as stacked circles: a 19.5 grey rim, a white 18 disc,
        // then a blue 13 centre.
        canvas.drawCircle(mThumbX, lineY, 19.5f, mDotPaint);
        mDotPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(mThumbX, lineY, 18, mDotPaint);
        mDotPaint.setColor(Color.parseColor("#ffffff"));
        RectF rectF = new RectF(mThumbX - 10, lineY, mThumbX, lineY + 1);
        mDotPaint.setStrokeWidth(1);
        canvas.drawArc(rectF, 0, 360, false, mDotPaint);

        mDotPaint.setColor(Color.parseColor("#3A9FFB"));
        canvas.drawCircle(mThumbX, lineY, 13, mDotPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ("enable".equals(isEnbleTouch)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mThumbPressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mThumbPressed) return false;

                // 手指距离控件左端的距离x
                int moveX = (int) (event.getX() - 10);
                mThumbX = moveX;
                //已经超出右边界
                if (mThumbX > viewWidth) {
                    mThumbX = viewWidth - 22;
                } else if (mThumbX < Utils.dip2px(context, 10)) {
                    mThumbX = Utils.dip2px(context, 10);
                }
                //在第一部分活动
                if (mThumbX < step_width * 1) {
                    float shop = Utils.div(step_width + "", "5", 2);
                    float change = Utils.div(mThumbX + "", shop + "", 2);
                    progress = (int) change;
                }
                //在第二部分活动
                else if (mThumbX < step_width * 2) {
                    float shop = Utils.div(step_width + "", "5", 2);
                    float change = Utils.div((mThumbX - step_width) + "", shop + "", 2);
                    progress = (int) (change + 5);
                }
                //在第三部分活动
                else if (mThumbX < step_width * 3) {
                    float shop = Utils.div(step_width + "", "90", 2);
                    float change = Utils.div((mThumbX - 2 * step_width) + "", shop + "", 2);
                    progress = (int) (change + 10);
                }
                //在第四部分活动
                else if (mThumbX < step_width * 4 + 10) {
                    float shop = Utils.div(step_width + "", "100", 2);
                    float change = Utils.div((mThumbX - 3 * step_width) + "", shop + "", 2);
                    progress = (int) (change + 100);
                }
                //回调拖动的距离的信息
                if (listener != null) listener.onProgress(type, progress);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onStop();
                break;
        }
        // Returns true, so the view consumes every event it does not reject above.
        return true;
    }

    //设置是否触屏
    public void setEnbleTouch(String touch) {
        isEnbleTouch = touch;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public interface ProgressListener {
        void onProgress(String type, int progress);

        void onStop();
    }

}
