// Stand-in for XhsEmoticonsKeyboard's EmoticonPageSetEntity: an emoticon list cut into pages of
// line x row cells (one cell fewer when the delete cell is LAST).
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    EmoticonPageSetEntity(List<EmoticonPageEntity> pages) {
        super(pages);
    }

    public static class Builder<T> {
        private int line = 3;
        private int row = 7;
        private List<T> emoticons = new ArrayList<>();
        private PageViewInstantiateListener<EmoticonPageEntity> instantiateListener;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticons) {
            this.emoticons = emoticons;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> listener) {
            instantiateListener = listener;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus status) {
            delBtnStatus = status;
            return this;
        }

        /** The tab icon: the stand-in shows no tabs. */
        public Builder<T> setIconUri(int iconRes) {
            // iconRes is dropped and never reaches the built set, whereas the library's builder
            // keeps it as the page set's icon for its tab.
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            int perPage = Math.max(1, line * row - (delBtnStatus == EmoticonPageEntity.DelBtnStatus.LAST ? 1 : 0));
            List<EmoticonPageEntity> pages = new ArrayList<>();
            for (int from = 0; from < emoticons.size(); from += perPage) {
                List<T> page = new ArrayList<>(emoticons.subList(from, Math.min(emoticons.size(), from + perPage)));
                pages.add(new EmoticonPageEntity<>(page, line, row, delBtnStatus, instantiateListener));
            }
            return new EmoticonPageSetEntity<>(pages);
        }
    }
}
