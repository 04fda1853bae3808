/*
 * Pager adapter over fragments added one by one, with titles matched to pages by index.
 */
package com.belrelor.chatlib.base.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的 Fragment 页面适配器, 标题按页序取自 titles
 */
public class FragmentPagerTitleAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final List<Fragment> mFragments = new ArrayList<>();

    public FragmentPagerTitleAdapter(FragmentManager fm, String[] titles, Context context) {
        // With this behavior only the page on screen is resumed; the other created pages stay at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    /**
     * Each add appends one page and refreshes the count; a fragment's position is its insertion
     * order.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles pair with pages by index. A null array or a page past the end of the titles gets
        // a null title; for example, 3 pages with 2 titles leave page 2 untitled.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
