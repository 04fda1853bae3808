/*
 * Fakes bold text in an EditText by stroking the glyph outlines. The cet_bold_width attribute,
 * which defaults to 0, is read at construction and passed to setBoldWidth, and that method can
 * also be called later to change the weight.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.britetix.util.R;

/**
 * 可自定义加粗的EditText
 */

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        setBoldWidth(typedArray.getFloat(R.styleable.CustomEditText_cet_bold_width, 0));
        typedArray.recycle();
    }

    /**
     * 设置粗体宽度
     * @param width
     */
    public void setBoldWidth(float width){
        TextPaint tp = getPaint();
        // A positive width draws each glyph filled and outlined at that stroke width, which
        // thickens it; zero or a negative value restores a plain fill.
        if(width > 0) {
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setStrokeWidth(width);
        }else{
            tp.setStyle(Paint.Style.FILL);
        }
    }
}
