/*
 * Switches between tab fragments in one container by hiding the current fragment and showing or
 * adding the selected one. The constructor splits the map into parallel tag and fragment lists, so
 * a tab position is an index into the map's iteration order. onSelected looks fragments up by tag
 * first, so instances the FragmentManager already holds are reused rather than added twice.
 */
package com.belrelor.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多tab+Fragment工具类
 */
public class MultiTabWithFragmentUtil {
    private static final String TAG = "MultiTabUtil";
    private FragmentManager fragmentManager;
    private List<String> tagList;
    private List<Fragment> fragmentList;
    /**
     * -1 means no tab has been selected yet, so the first onSelected call hides nothing.
     */
    private int currentPosit = -1;
    private int containerId;

    public MultiTabWithFragmentUtil(FragmentManager fragmentManager, Map<String, Fragment> fragments, int containerId) {
        this.fragmentManager = fragmentManager;
        // keySet and values of one map iterate in the same order, so tagList[i] and
        // fragmentList[i] belong together.
        tagList = new ArrayList<>(fragments.keySet());
        fragmentList = new ArrayList<>(fragments.values());
        this.containerId = containerId;
    }

    public void onSelected(int position) {
        // Only the upper bound is checked; a negative position fails in tagList.get instead.
        if (position > tagList.size() - 1) {
            throw new RuntimeException("onSelected: position error------" + position + "------maxSize is " + tagList.size());
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (this.currentPosit != -1) {
            // Prefers the instance the manager holds under the tag, such as one restored after
            // recreation, over the list's own object.
            Fragment previous = fragmentManager.findFragmentByTag(tagList.get(this.currentPosit));
            transaction.hide(previous != null ? previous : fragmentList.get(this.currentPosit));
        }
        String tag = tagList.get(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(containerId, fragmentList.get(position), tag);
        } else {
            transaction.show(fragment);
        }
        // Selecting the current position again hides and then shows the same fragment within one
        // transaction.
        this.currentPosit = position;
        transaction.commitAllowingStateLoss();
    }

}
