// Stand-in for SmartSwipe's StayConsumer: the wrapped view does not move; a swipe released past a
// quarter of the view opens (the listeners hear onSwipeOpened).
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.listener.SwipeListener;

public class StayConsumer extends SwipeConsumer {
    @Override
    protected void onRelease(SmartSwipeWrapper wrapper, int direction, float distance, int extent) {
        if (distance < extent / 4f) return;
        for (SwipeListener listener : listeners) listener.onSwipeOpened(wrapper, this, direction);
    }
}
