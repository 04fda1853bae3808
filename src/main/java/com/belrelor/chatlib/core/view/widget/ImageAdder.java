/*
 * ConstraintLayout that reads its styled attributes once, at construction: example text, colour,
 * dimension and drawable, plus item size, item spacing, a maximum count and an add drawable. Every
 * constructor goes through init, and the code-only constructor passes null attributes and style 0,
 * so in that case all fields keep their declared defaults.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.ImageView;

public class ImageAdder extends ConstraintLayout {

    private String mExampleString;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;

    private float mItemSize = 0;
    private float mItemSpace = 0;

    private Drawable mAddDrawable;

    /**
     * This stays 1 when the maxCount attribute is not set.
     */
    private int mMaxCount = 1;

    public ImageAdder(Context context) {
        super(context);
        init(null, 0);
    }

    public ImageAdder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImageAdder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * defStyle is the default style attribute and 0 is the default style resource, so values come
     * from the XML attributes, from the theme through defStyle, or from the field defaults.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImageAdder, defStyle, 0);

        mExampleString = array.getString(
                R.styleable.ImageAdder_exampleString);
        mExampleColor = array.getColor(
                R.styleable.ImageAdder_exampleColor,
                mExampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mExampleDimension = array.getDimension(
                R.styleable.ImageAdder_exampleDimension,
                mExampleDimension);

        // hasValue guards the lookup, so the drawable stays null when the attribute is unset;
        // setCallback lets the drawable ask this view to redraw.
        if (array.hasValue(R.styleable.ImageAdder_exampleDrawable)) {
            mExampleDrawable = array.getDrawable(
                    R.styleable.ImageAdder_exampleDrawable);
            mExampleDrawable.setCallback(this);
        }

        // Each read passes the current field value as its fallback; for example, an unset itemSize
        // stays 0.
        mItemSize = array.getDimension(
                R.styleable.ImageAdder_itemSize,
                mItemSize);
        mItemSpace = array.getDimension(
                R.styleable.ImageAdder_itemSpace,
                mItemSpace);
        mMaxCount = array.getInteger(
                R.styleable.ImageAdder_maxCount,
                mMaxCount);
        if (array.hasValue(R.styleable.ImageAdder_addDrawable)) {
            mAddDrawable = array.getDrawable(R.styleable.ImageAdder_addDrawable);
            mAddDrawable.setCallback(this);
        }

        // The TypedArray must be recycled after all reads and must not be read from afterwards.
        array.recycle();
    }

    private void addDefaultImage() {
        final ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.iv_0);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        imageView.setLayoutParams(params);
        ConstraintSet constraintSet = new ConstraintSet();
    }
}
