// Stand-in for XhsEmoticonsKeyboard's EmoticonFilter: looks at an EmoticonsEditText's text after
// each change (to put emoticon images over their codes); getDrawable finds an app drawable or
// mipmap by name.
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
