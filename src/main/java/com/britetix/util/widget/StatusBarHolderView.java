/*
 * Placeholder view that reserves the status bar's height at the top of a layout and paints it in a
 * chosen color. The height is fixed in the constructor and onMeasure reports it whatever the
 * parent offers, while the width follows the parent's spec.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.britetix.util.MeasureUtils;
import com.britetix.util.R;

public class StatusBarHolderView extends View {

    private int height;

    private int mStatusBarColor;

    public StatusBarHolderView(Context context) {
        this(context, null);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusBarHolderView);
        // Transparent by default, so an unset attribute leaves the space invisible.
        mStatusBarColor = typedArray.getColor(R.styleable.StatusBarHolderView_statusBarColor, Color.TRANSPARENT);
        typedArray.recycle();

        setBackgroundColor(mStatusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat up the view takes the status bar height that MeasureUtils reports; below
            // that it measures at zero height.
            height = MeasureUtils.getStatusBarHeight(getContext());
        } else {
            height = 0;
        }
    }

    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        // Updates the stored value and repaints the background so getStatusBarColor stays in step
        // with what is shown.
        mStatusBarColor = statusBarColor;
        setBackgroundColor(statusBarColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the result of super, using the spec's size even when its mode is not EXACTLY.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
