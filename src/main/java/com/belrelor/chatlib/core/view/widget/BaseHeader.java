/*
 * Header widget that fills in the base header's default parameters from dimension and colour
 * resources: icon sizes, the title and right-text sizes and colours, and a horizontal spacing that
 * is also used as left and right padding. Subclasses override initDefaultParams and call super
 * first to add their own defaults on top.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.britetix.util.widget.CustomHeader;
import com.belrelor.chatlib.R;

public class BaseHeader extends CustomHeader {

    public BaseHeader(Context context) {
        super(context);
    }

    public BaseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        // The left image's default click is given as a method name string, not as a listener
        // object.
        mLeftImgDefaultClickMethodName = "goBack";
        mLeftImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_24dp);
        mCenterTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_18sp);
        mCenterTextDefaultColor = getResources().getColor(R.color.text_color_title_chat);
        mRightImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_24dp);
        mRightSecondImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_24dp);
        mRightTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_16sp);
        mRightTextDefaultColor = getResources().getColor(R.color.text_color_title_chat);
        setSpace(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_12dp));
        // The padding reads back the spacing set on the line above, so these two steps must stay
        // in this order.
        setPadding(getSpace(), 0, getSpace(), 0);
    }
}
