/*
 * Image view that the user drags around inside its parent and that snaps to a side edge on
 * release. ACTION_DOWN caches the parent's measured size. ACTION_MOVE shifts the view by the
 * finger's delta, clamped to the parent bounds. ACTION_UP animates to the left or right edge if a
 * drag happened. The isDrug flag, shared across these steps, decides whether a touch is consumed
 * here or passed to the normal ImageView handling such as clicks.
 */
package com.belrelor.vlog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class DragImageView extends AppCompatImageView {

    private float mLastRawX;
    private float mLastRawY;
    /**
     * Becomes true once one move step covers at least 2 px, and is reset on every ACTION_DOWN.
     */
    private boolean isDrug = false;
    /**
     * Cached parent width; 0 means it has not been read yet.
     */
    private int mRootMeasuredWidth = 0;

    /**
     * Both flags are only read in this class, so as written, snapping and dragging stay enabled.
     */
    private boolean customIsAttach = true;

    private boolean customIsDrag = true;

    private int mRootMeasuredHeight = 0;

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Normal dispatch still happens, but true is always returned, so this view claims every
        // gesture from ACTION_DOWN and keeps getting its later events.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customIsDrag) {
            float predictMaxX;
            float predictMaxY;
            float currentRawX = event.getRawX();
            float currentRawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastRawX = currentRawX;
                    mLastRawY = currentRawY;
                    // The parent's size is read only while a cached value is still 0, so later
                    // resizes of the parent are not picked up; the cast assumes the parent is a
                    // ViewGroup.
                    if (mRootMeasuredWidth == 0 || mRootMeasuredHeight == 0) {
                        ViewGroup rootView = (ViewGroup) getParent();
                        if (rootView != null) {
                            //父控件的高度
                            mRootMeasuredHeight = rootView.getMeasuredHeight();
                            //父控件的宽度
                            mRootMeasuredWidth = rootView.getMeasuredWidth();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!customIsAttach) {
                        break;
                    }
                    if (!isDrug) {
                        break;
                    }
                    // Integer division: a width of 1081 gives 540. The raw screen X of the last
                    // touch is compared with it, so the snap side depends on where the finger was,
                    // not where the view is.
                    float middleLineX = mRootMeasuredWidth / 2;
                    if (mLastRawX <= middleLineX) {
                        animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).x(0).start();
                    } else {
                        // Right-edge position: a parent width of 1080 and a view width of 150 give
                        // x = 930.
                        predictMaxX = mRootMeasuredWidth - getWidth();
                        animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).x(predictMaxX).start();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves outside 0 to the parent width in raw X are dropped without updating
                    // mLastRawX, so the next in-range move applies the whole accumulated delta.
                    if (currentRawX < 0 || currentRawX > mRootMeasuredWidth) {
                        break;
                    }
                    float dx = currentRawX - mLastRawX;
                    float dy = currentRawY - mLastRawY;
                    if (!isDrug) {
                        // Step length: dx 1 and dy 1 give 1.41, which is below 2, so it is not yet
                        // a drag; once set, the flag stays true until the next down.
                        double currentDistance = Math.sqrt(dx * dx + dy * dy);
                        if (currentDistance < 2) {
                            isDrug = false;
                        } else {
                            isDrug = true;
                        }
                    }

                    // The view follows the finger even before the 2 px threshold; the threshold
                    // only affects snapping and event consumption.
                    float x = getX();
                    float y = getY();
                    float predictX = x + dx;
                    float predictY = y + dy;
                    predictMaxX = mRootMeasuredWidth - getWidth();
                    predictMaxY = mRootMeasuredHeight - getHeight();

                    //预测边界控制，防止越界
                    if (predictX < 0) {
                        predictX = 0;
                    } else if (predictX > predictMaxX) {
                        predictX = predictMaxX;
                    }
                    // Clamping example: a parent height of 1920 and a view height of 150 give a
                    // maximum y of 1770, so a predicted 1800 becomes 1770.
                    if (predictY < 0) {
                        predictY = 0;
                    } else if (predictY > predictMaxY) {
                        predictY = predictMaxY;
                    }
                    setX(predictX);
                    setY(predictY);
                    // The last position is updated only after the move, so each dx is the delta
                    // since the previous event.
                    mLastRawX = currentRawX;
                    mLastRawY = currentRawY;
                    break;
                default:
                    break;
            }
        }
        // While dragging, the event is consumed; because the flag holds through ACTION_UP, a drag
        // never ends in a click, but a tap falls through to ImageView handling.
        return isDrug ? isDrug : super.onTouchEvent(event);
    }

}
