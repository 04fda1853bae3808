// Stand-in for XhsEmoticonsKeyboard's PageSetEntity: a set of pages with the icon of its tab.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

public class PageSetEntity<T extends PageEntity> {
    private final List<T> pages;
    private final int iconRes;

    public PageSetEntity(List<T> pages, int iconRes) {
        this.pages = new ArrayList<>(pages);
        this.iconRes = iconRes;
    }

    public List<T> getPageEntityList() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getIconRes() {
        return iconRes;
    }
}
