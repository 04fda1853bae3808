// Stand-in for XhsEmoticonsKeyboard's PageEntity: one page of the panel; its view is made by the
// page's PageViewInstantiateListener and may be kept in rootView.
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class PageEntity<T extends PageEntity> {
    private View rootView;
    private final PageViewInstantiateListener<T> instantiateListener;

    public PageEntity(PageViewInstantiateListener<T> instantiateListener) {
        this.instantiateListener = instantiateListener;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position) {
        return instantiateListener != null ? instantiateListener.instantiateItem(container, position, (T) this) : rootView;
    }
}
