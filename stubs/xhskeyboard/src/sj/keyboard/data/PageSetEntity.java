// Stand-in for XhsEmoticonsKeyboard's PageSetEntity: a set of pages.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

public class PageSetEntity<T extends PageEntity> {
    private final List<T> pages;

    public PageSetEntity(List<T> pages) {
        this.pages = new ArrayList<>(pages);
    }

    public List<T> getPageEntityList() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }
}
