/*
 * Adds a position-based diff to the quick adapter. notifyDataDiff builds a DiffUtil callback from
 * the two sizes it is given and from the subclass's two check methods, computes the diff, and
 * dispatches the resulting insert, remove, move and change notifications to this adapter.
 */
package com.belrelor.common.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseDiffQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseDiffQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseDiffQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseDiffQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Compares the item at oldItemPosition in the previous list with the item at newItemPosition
     * in the new list, so the subclass must keep both lists reachable by index while
     * notifyDataDiff runs.
     */
    public abstract boolean checkItemsTheSame (int oldItemPosition, int newItemPosition);

    public abstract boolean checkContentsTheSame (int oldItemPosition, int newItemPosition);

    /**
     * The sizes must match the lists that the check methods index into, or those methods can be
     * asked for positions past a list's end; the diff is computed on the calling thread before any
     * notification is sent.
     */
    public void notifyDataDiff (final int oldListSize, final int newListSize) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldListSize;
            }

            @Override
            public int getNewListSize() {
                return newListSize;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return checkItemsTheSame(oldItemPosition, newItemPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return checkContentsTheSame(oldItemPosition, newItemPosition);
            }
        });
        diffResult.dispatchUpdatesTo(this);
    }
}
