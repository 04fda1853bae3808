/*
 * Abstract clickable span that draws its text in one fixed color with an underline, leaving
 * onClick to subclasses.
 */
package com.belrelor.vlog.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickColorUnderLineSpan extends ClickableSpan {
    private int textColor;

    public ClickColorUnderLineSpan(int color) {
        super();
        textColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor); // 设置文本颜色
        ds.setUnderlineText(true);// 设置下划线
    }
}
