/*
 * Decides in onInterceptTouchEvent whether an upward drag has started, then moves the first child
 * in onTouchEvent and on release either finishes the hosting Activity or animates the child back.
 * Both handlers share the down position and the dragging and ignore flags, which each down event
 * resets.
 */
package com.belrelor.vlog.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 上滑关闭页面: 手指向上拖动时内容跟随, 松手时超过高度的 1/4 或快速上滑则关闭所在的 Activity (其退出动画为向上滑出),
 * 否则回弹。按下点落在 innerScrollView (如地图) 内时不拦截, 交给它自己滑动。
 */
public class SwipeBackLayout extends FrameLayout {

    private final int mTouchSlop;
    /**
     * Eight times the platform fling minimum, so only a clearly fast upward flick closes by speed
     * alone.
     */
    private final int mMinFlingVelocity;
    private View mInnerScrollView;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mIgnoreGesture;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * 在此 View 内按下的手势不用于关闭页面
     */
    public void setInnerScrollView(View innerScrollView) {
        mInnerScrollView = innerScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                mIgnoreGesture = isInInnerScrollView(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIgnoreGesture && !mDragging) {
                    float dx = ev.getRawX() - mDownX;
                    float dy = ev.getRawY() - mDownY;
                    // Raw y falls as the finger moves up, so -dy > slop means an upward move past
                    // the slop that is also steeper than it is wide.
                    if (-dy > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mDragging = true;
                        // Resetting the start y here makes the content translation begin at zero
                        // instead of jumping by the slop distance.
                        mDownY = ev.getRawY();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignored gestures, and a layout with no child to move, fall back to FrameLayout's own
        // handling.
        if (mIgnoreGesture || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // min(0, …) lets the content move up only; pulling below the start point pins it
                // at 0.
                content.setTranslationY(Math.min(0, event.getRawY() - mDownY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, and upward speed is negative.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityY = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                // Only a lift can close, never a cancel: with a height of 2000 px, a drag past 500
                // px closes, and so does an upward speed beyond the fling minimum.
                boolean close = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (-content.getTranslationY() > getHeight() / 4f || velocityY < -mMinFlingVelocity);
                Activity activity = findActivity();
                // With no Activity in the context chain, the content springs back even when the
                // close condition holds.
                if (close && activity != null) {
                    activity.finish();
                } else {
                    content.animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isInInnerScrollView(MotionEvent ev) {
        if (mInnerScrollView == null || !mInnerScrollView.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        mInnerScrollView.getGlobalVisibleRect(rect);
        // The raw down point is tested against the view's global visible rectangle; an unset or
        // hidden inner view never matches.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity appears, and returns null when the chain
        // ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
