/*
 * Multi-type version of BaseBindingAdapter: each item's type picks the layout registered for it,
 * and that layout is inflated through DataBinding.
 */
package com.belrelor.chatlib.base.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种条目 (addItemType 注册) 且布局通过 DataBinding 加载的列表适配器
 */
public abstract class BaseMultiItemBindingAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseBindingViewHolder> {

    /**
     * The list is handed to the base adapter as its data set.
     */
    public BaseMultiItemBindingAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Same fallback as BaseBindingAdapter: a layout that is not a data binding layout is
        // inflated the usual way and has no binding to fetch.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        return binding == null ? super.getItemView(layoutResId, parent) : binding.getRoot();
    }

    @Override
    protected abstract void convert(BaseBindingViewHolder helper, T item);
}
