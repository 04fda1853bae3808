/*
 * Shows one fragment per tag in a single container: other visible fragments of that container are
 * hidden, and the tagged one is either shown again or created by the subclass and added, all in
 * one transaction.
 */
package com.belrelor.chatlib.base.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 在一个容器中按 tag 只显示一个 Fragment: 首次显示时由 getNewFragmentByTag 创建并添加, 之后隐藏/显示复用
 */
public abstract class SingleFragmentShowHelper {

    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;

    public SingleFragmentShowHelper(FragmentManager fragmentManager, int containerViewId) {
        mFragmentManager = fragmentManager;
        mContainerViewId = containerViewId;
    }

    public abstract Fragment getNewFragmentByTag(String tag);

    public void showFragment(String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment target = mFragmentManager.findFragmentByTag(tag);
        // Every visible fragment of this manager that sits in the same container, except the
        // target, is hidden in the same transaction, so the hides and the show take effect
        // together.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment != target && fragment.getId() == mContainerViewId && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // No fragment has this tag yet, so the subclass creates one and it is added under the tag;
        // the next call finds and reuses it.
        if (target == null) {
            transaction.add(mContainerViewId, getNewFragmentByTag(tag), tag);
        } else {
            transaction.show(target);
        }
        // commitAllowingStateLoss lets this run after state is saved, but the change can then be
        // lost if the activity is recreated from that state.
        transaction.commitAllowingStateLoss();
    }
}
