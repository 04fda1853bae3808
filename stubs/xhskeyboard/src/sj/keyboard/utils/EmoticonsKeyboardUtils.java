// Stand-in for XhsEmoticonsKeyboard's EmoticonsKeyboardUtils: hiding the soft keyboard and the
// line height of a text view's font.
package sj.keyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class EmoticonsKeyboardUtils {
    public static void closeSoftKeyboard(Context context) {
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.bottom - metrics.top);
    }
}
