/*
 * Header bar for chat screens that keeps the shared header defaults and then switches to the chat
 * bar background and a back-arrow image on the left.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrelor.chatlib.R;

public class BarUIHeader extends BaseHeader {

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
        // The parent's defaults are applied first, so only the background and the left image
        // differ here.
        super.initDefaultParams();
        setBackgroundResource(R.color.color_bar_chat);
        mLeftImgDefaultId = R.mipmap.ic_back;
    }
}
