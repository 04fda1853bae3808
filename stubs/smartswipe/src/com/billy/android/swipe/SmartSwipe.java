// Stand-in for SmartSwipe (com.billy.android.swipe): wrap puts a SmartSwipeWrapper in the view's
// place (same index and layout params) holding the view, or returns the wrapper it already has.
package com.billy.android.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class SmartSwipe {
    private SmartSwipe() {
    }

    public static SmartSwipeWrapper wrap(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof SmartSwipeWrapper) return (SmartSwipeWrapper) parent;
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            group.removeView(view);
            group.addView(wrapper, index, lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
