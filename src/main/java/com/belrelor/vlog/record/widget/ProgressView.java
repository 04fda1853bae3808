/*
 * Circular progress ring: a full circle in the hint colour with an arc in the accent colour drawn
 * over it, sweeping 360 × progress degrees. Geometry is computed in onMeasure and read in onDraw;
 * updateProgress sets the sweep angle and triggers a redraw.
 */
package com.belrelor.vlog.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrelor.vlog.R;

public class ProgressView extends View {
    private int mCenter;
    private int mRadius;
    private RectF mOval;
    private Paint mPaint;
    private int mStrokeSize = 3;
    private int mBaseColor;
    private int mColor;
    private float mProgress = 0;
    private float mAngel = 0;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Stroke width comes from a dimension resource, replacing the field's initial value of 3.
        mStrokeSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_2dp);
        mBaseColor = getResources().getColor(R.color.text_color_hint);
        mColor = getResources().getColor(R.color.colorPrimaryDark);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mStrokeSize);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        int height = getMeasuredHeight();
        // Centre and radius come from the width alone and serve as both x and y, so the ring fits
        // only when the view is square.
        mCenter = width / 2;
        mRadius = mCenter - mStrokeSize;

        // The arc's oval spans both width and height, inset by the stroke, so it lines up with the
        // circle only in a square view.
        mOval = new RectF(mStrokeSize, mStrokeSize, width - mStrokeSize, height - mStrokeSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mBaseColor);
        canvas.drawCircle(mCenter, mCenter, mRadius, mPaint);

        mPaint.setColor(mColor);
        // mOval is null until the first measure pass, so the arc is skipped if drawing happens
        // before that.
        if (mOval != null) {
            // Angle 0 is the three o'clock position and the sweep runs clockwise from there.
            canvas.drawArc(mOval, 0, mAngel, false, mPaint);
        }
    }

    public void setProgress(float progress) {
        mProgress = progress;
        // For example progress 0.25 gives a 90-degree arc; values outside 0 to 1 are stored as
        // given.
        mAngel = 360 * progress;
    }

    public float getProgress() {
        return mProgress;
    }

    public void updateProgress(float progress) {
        setProgress(progress);
        invalidate();
    }
}
