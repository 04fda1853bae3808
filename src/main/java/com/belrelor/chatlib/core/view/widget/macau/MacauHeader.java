/*
 * Configures a header bar by overriding the defaults inherited from CustomHeader. It sets a back
 * image on the left that invokes a click method named "goBack", sizes for the left and right
 * images, a white centre title, horizontal spacing and a gradient background.
 */
package com.belrelor.chatlib.core.view.widget.macau;

import android.content.Context;
import android.util.AttributeSet;

import com.britetix.util.widget.CustomHeader;
import com.belrelor.chatlib.R;

public class MacauHeader extends CustomHeader {

    public MacauHeader(Context context) {
        super(context);
    }

    public MacauHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MacauHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDefaultParams() {
        // The parent defaults are applied first, so every assignment below replaces the matching
        // base value rather than being overwritten by it.
        super.initDefaultParams();
        mLeftImgDefaultClickMethodName = "goBack";
        mLeftImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_20dp);
        mLeftImgDefaultId = R.mipmap.icon_macau_back;
        mRightImgDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_20dp);
        mCenterTextDefaultColor = getResources().getColor(R.color.white);
        mCenterTextDefaultSize = getResources().getDimensionPixelSize(R.dimen.xxhdpi_16sp);
        setSpace(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_15dp));
        // The padding reads back the spacing just set, so setSpace must run before this line or
        // the padding would use the previous spacing.
        setPadding(getSpace(), 0, getSpace(), 0);
        setBackground(getResources().getDrawable(R.drawable.bg_macau_primary_gradient));
    }
}
