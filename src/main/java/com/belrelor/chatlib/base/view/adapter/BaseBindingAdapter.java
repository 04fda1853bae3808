/*
 * Quick adapter whose item views are inflated through DataBinding, so each item's binding can be
 * fetched from its holder inside convert.
 */
package com.belrelor.chatlib.base.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 条目布局通过 DataBinding 加载的列表适配器, convert 中用 helper.getBinding() 取 binding
 */
public abstract class BaseBindingAdapter<T> extends BaseQuickAdapter<T, BaseBindingViewHolder> {

    public BaseBindingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // DataBindingUtil.inflate returns null for a layout that is not a data binding layout.
        // Such a layout falls back to the library's own inflation, and getBinding later returns
        // null for it.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        return binding == null ? super.getItemView(layoutResId, parent) : binding.getRoot();
    }

    @Override
    protected abstract void convert(BaseBindingViewHolder helper, T item);
}
