/*
 * View that draws recording progress as a filled bar scaled to the max duration. White ticks mark
 * each finished segment's end and the min-duration point. mSegmentEnds holds cumulative end times:
 * clipComplete appends the current progress, and deleteLast removes one and rolls progress back to
 * the previous end. selectLast marks the last segment red until the next progress update or
 * deletion.
 */
package com.belrelor.vlog.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording bar: the recorded length out of the maximum, the finished segments with a gap
 * between them, a mark at the minimum length; the last segment can be selected and deleted.
 */
public class RecordProgressView extends View {
    private final Paint mPaint = new Paint();
    /**
     * Cumulative end times in ms. They stay strictly increasing because clipComplete appends only
     * a value above the last one.
     */
    private final List<Integer> mSegmentEnds = new ArrayList<>();
    private int mMinDuration;
    /**
     * Starts at 1, and setMaxDuration never lets it fall below 1, so x() never divides by zero.
     */
    private int mMaxDuration = 1;
    private int mProgress;
    private boolean mLastSelected;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDuration(int ms) {
        mMinDuration = ms;
    }

    public void setMaxDuration(int ms) {
        mMaxDuration = Math.max(1, ms);
    }

    /** The total recorded length in ms, the segment being recorded included. */
    public void setProgress(int ms) {
        mProgress = ms;
        mLastSelected = false;
        invalidate();
    }

    /** Ends the segment being recorded at the current length. */
    public void clipComplete() {
        int last = mSegmentEnds.isEmpty() ? 0 : mSegmentEnds.get(mSegmentEnds.size() - 1);
        // Ending a clip with no new recording since the last end adds nothing, so repeated calls
        // create no empty segments.
        if (mProgress > last) {
            mSegmentEnds.add(mProgress);
        }
        invalidate();
    }

    public void selectLast() {
        mLastSelected = !mSegmentEnds.isEmpty();
        invalidate();
    }

    public void deleteLast() {
        if (!mSegmentEnds.isEmpty()) {
            mSegmentEnds.remove(mSegmentEnds.size() - 1);
        }
        mProgress = mSegmentEnds.isEmpty() ? 0 : mSegmentEnds.get(mSegmentEnds.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    public void release() {
        mSegmentEnds.clear();
        mProgress = 0;
        mLastSelected = false;
    }

    private float x(int ms) {
        // Times past the max are drawn at the right edge. With max 15000 and width 300, 5000 maps
        // to 100 and 20000 maps to 300.
        return (float) Math.min(ms, mMaxDuration) * getWidth() / mMaxDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        mPaint.setColor(0x33FFFFFF);
        canvas.drawRect(0, 0, getWidth(), h, mPaint);
        mPaint.setColor(0xFFFFCC00);
        canvas.drawRect(0, 0, x(mProgress), h, mPaint);
        if (mLastSelected) {
            // The highlighted segment runs from the previous end, or from 0 for the first segment,
            // to the last end.
            int from = mSegmentEnds.size() > 1 ? mSegmentEnds.get(mSegmentEnds.size() - 2) : 0;
            mPaint.setColor(0xFFFF4040);
            canvas.drawRect(x(from), 0, x(mSegmentEnds.get(mSegmentEnds.size() - 1)), h, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        for (int end : mSegmentEnds) {
            canvas.drawRect(x(end) - 2, 0, x(end), h, mPaint);
        }
        canvas.drawRect(x(mMinDuration), 0, x(mMinDuration) + 2, h, mPaint);
    }
}
