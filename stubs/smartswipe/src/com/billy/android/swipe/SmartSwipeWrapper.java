// Stand-in for SmartSwipe's SmartSwipeWrapper: a FrameLayout around the wrapped view that hands
// its touches to its consumers and lets the first one that recognises a swipe take the gesture.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private SwipeConsumer captured;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        return consumer;
    }

    private boolean track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) captured = null;
        if (captured == null) {
            for (SwipeConsumer consumer : consumers) {
                if (consumer.track(this, event)) {
                    captured = consumer;
                    break;
                }
            }
        } else {
            captured.track(this, event);
        }
        return captured != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean swiping = track(event);
        return swiping || event.getActionMasked() == MotionEvent.ACTION_DOWN && !consumers.isEmpty();
    }
}
