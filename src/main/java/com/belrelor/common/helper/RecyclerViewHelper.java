/*
 * Scrolls a RecyclerView so a target item ends up at the top, in two steps when the target lies
 * past the visible range. The two fields carry that pending target from smoothMoveToPosition to
 * checkStateForSmoothMoveToPosition, which the caller must invoke from its scroll-state listener.
 */
package com.belrelor.common.helper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {

    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * 滑动到指定位置
     */
    public void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example with items 10 to 20 visible: target 5 goes to smoothScrollToPosition. Target 15
        // gives movePosition 5 and scrolls by that child's top, so it lands at the top. Target 30
        // is scrolled toward and remembered.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，且最后一个可见项之前
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Remembered so that, once scrolling stops, the rerun can take the middle case and
            // align the item to the top.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * 滚动状态监听
     */
    public void checkStateForSmoothMoveToPosition(RecyclerView mRecyclerView, int newState) {
        // Runs the pending step once on SCROLL_STATE_IDLE. The flag is cleared first, and the
        // rerun sets it again only if the target is still past the last visible item.
        if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
            mShouldScroll = false;
            smoothMoveToPosition(mRecyclerView, mToPosition);
        }
    }

    /**
     * Requires a DefaultItemAnimator: any other animator throws ClassCastException, and a null one
     * throws NullPointerException. Item changes then redraw without a change animation.
     */
    public static void disableAnimator(RecyclerView mRecyclerView){
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0);

    }
}
