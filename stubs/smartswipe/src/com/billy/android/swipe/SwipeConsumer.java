// Stand-in for SmartSwipe's SwipeConsumer: recognises a swipe in an enabled direction (right: the
// finger moves from the right edge towards the left; left: the reverse; top and bottom alike) and
// hands the release to the subclass, which tells the listeners when the swipe opened.
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_TOP = 4;
    public static final int DIRECTION_BOTTOM = 8;

    protected final List<SwipeListener> listeners = new ArrayList<>();
    private int enabledDirections;
    private int direction;
    private float downX;
    private float downY;

    public SwipeConsumer enableRight() {
        enabledDirections |= DIRECTION_RIGHT;
        return this;
    }

    public SwipeConsumer addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Follows one touch event; true while this consumer owns a swipe. */
    boolean track(SmartSwipeWrapper wrapper, MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                direction = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    int slop = ViewConfiguration.get(wrapper.getContext()).getScaledTouchSlop();
                    int d = 0;
                    if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) d = dx < 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
                    else if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) d = dy < 0 ? DIRECTION_BOTTOM : DIRECTION_TOP;
                    if ((d & enabledDirections) != 0) direction = d;
                }
                return direction != 0;
            case MotionEvent.ACTION_UP:
                if (direction == 0) return false;
                boolean horizontal = direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT;
                onRelease(wrapper, direction, Math.abs(horizontal ? dx : dy), horizontal ? wrapper.getWidth() : wrapper.getHeight());
                direction = 0;
                return true;
            default:
                direction = 0;
                return false;
        }
    }

    /** The finger left after a swipe of distance pixels, in a wrapper extent pixels wide or high. */
    protected abstract void onRelease(SmartSwipeWrapper wrapper, int direction, float distance, int extent);
}
