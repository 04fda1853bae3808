/*
 * Pager adapter over a fixed array of ready-made views; each view is both the page and its key
 * object, and titles pair with pages by index.
 */
package com.belrelor.chatlib.base.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 以 View 为页面、带标题的页面适配器
 */
public class ViewPagerTitleAdapter extends PagerAdapter {

    private final String[] mTitles;
    private final View[] mPages;

    public ViewPagerTitleAdapter(String[] titles, View[] pages) {
        mTitles = titles;
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = mPages[position];
        // A page that still has a parent is not added again, because adding a view that already
        // has a parent throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is detached but stays in the array, so instantiateItem can later add the same
        // instance back.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If there are fewer titles than pages, the extra pages get null.
        return position < mTitles.length ? mTitles[position] : null;
    }
}
