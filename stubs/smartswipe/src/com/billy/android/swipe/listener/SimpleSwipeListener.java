// Stand-in for SmartSwipe's SimpleSwipeListener: a SwipeListener that ignores every event unless
// overridden.
package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public class SimpleSwipeListener implements SwipeListener {
    @Override
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
