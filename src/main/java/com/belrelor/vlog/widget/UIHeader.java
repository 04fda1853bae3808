/*
 * Header built on BaseHeader that keeps the base defaults and only swaps the default left image
 * for the back icon.
 */
package com.belrelor.vlog.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrelor.vlog.R;

public class UIHeader extends BaseHeader {
    public UIHeader(Context context) {
        super(context);
    }

    public UIHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        // Base defaults are applied first so the back icon assignment below overrides the
        // inherited one.
        super.initDefaultParams();
        mLeftImgDefaultId = R.mipmap.ic_back;
    }
}
