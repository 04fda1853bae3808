/*
 * Draws a horizontal slider with a thick completed line, a thin remaining line and a round dot,
 * holding progress as a fraction between 0 and 1. Attributes set the colors, the dot diameter and
 * a starting percentage. Touches inside the padded area move the dot, redraw it and publish the
 * fraction through LiveData, while setProgress only redraws. Geometry is recomputed in each onDraw
 * and the touch box in onLayout, so touch mapping uses the values from the latest draw.
 */
package com.belrelor.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrelor.common.R;

public class LittleDotProgressBar extends View {
    // 进度条颜色
    private int progressColor = Color.BLACK;
    // 未完成进度条
    private int unCompletedProgressColor = Color.GRAY;
    // 坐标点展示直径
    private float dotSize;
    private Paint progressPaint;
    private Paint unCompletedProgressPaint;
    private float progress;
    // 初始进度
    private int initProgress;
    // 有效可交互区域
    private RectF touchRect;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom, contentWidth, contentHeight;
    // 进度条开始结束位置，横纵坐标通用
    private float progressStartX, progressStopX, progressY;
    private int progressWidth;
    private MutableLiveData<Float> progressLiveData = new MutableLiveData<>();

    public LittleDotProgressBar(Context context) {
        super(context);
        init(null, 0);
    }

    public LittleDotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LittleDotProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LittleDotProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LittleDotProgressBar, defStyleAttr, 0);
        progressColor = a.getColor(R.styleable.LittleDotProgressBar_progressColor, Color.BLACK);
        unCompletedProgressColor = a.getColor(R.styleable.LittleDotProgressBar_uncompletedColor, Color.GRAY);
        dotSize = a.getDimension(R.styleable.LittleDotProgressBar_dotSize, getResources().getDimension(R.dimen.xxhdpi_8dp));
        // The starting progress is a percentage, 100 by default, and is turned into a fraction
        // below; for example, 25 gives 0.25.
        initProgress = a.getInteger(R.styleable.LittleDotProgressBar_initProgress, 100);

        a.recycle();

        progressPaint = new Paint();
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        // Line widths scale with the dot: the completed line is a quarter of its size and the
        // remaining line an eighth, so an 8px dot gives lines of 2px and 1px.
        progressPaint.setStrokeWidth(dotSize / 4);
        unCompletedProgressPaint = new Paint();
        unCompletedProgressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        unCompletedProgressPaint.setColor(unCompletedProgressColor);
        unCompletedProgressPaint.setStrokeWidth(dotSize / 8);
        progress = initProgress / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;
        // The track is one dot diameter shorter so half a dot fits at each end. For example, width
        // 200 with no padding and dot 8 gives progressWidth 192, running from x 4 to x 196, so
        // progress 0.5 puts the dot at x 100.
        progressWidth = (int) (contentWidth - dotSize);
        progressStopX = paddingLeft + dotSize / 2 + progressWidth * progress;
        progressY = getHeight() / 2.0F;
        progressStartX = paddingLeft + dotSize / 2;
        // The remaining line is drawn first, so the completed line and the dot paint over it.
        canvas.drawLine(progressStopX, progressY, getPaddingLeft() + dotSize / 2 + progressWidth, progressY, unCompletedProgressPaint);
        canvas.drawLine(progressStartX, progressY, progressStopX, progressY, progressPaint);
        // A full 360-degree arc with the center included fills a circle of diameter dotSize around
        // the end of the progress line.
        canvas.drawArc(progressStopX - dotSize / 2, progressY - dotSize / 2,
                progressStopX + dotSize / 2, progressY + dotSize / 2, 0,
                360, true, progressPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The touch box is the content area inside the padding. It is created on the first layout
        // and updated in place on later ones.
        if (touchRect == null) {
            touchRect = new RectF(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()
            );
        } else {
            touchRect.left = getPaddingLeft();
            touchRect.top = getPaddingTop();
            touchRect.right = getWidth() - getPaddingRight();
            touchRect.bottom = getHeight() - getPaddingBottom();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Events outside the box leave progress unchanged but are still consumed, so the
                // view keeps getting the rest of the gesture.
                if (touchRect.contains(event.getX(), event.getY())) {
                    // The touch position is mapped back through the same geometry as onDraw. With
                    // progressStartX 4 and progressWidth 192, a touch at x 52 gives 0.25, and
                    // results beyond either end are clamped to 0 or 1.
                    progress = (event.getX() - progressStartX) / progressWidth;
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > 1) {
                        progress = 1;
                    }
                    // postValue hands the value to the main thread later, so quick moves can merge
                    // and observers may see only the latest fraction.
                    progressLiveData.postValue(progress);
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public LiveData<Float> getProgressLiveData() {
        return progressLiveData;
    }

    public void setProgress(float progress) {
        // Unlike touch input, this value is not clamped and is not posted to the LiveData.
        this.progress = progress;
        invalidate();
    }
}
