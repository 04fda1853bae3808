/*
 * View laid over the edit timeline that draws a yellow frame between the start and end times and
 * lets the user drag either edge. Every pixel-to-time conversion goes through the
 * VideoProgressController passed to init. Before init, the view draws nothing and ignores touches.
 * A touch-down near a handle picks it. Each move then keeps start at or above 0, keeps end at or
 * below maxDuration, and checks the minimum length.
 */
package com.belrelor.vlog.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.belrelor.vlog.record.RecordConstant;

/**
 * The cut range over the edit timeline: two handles at the start and end time. Dragging a handle
 * changes the range, never below RecordConstant.MIN_DURATION; the new range is reported when the
 * drag ends.
 */
public class RangeSliderViewContainer extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle width in pixels (12dp). Twice this width is how far a touch may land from a handle
     * and still grab it.
     */
    private final float mHandleWidth;
    private VideoProgressController mController;
    private OnDurationChangeListener mListener;
    private long mStartTime;
    private long mEndTime;
    private long mMaxDuration;
    private int mDragging; // 0 none, 1 start, 2 end

    public interface OnDurationChangeListener {
        void onDurationLimit();

        void onDurationChange(long startTime, long endTime);
    }

    public RangeSliderViewContainer(Context context) {
        super(context);
        mHandleWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void init(VideoProgressController controller, long startTime, long duration, long maxDuration) {
        mController = controller;
        mStartTime = startTime;
        // init takes a duration, not an end time. End is stored as start + duration without
        // checking it against maxDuration.
        mEndTime = startTime + duration;
        mMaxDuration = maxDuration;
        invalidate();
    }

    public void setDurationChangeListener(OnDurationChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mController == null) {
            return;
        }
        float left = mController.xOf(mStartTime);
        float right = mController.xOf(mEndTime);
        mPaint.setColor(Color.YELLOW);
        canvas.drawRect(left, 0, left + mHandleWidth, getHeight(), mPaint);
        canvas.drawRect(right - mHandleWidth, 0, right, getHeight(), mPaint);
        canvas.drawRect(left, 0, right, 3, mPaint);
        canvas.drawRect(left, getHeight() - 3, right, getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mController == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start is tested first, so when both handles are within reach of the touch, the
                // start handle wins.
                if (Math.abs(x - mController.xOf(mStartTime)) <= mHandleWidth * 2) {
                    mDragging = 1;
                } else if (Math.abs(x - mController.xOf(mEndTime)) <= mHandleWidth * 2) {
                    mDragging = 2;
                } else {
                    // Returning false on a down away from both handles means this view receives no
                    // further events of that gesture.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                move(mController.timeOf(x));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(mController.timeOf(x));
                mDragging = 0;
                if (mListener != null) {
                    mListener.onDurationChange(mStartTime, mEndTime);
                }
                return true;
            default:
                return false;
        }
    }

    private void move(long time) {
        boolean limited = false;
        if (mDragging == 1) {
            long start = Math.max(0, time);
            // A start pushed too close to end is pinned at end minus the minimum. With end 10000
            // and a MIN_DURATION of 3000, a drag to 8000 sets start to 7000 and calls
            // onDurationLimit.
            if (mEndTime - start < RecordConstant.MIN_DURATION) {
                start = Math.max(0, mEndTime - RecordConstant.MIN_DURATION);
                limited = true;
            }
            mStartTime = start;
        } else if (mDragging == 2) {
            long end = Math.min(mMaxDuration, time);
            if (end - mStartTime < RecordConstant.MIN_DURATION) {
                // The maxDuration cap is applied after the minimum, so it wins when the two
                // conflict.
                end = Math.min(mMaxDuration, mStartTime + RecordConstant.MIN_DURATION);
                limited = true;
            }
            mEndTime = end;
        }
        // This fires on every move that hits the limit, so a held drag reports it repeatedly.
        if (limited && mListener != null) {
            mListener.onDurationLimit();
        }
        invalidate();
    }
}
