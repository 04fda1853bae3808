/*
 * Image view measured as a square: onMeasure passes one dimension's measure spec for both axes, so
 * the view takes that side's size in both directions. mIsFollowWidth picks the width spec (the
 * default) or the height spec.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.britetix.util.R;

/**
 * description: 方形imageView
 */
public class SquareImageView extends AppCompatImageView {

    private boolean mIsFollowWidth = true;

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareView);
        // The XML attribute overrides the true default only when set.
        mIsFollowWidth = typedArray.getBoolean(R.styleable.SquareView_is_follow_width, mIsFollowWidth);
        typedArray.recycle();
    }

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setIsFollowWidth(boolean followWidth) {
        // Read in onMeasure, so it applies from the next measure pass.
        this.mIsFollowWidth = followWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both arguments are the same spec: the width spec when following width, otherwise the
        // height spec.
        super.onMeasure(mIsFollowWidth ? widthMeasureSpec : heightMeasureSpec
                , !mIsFollowWidth ? heightMeasureSpec : widthMeasureSpec);
    }
}
