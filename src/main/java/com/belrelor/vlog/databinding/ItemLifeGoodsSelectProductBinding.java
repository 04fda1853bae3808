/*
 * Typed view holder for the item_life_goods_select_product layout, bound to an IProduct value. Its
 * final fields expose the product image, the minus and plus image views, and the count, money and
 * title texts. Instances come from inflate or bind, which resolve the layout through
 * DataBindingUtil into the concrete subclass. setData is abstract, so the subclass records the
 * value and schedules a rebind, and getData returns what was recorded.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britetix.util.widget.CustomTextView;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.IProduct;

public abstract class ItemLifeGoodsSelectProductBinding extends ViewDataBinding {

    /**
     * The imported ImageView is the chatlib widget type, so iv is not an android.widget.ImageView,
     * unlike ivMinus and ivPlus, whose type is spelled out in full.
     */
    @NonNull
    public final ImageView iv;

    @NonNull
    public final android.widget.ImageView ivMinus;

    @NonNull
    public final android.widget.ImageView ivPlus;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvMoney;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Current product; null until setData is called, and again after setData(null).
     * ItemLifeGoodsSelectProductBindingImpl writes edits of tvCount back into this object through
     * setCountStr.
     */
    @Bindable
    protected IProduct mData;

    /**
     * Views arrive resolved from the mapped hierarchy; the argument order must match the order in
     * which the subclass reads them from its bindings array.
     */
    protected ItemLifeGoodsSelectProductBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv, android.widget.ImageView ivMinus, android.widget.ImageView ivPlus, CustomTextView tvCount, CustomTextView tvMoney, CustomTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.ivMinus = ivMinus;
        this.ivPlus = ivPlus;
        this.tvCount = tvCount;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable IProduct data);

    @Nullable
    public IProduct getData() {
        return mData;
    }

    @NonNull
    public static ItemLifeGoodsSelectProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component passed down is the default set through
        // DataBindingUtil.setDefaultComponent, and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLifeGoodsSelectProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLifeGoodsSelectProductBinding>inflateInternal(inflater, R.layout.item_life_goods_select_product, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLifeGoodsSelectProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLifeGoodsSelectProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the returned root view is detached and has no parent-derived
        // layout params.
        return ViewDataBinding.<ItemLifeGoodsSelectProductBinding>inflateInternal(inflater, R.layout.item_life_goods_select_product, null, false, component);
    }

    public static ItemLifeGoodsSelectProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLifeGoodsSelectProductBinding bind(@NonNull View view, @Nullable Object component) {
        // Fails unless the view is the root of item_life_goods_select_product, since the library
        // chooses the binding class from that layout id.
        return (ItemLifeGoodsSelectProductBinding)bind(component, view, R.layout.item_life_goods_select_product);
    }
}
