/*
 * Text view that claims a touch only when a clickable span is under it, so touches elsewhere reach
 * the parent. Its nested LocalLinkMovementMethod hit-tests the touch against ClickableSpans, fires
 * or highlights the span, and sets the view's linkHit flag. onTouchEvent resets linkHit and
 * returns it. Both pieces must be used together: under another movement method linkHit stays
 * false, and every touch is left to the parent.
 */
package com.belrelor.vlog.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 方便添加span.ClickableSpan 在开启LinkMovementMethod 方法时 使用该控件可避免有时候textview获得焦点而
 * 非事件consume引起滚动焦点问题。
 */
public class LinkTextView extends AppCompatTextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextViewHTML(String html) {
        // The HTML is wrapped in a SpannableStringBuilder, so the displayed text is spannable and
        // spans can be added or found on it.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        setText(strBuilder);
    }

    /**
     * When true, onTouchEvent returns only whether a link was hit; it is package-private and
     * starts true.
     */
    boolean dontConsumeNonUrlClicks = true;
    boolean linkHit;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset before super runs the movement method, so the flag reflects only this event.
        linkHit = false;
        boolean res = super.onTouchEvent(event);

        // Returning false on an ACTION_DOWN that misses a link lets the parent take the rest of
        // that gesture; a hit on down returns true, so the matching ACTION_UP still arrives.
        if (dontConsumeNonUrlClicks)
            return linkHit;
        return res;

    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * Lazily created shared instance; creation is not synchronized, so it is meant for the UI
         * thread.
         */
        static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // View coordinates are turned into text coordinates: for example, touch x 120,
                // total left padding 20 and scrollX 0 give 100.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // These are the spans covering the touched character offset; only the first one is
                // used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // The click fires on ACTION_UP only; ACTION_DOWN just selects the span's range
                    // as a pressed highlight.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    if (widget instanceof LinkTextView)
                        ((LinkTextView) widget).linkHit = true;
                    return true;
                } else {
                    // Off a link, the selection is cleared and Touch still handles scrolling, but
                    // false is returned so the event is not claimed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Other actions, such as move and cancel, go straight to Touch for scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
