/*
 * Title bar that keeps every UIHeader default except the background, which it replaces with the
 * color_bar color resource.
 */
package com.belrelor.vlog.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrelor.vlog.R;

/**
 * Bar使用的titleBar
 */
public class BarUIHeader extends UIHeader {

    public BarUIHeader(Context context) {
        super(context);
    }

    public BarUIHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarUIHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        // The parent defaults are applied first, so the background set on the next line is the one
        // that takes effect.
        super.initDefaultParams();
        setBackgroundResource(R.color.color_bar);
    }
}
