// Stand-in for XhsEmoticonsKeyboard's emoji module class EmojiBean: one emoji, its picture and its text.
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
