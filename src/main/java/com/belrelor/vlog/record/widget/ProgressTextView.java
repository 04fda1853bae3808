/*
 * Text view with centred text and a rounded-rectangle outline whose second colour traces around
 * the border as progress grows. onMeasure rebuilds the outline path from the measured size, and
 * onDraw strokes the whole outline in the hint colour, then extracts the first fraction of the
 * path's length and strokes that over it. updateProgress stores the fraction and forces a redraw,
 * while setProgress only stores it.
 */
package com.belrelor.vlog.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrelor.vlog.R;

public class ProgressTextView extends AppCompatTextView {
    private RectF mRect = new RectF();
    private float mRounded;
    private Paint mPaint;
    private Paint mBorderPaint;
    private int mStrokeSize = 3;
    private PathMeasure mPathMeasure = new PathMeasure();
    private Path mPath = new Path();
    private Path mDest = new Path();
    private float mProgress = 0;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);

        // Corner radius of the outline, read in pixels from a dimension resource.
        mRounded = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        mPaint.setStrokeWidth(mStrokeSize);
        mPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(getResources().getColor(R.color.text_color_hint));
        mBorderPaint.setStrokeWidth(mStrokeSize);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Inset by the stroke width so the stroke, half of which falls outside the path line, is
        // not clipped at the view edges.
        mRect.set(mStrokeSize, mStrokeSize, width - mStrokeSize, height - mStrokeSize);

        mPath.reset();
        // Rebuilt on every measure pass, so the outline follows size changes; onDraw relies on
        // this path being set before it runs.
        mPath.addRoundRect(mRect, mRounded, mRounded, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(mPath, mBorderPaint);

        mPathMeasure.setPath(mPath, true);
        // The total perimeter is recomputed on each draw from the current path.
        float length = mPathMeasure.getLength();
        mDest.reset();
        mDest.lineTo(0, 0);
        // Progress is a fraction of the perimeter from the path's start point, running clockwise;
        // for example 0.5 on a perimeter of 200 extracts the first 100 units.
        mPathMeasure.getSegment(0, length * mProgress, mDest, true);

        canvas.drawPath(mDest, mPaint);
    }

    /**
     * Does not redraw; call updateProgress or invalidate to show the new value.
     */
    public void setProgress(float progress) {
        mProgress = progress;
    }

    public float getProgress() {
        return mProgress;
    }

    public void updateProgress(float progress) {
        setProgress(progress);
        invalidate();
    }
}
