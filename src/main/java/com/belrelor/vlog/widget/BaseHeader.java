/*
 * App-wide title bar built on CustomHeader. When initDefaultParams runs, it fills the inherited
 * default fields from dimension and color resources. Those fields cover the left and right image
 * sizes, the center and right text sizes and colors, and the left image's click method name. It
 * then applies one spacing value as both the inter-item space and the horizontal padding.
 */
package com.belrelor.vlog.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.britetix.util.widget.CustomHeader;
import com.belrelor.vlog.R;

/**
 * 全局使用的titleBar
 */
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
        // The left image's default click handler is given as a method name in a string, so a
        // rename is not caught at compile time.
        mLeftImgDefaultClickMethodName = "goBack";
        mLeftImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_24dp);
        mCenterTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_18sp);
        mCenterTextDefaultColor = getResources().getColor(R.color.text_color_title);
        mRightImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_24dp);
        mRightSecondImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_24dp);
        mRightTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_16sp);
        mRightTextDefaultColor = getResources().getColor(R.color.text_color_title);
        // setSpace must run before getSpace is read; the same value becomes the left and right
        // padding, and the top and bottom padding are zero.
        setSpace(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_12dp));
        setPadding(getSpace(), 0, getSpace(), 0);
    }
}
