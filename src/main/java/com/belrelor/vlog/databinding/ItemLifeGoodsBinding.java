/*
 * Holds typed references to the views of the item_life_goods layout and the IGoods value shown in
 * them. Callers get an instance from one of the inflate overloads, or from bind on an existing
 * root view. Each path resolves the layout through DataBindingUtil and returns the concrete
 * subclass that the library maps to this layout. Data comes in through setData, whose
 * implementation records the value and schedules a rebind, and getData reads it back.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britetix.util.widget.CustomTextView;
import com.lihang.ShadowLayout;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.IGoods;

public abstract class ItemLifeGoodsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivHot;

    @NonNull
    public final ShadowLayout slImg;

    @NonNull
    public final CustomTextView tvMoney;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Last value passed to setData; null until then, and again after setData(null).
     */
    @Bindable
    protected IGoods mData;

    /**
     * The views arrive already resolved from the inflated hierarchy; _localFieldCount is the
     * number of observable fields the subclass tracks, passed unchanged to ViewDataBinding.
     */
    protected ItemLifeGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBg, ImageView ivHot, ShadowLayout slImg, CustomTextView tvMoney, CustomTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivHot = ivHot;
        this.slImg = slImg;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable IGoods data);

    @Nullable
    public IGoods getData() {
        return mData;
    }

    @NonNull
    public static ItemLifeGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLifeGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLifeGoodsBinding>inflateInternal(inflater, R.layout.item_life_goods, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLifeGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and its layout params are not
        // resolved against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLifeGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLifeGoodsBinding>inflateInternal(inflater, R.layout.item_life_goods, null, false, component);
    }

    public static ItemLifeGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLifeGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_life_goods; the library picks the binding class from
        // the layout id, and the cast relies on that mapping.
        return (ItemLifeGoodsBinding)bind(component, view, R.layout.item_life_goods);
    }
}
