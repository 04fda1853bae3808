// Stand-in for XhsEmoticonsKeyboard's EmoticonClickListener: an emoticon (or delete) cell was tapped.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T emoticon, int actionType, boolean isDelBtn);
}
