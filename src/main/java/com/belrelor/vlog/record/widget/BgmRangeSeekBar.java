/*
 * Custom view that draws a track for a min..max range with two round thumbs, and turns touches
 * into thumb values in the same units. Every value passes through clamp, and the left thumb never
 * passes the right. setRange re-clamps both thumbs and setProgress sets them from code. A drag
 * picks the nearer thumb on touch-down and moves only that thumb until the touch ends. Each change
 * redraws and reports both values to the listener, with a flag telling whether the user caused it.
 */
package com.belrelor.vlog.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrelor.vlog.record.impl.OnBgmRangeChangedListener;

/**
 * The music clip range: a bar over min..max (seconds) with a left and a right thumb, each showing
 * an indicator text above it. Dragging a thumb or setProgress tells the listener.
 */
public class BgmRangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels (10dp). It is also the inset at each end of the track, so a thumb at
     * min or max is drawn fully inside the view.
     */
    private final float mRadius;
    private final SeekBar mLeft = new SeekBar();
    private final SeekBar mRight = new SeekBar();
    private float mMin;
    private float mMax = 100;
    private boolean mDraggingLeft;
    private OnBgmRangeChangedListener mListener;

    /** One thumb: its value and the text drawn above it. */
    public class SeekBar {
        float value;
        String indicatorText = "";

        public void setIndicatorText(String text) {
            indicatorText = text == null ? "" : text;
            invalidate();
        }
    }

    public BgmRangeSeekBar(Context context) {
        this(context, null);
    }

    public BgmRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 10 * density;
        mPaint.setTextSize(12 * density);
        // Puts the right thumb at the initial max of 100, so before setRange the selection spans
        // the whole default 0..100.
        mRight.value = mMax;
    }

    public void setOnBgmRangeChangedListener(OnBgmRangeChangedListener listener) {
        mListener = listener;
    }

    public void setRange(float min, float max) {
        mMin = min;
        // max is raised to min when smaller, so clamp never sees an inverted range. With min 30
        // and max 10 the range becomes 30..30 and both thumbs snap to 30.
        mMax = Math.max(min, max);
        mLeft.value = clamp(mLeft.value);
        mRight.value = clamp(mRight.value);
        invalidate();
    }

    public void setProgress(float left, float right) {
        mLeft.value = clamp(left);
        // Right is forced to at least left, so on a 0..60 bar setProgress(50, 20) leaves both
        // thumbs at 50.
        mRight.value = Math.max(mLeft.value, clamp(right));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft.value, mRight.value, false);
        }
    }

    public SeekBar getLeftSeekBar() {
        return mLeft;
    }

    public SeekBar getRightSeekBar() {
        return mRight;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float trackWidth() {
        // Kept at least 1 so onTouchEvent and xOf never divide by zero before the view has a
        // width.
        return Math.max(1, getWidth() - 2 * mRadius);
    }

    private float xOf(float v) {
        // Linear map from value to pixel. With range 0..60, radius 20 and track 300, value 15
        // lands at 20 + 15/60*300 = 95. An empty range puts every value at the left end.
        return mMax == mMin ? mRadius : mRadius + (v - mMin) / (mMax - mMin) * trackWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - mRadius;
        mPaint.setColor(0xFFD7D7D7);
        canvas.drawRect(mRadius, cy - 2, mRadius + trackWidth(), cy + 2, mPaint);
        mPaint.setColor(0xFFFFCC00);
        canvas.drawRect(xOf(mLeft.value), cy - 2, xOf(mRight.value), cy + 2, mPaint);
        for (SeekBar bar : new SeekBar[]{mLeft, mRight}) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(bar.value), cy, mRadius, mPaint);
            float w = mPaint.measureText(bar.indicatorText);
            canvas.drawText(bar.indicatorText, xOf(bar.value) - w / 2, cy - mRadius * 1.5f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inverse of xOf, then clamped. On the same 0..60 bar a touch at x 170 gives
        // (170-20)/300*60 = 30, and a touch left of the track gives 0.
        float value = clamp(mMin + (event.getX() - mRadius) / trackWidth() * (mMax - mMin));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left thumb, including when both thumbs sit on the same spot.
                mDraggingLeft = Math.abs(event.getX() - xOf(mLeft.value)) <= Math.abs(event.getX() - xOf(mRight.value));
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDraggingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(value);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, mDraggingLeft);
                }
                return true;
            default:
                return false;
        }
    }

    private void move(float value) {
        if (mDraggingLeft) {
            // Each thumb is bounded by the other, so the range can shrink to zero width but never
            // invert.
            mLeft.value = Math.min(value, mRight.value);
        } else {
            mRight.value = Math.max(value, mLeft.value);
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft.value, mRight.value, true);
        }
    }
}
