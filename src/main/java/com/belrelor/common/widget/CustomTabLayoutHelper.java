/*
 * Keeps a row of tab views in step with a ViewPager, using the container child at each page index
 * as that page's tab. On each page selection the old tab subtree is deselected and the new one
 * selected. Animations stored as view tags are then played on both tabs. The optional listener is
 * told the current page once during setup and again on every selection.
 */
package com.belrelor.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.viewpager.widget.ViewPager;

import com.belrelor.common.R;

public class CustomTabLayoutHelper {

    /**
     * 模拟 TabLayout 与 Viewpager 关联
     */
    public static void setupWithViewPager(ViewPager viewPager, ViewGroup tabViewGroup, OnTabSelectListener onTabSelectListener) {
        if (onTabSelectListener != null) {
            onTabSelectListener.onSelected(viewPager.getCurrentItem());
        }
        // The tab container needs a child at every page index, because a missing child gives null
        // here and selectedChild would then throw.
        selectedChild(tabViewGroup.getChildAt(viewPager.getCurrentItem()), true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the previously selected page so its tab can be cleared. It starts at the page
            // that was current at setup time.
            private int mCurrentPage = viewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                View view1 = tabViewGroup.getChildAt(mCurrentPage);
                View view2 = tabViewGroup.getChildAt(position);
                selectedChild(view1, false);
                selectedChild(view2, true);

                {//view1消失的动画
                    Object tag = view1.getTag(R.id.beforeAnim);
                    if (tag instanceof Animation) {
                        Animation animation = (Animation) tag;
                        view1.startAnimation(animation);
                    }
                }

                {//view2出现的动画
                    Object tag = view2.getTag(R.id.afterAnim);
                    if (tag instanceof Animation) {
                        Animation animation = (Animation) tag;
                        view2.startAnimation(animation);
                    }
                }
                mCurrentPage = position;
                if (onTabSelectListener != null) {
                    onTabSelectListener.onSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Selection is applied to every descendant, so nested icons and texts inside a tab can use
     * selected-state drawables and colors.
     */
    private static void selectedChild(View view1, boolean b) {
        view1.setSelected(b);
        if (view1 instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view1).getChildCount(); i++) {
                selectedChild(((ViewGroup) view1).getChildAt(i), b);
            }
        }
    }

    public interface OnTabSelectListener {
        void onSelected(int position);
    }
}
