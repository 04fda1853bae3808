/*
 * FrameLayout subclass that passes the three standard view constructors unchanged to FrameLayout
 * and adds no layout behaviour of its own.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableView extends FrameLayout {
    public ExpandableView(Context context) {
        super(context);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {

    }
}
