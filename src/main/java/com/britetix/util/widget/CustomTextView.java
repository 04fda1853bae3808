/*
 * Text view whose glyphs can be thickened by a configurable stroke width, and which can take its
 * text as HTML. The constructor reads both settings from XML attributes and applies them through
 * the same public setters that code can call later.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.britetix.util.R;

/**
 * description: 可设置加粗宽度
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // An unset attribute gives 0, which falls to the plain FILL branch, so text is only
        // thickened when a positive width is given.
        setBoldWidth(a.getFloat(R.styleable.CustomTextView_ctv_bold_width, 0));

        // Checked first so that an absent attribute does not replace text already set from XML
        // with a null string.
        if (a.hasValue(R.styleable.CustomTextView_ctv_html_text)) {
            setHtmlText(a.getString(R.styleable.CustomTextView_ctv_html_text));
        }

        a.recycle();
    }

    /**
     * set bold width of text view
     *
     * @param boldWidth 0 or less: no bold, greater than 0: stroke width
     */
    public void setBoldWidth(float boldWidth) {
        // FILL_AND_STROKE draws each glyph's outline as well as its fill, so a width of 2 widens
        // every stroke by about 2 pixels; 0 or negative restores plain FILL.
        TextPaint paint = getPaint();
        if (boldWidth > 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(boldWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * support set html format text
     */
    public void setHtmlText(String text) {
        // Html.fromHtml treats raw newlines as ordinary whitespace, so each "\n" becomes a <br/>
        // tag to keep line breaks; a null text throws NullPointerException here.
        setText(Html.fromHtml(text.replaceAll("\n", "<br/>")));
    }

}
