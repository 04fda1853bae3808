/*
 * Makes a list of views act as a single choice: a click on a view selects its index, only that
 * view is in selected state, and later changes reach the listener.
 */
package com.belrelor.chatlib.base.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 让一组 View 单选: 选中的 View 为 selected 状态, 点击其他 View 时切换并回调
 */
public class SelectViewUtils {

    public interface OnSelectedChangeListener {
        void onSelectedChange(int selectedPos);
    }

    private final List<View> mViews;
    private int mSelectedPos;
    private OnSelectedChangeListener mListener;

    /**
     * The list is copied, and each view's click listener is replaced by one that selects its own
     * index.
     */
    private SelectViewUtils(List<? extends View> views, int selectedPos) {
        mViews = new ArrayList<View>(views);
        for (int i = 0; i < mViews.size(); i++) {
            final int pos = i;
            mViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(pos);
                }
            });
        }
        // -1 marks "nothing selected yet", so the first select call counts as the initial one and
        // does not notify; the listener is also only set after construction.
        mSelectedPos = -1;
        select(selectedPos);
    }

    /**
     * 初始选中 initialIndex, 不回调监听
     */
    public static SelectViewUtils setupSingleSelectedViews(List<? extends View> views, int initialIndex) {
        return new SelectViewUtils(views, initialIndex);
    }

    public SelectViewUtils setListener(OnSelectedChangeListener listener) {
        mListener = listener;
        return this;
    }

    private void select(int pos) {
        // Reselecting the current index or an index outside the list does nothing. An out-of-range
        // initial index therefore leaves nothing selected, and the first click then also counts as
        // initial and is not reported.
        if (pos == mSelectedPos || pos < 0 || pos >= mViews.size()) {
            return;
        }
        boolean initial = mSelectedPos == -1;
        mSelectedPos = pos;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).setSelected(i == pos);
        }
        // Example: views A, B, C, initial 1 selects B silently; a click on C sets position 2,
        // marks only C selected and passes 2 to the listener.
        if (!initial && mListener != null) {
            mListener.onSelectedChange(pos);
        }
    }
}
