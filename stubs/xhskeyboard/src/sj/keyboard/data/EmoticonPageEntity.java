// Stand-in for XhsEmoticonsKeyboard's EmoticonPageEntity: the emoticons of one page, laid out in
// `line` rows of `row` cells, with a delete cell as DelBtnStatus says.
package sj.keyboard.data;

import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageEntity<T> extends PageEntity<EmoticonPageEntity> {
    public enum DelBtnStatus {
        /** No delete cell. */
        GONE,
        /** The delete cell right after the last emoticon. */
        FOLLOW,
        /** The delete cell in the page's last cell. */
        LAST
    }

    private final List<T> emoticons;
    private final int line;
    private final int row;
    private final DelBtnStatus delBtnStatus;

    public EmoticonPageEntity(List<T> emoticons, int line, int row, DelBtnStatus delBtnStatus,
                              PageViewInstantiateListener<EmoticonPageEntity> instantiateListener) {
        super(instantiateListener);
        this.emoticons = emoticons;
        this.line = line;
        this.row = row;
        this.delBtnStatus = delBtnStatus;
    }

    public List<T> getEmoticonList() {
        return emoticons;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }
}
