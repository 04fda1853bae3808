/*
 * Stacks fragments in one container of the host activity, whose IClickToDestory implementation
 * supplies the container id. initFirstFragment adds the root without a back-stack entry. Each
 * addFragment hides the current top, found by the tag on top of the tag stack, and adds the new
 * fragment on the back stack. The fragment and tag stacks only mirror that state, so
 * clickBackPressed must be called for every back navigation to keep them aligned.
 */
package com.belrelor.chatlib.base.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belrelor.chatlib.base.view.fragment.BaseDataBindingFragment;

import java.util.Stack;

public class MultiFragmentHelper {
    private FragmentManager fragmentManager;
    private Stack<Fragment> fragmentStack = new Stack<>();
    private Stack<String> fragmentTagStack = new Stack<>();
    private int layoutId;
    private Activity activity;

    private String firstFragmentMTAG;

    public MultiFragmentHelper(FragmentManager fragmentManager, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        if (activity instanceof IClickToDestory) {
            layoutId = ((IClickToDestory) activity).getContainerId();
        } else {
            // Fails at construction rather than later, because every transaction needs the
            // container id.
            throw new RuntimeException("activity must implements com.belrelor.chatlib.base.utils.MultiFragmentHelper.IClickToDestory ");
        }
    }

    public void initFirstFragment(BaseDataBindingFragment firstFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        firstFragmentMTAG = firstFragment.getMTAG();
        ft.add(layoutId, firstFragment, firstFragmentMTAG);
        ft.commitAllowingStateLoss();
        pushFragment(firstFragment, firstFragmentMTAG);
    }

    private void pushFragment(BaseDataBindingFragment fragment, String MTAG) {
        fragmentTagStack.push(MTAG);
        fragmentStack.push(fragment);
    }

    public void addFragment(BaseDataBindingFragment firstFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // With nothing pushed yet the tag is empty; call initFirstFragment first so that the root
        // gets hidden behind new fragments.
        String tag = fragmentTagStack.isEmpty() ? "" : fragmentTagStack.peek();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            ft.hide(fragmentByTag);
        }
        ft.add(layoutId, firstFragment, firstFragment.getMTAG());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        pushFragment(firstFragment, firstFragment.getMTAG());
    }

    public void clickBackPressed() {
        // Only pops the local stacks and hides the keyboard; it does not pop the FragmentManager.
        // On empty stacks, Stack.pop throws EmptyStackException.
        fragmentTagStack.pop();
        fragmentStack.pop();
        KeyboardUtils.hideSoftInput(activity);
    }

    public Stack<Fragment> getFragmentStack() {
        return fragmentStack;
    }

    public interface IClickToDestory {
        void clickToDestory(View backImage);

        int getContainerId();
    }
}
