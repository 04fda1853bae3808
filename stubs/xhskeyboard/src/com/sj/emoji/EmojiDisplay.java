// Stand-in for XhsEmoticonsKeyboard's emoji module class EmojiDisplay: finds the default set's emoji in text.
package com.sj.emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiDisplay {

    private static Pattern sPattern;

    /** A matcher whose find() stops at each emoji of the default set in the text. */
    public static Matcher getMatcher(CharSequence text) {
        if (sPattern == null) {
            StringBuilder regex = new StringBuilder();
            for (EmojiBean bean : DefEmoticons.getDefEmojiArray()) {
                if (regex.length() > 0) {
                    regex.append('|');
                }
                regex.append(Pattern.quote(bean.emoji));
            }
            sPattern = Pattern.compile(regex.toString());
        }
        return sPattern.matcher(text);
    }
}
