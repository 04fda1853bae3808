/*
 * Subclass of the Material TabLayout that adds no behavior; its constructors only forward to the
 * parent.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局中使用的标签栏 (Material TabLayout)
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor with the XML attributes.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
