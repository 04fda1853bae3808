/*
 * Reports focus from its own flag instead of real focus and starts out selected, so a marquee set
 * through ellipsize can scroll without the view holding focus. The flag is read from the
 * is_marquee attribute and defaults to false.
 */
package com.belrelor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrelor.common.R;

public class MarqueeTextView extends AppCompatTextView {
    private boolean mMarqueeFocused;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
        mMarqueeFocused = typedArray.getBoolean(R.styleable.MarqueeTextView_is_marquee, false);
        typedArray.recycle();

        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return mMarqueeFocused;
    }

    /**
     * This only changes what isFocused reports from now on; it does not restart or stop a marquee
     * by itself.
     */
    public void setMarqueeFocused(boolean marqueeFocused) {
        mMarqueeFocused = marqueeFocused;
    }
}
