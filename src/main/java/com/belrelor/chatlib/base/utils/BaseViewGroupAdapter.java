/*
 * Mirrors a list of typed items into the children of a ViewGroup, so the child at each index shows
 * the list item at the same index. Each item's getItemType is looked up in the type-to-layout
 * table that addItemType fills, the layout is inflated with data binding, and the subclass binds
 * it in onItemViewCreate. Single adds and removals change the list and the children at the same
 * position, while setting a list or calling notifyDataListChange rebuilds every child. Without an
 * attached group, only the list changes.
 */
package com.belrelor.chatlib.base.utils;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewGroupAdapter<T extends BaseViewGroupAdapter.MultiItem, V extends ViewGroup> {
    protected V viewGroup;
    private SparseIntArray multiTypeArray = new SparseIntArray();
    private List<T> mDataList = new ArrayList<>();

    /**
     * Drops every existing child, including views not created here, before inflating one child per
     * item; a null list leaves the group empty.
     */
    public void setupWithViewGroup(V viewGroup) {
        this.viewGroup = viewGroup;
        viewGroup.removeAllViews();
        for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
            addChildView(viewGroup, i, mDataList.get(i));
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits made outside reach the views
     * only after notifyDataListChange.
     */
    public void setmDataList(List<T> mDataList, V viewGroup) {
        this.mDataList = mDataList;
        if (viewGroup != null) {
            setupWithViewGroup(viewGroup);
        }
    }

    public void setmDataList(List<T> mDataList) {
        this.mDataList = mDataList;
        if (viewGroup != null) {
            setupWithViewGroup(viewGroup);
        }
    }

    protected Resources getResource() {
        return viewGroup.getResources();
    }

    private void addChildView(V viewGroup, int index, T multiItem) {
        // A type never passed to addItemType looks up layout id 0, so every type must be
        // registered before its items are shown.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), multiTypeArray.get(multiItem.getItemType()), null, false);
        View view = dataBinding.getRoot();
        // The hook runs twice per child, once for the check and once for the value, so overrides
        // should return the same result both times. When it returns null, addView applies the
        // group's default params.
        if (generalChildViewLayoutParams(view, multiItem) != null) {
            view.setLayoutParams(generalChildViewLayoutParams(view, multiItem));
        }
        viewGroup.addView(view, index);
        onItemViewCreate(dataBinding, multiItem);
    }

    private void addChildView(V viewGroup, T multiItem) {
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), multiTypeArray.get(multiItem.getItemType()), null, false);
        View view = dataBinding.getRoot();
        if (generalChildViewLayoutParams(view, multiItem) != null) {
            view.setLayoutParams(generalChildViewLayoutParams(view, multiItem));
        }
        viewGroup.addView(view);
        onItemViewCreate(dataBinding, multiItem);
    }

    protected ViewGroup.LayoutParams generalChildViewLayoutParams(View view, T multiItem) {
        return view.getLayoutParams();
    }

    public void addItem(T multiItem, int index) {
        mDataList.add(index, multiItem);
        if (viewGroup != null) {
            addChildView(viewGroup, index, multiItem);
        }
    }

    public void addItem(T multiItem) {
        mDataList.add(multiItem);
        if (viewGroup != null) {
            addChildView(viewGroup, multiItem);
        }
    }

    public void removeItem(T multiItem) {
        // Removing by object drops the first equal item, which is the one at index, so the list
        // and the children stay aligned.
        int index = mDataList.indexOf(multiItem);
        if (index != -1) {
            mDataList.remove(multiItem);
            if (viewGroup != null) {
                viewGroup.removeViewAt(index);
            }

        }
    }

    public void removeItem(int index) {
        mDataList.remove(index);
        if (viewGroup != null) {
            viewGroup.removeViewAt(index);
        }
    }

    public abstract void onItemViewCreate(ViewDataBinding binding, T multiItem);

    public void addItemType(int type, int layoutId) {
        multiTypeArray.put(type, layoutId);
    }

    public List<T> getmDataList() {
        return mDataList;
    }

    public void notifyDataListChange() {
        if (viewGroup != null) {
            setupWithViewGroup(viewGroup);
        }
    }


    public interface MultiItem {
        int TYPE_DEFAULT = -1;

        int getItemType();
    }
}
