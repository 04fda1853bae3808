/*
 * Holder that looks up the binding attached to its itemView.
 */
package com.belrelor.chatlib.base.view.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 条目布局由 DataBinding 生成时, 可取出该条目的 binding
 */
public class BaseBindingViewHolder extends BaseViewHolder {

    public BaseBindingViewHolder(View view) {
        super(view);
    }

    /**
     * Returns null when the item view was not inflated through DataBinding. The result has the
     * generic type, so a layout's own binding class needs a cast.
     */
    public ViewDataBinding getBinding() {
        return DataBindingUtil.getBinding(itemView);
    }
}
