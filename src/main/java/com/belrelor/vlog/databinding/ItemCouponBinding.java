/*
 * Declares fourteen view fields and a ReceiveCoupon data variable for the item_coupon layout, plus
 * static factories that inflate or bind it. Every inflate overload ends in inflateInternal with
 * R.layout.item_coupon; the overloads differ only in the parent, the attach choice and whether the
 * default component is used. bind looks up the binding of a view that was already inflated.
 * setData is left abstract for the subclass, and getData returns the stored mData.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.ReceiveCoupon;

public abstract class ItemCouponBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvMoney;
    /**
     * This field and ivPackage use the imported custom ImageView; ivAward, ivCustom, ivFailure,
     * ivFg and ivVouchers are platform ImageViews.
     */
    @NonNull
    public final ImageView ivAvatarBusiness;
    /**
     * Fully qualified, because the imported name ImageView already refers to the custom widget.
     */
    @NonNull
    public final android.widget.ImageView ivAward;
    @NonNull
    public final android.widget.ImageView ivCustom;
    @NonNull
    public final android.widget.ImageView ivFailure;
    @NonNull
    public final android.widget.ImageView ivFg;
    @NonNull
    public final ImageView ivPackage;
    @NonNull
    public final android.widget.ImageView ivVouchers;
    @NonNull
    public final Space space;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvBusinessName;
    @NonNull
    public final TextView tvCouponTitle;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvUse;
    /**
     * Null until setData is called; getData returns it unchanged.
     */
    @Bindable
    protected ReceiveCoupon mData;

    /**
     * The parameter order fixes which cast slot goes to which field, so the subclass's argument
     * list must follow it exactly.
     */
    protected ItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvMoney, ImageView ivAvatarBusiness, android.widget.ImageView ivAward, android.widget.ImageView ivCustom, android.widget.ImageView ivFailure, android.widget.ImageView ivFg, ImageView ivPackage, android.widget.ImageView ivVouchers, Space space, TextView tvAmount, TextView tvBusinessName, TextView tvCouponTitle, TextView tvTips, TextView tvUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMoney = cvMoney;
        this.ivAvatarBusiness = ivAvatarBusiness;
        this.ivAward = ivAward;
        this.ivCustom = ivCustom;
        this.ivFailure = ivFailure;
        this.ivFg = ivFg;
        this.ivPackage = ivPackage;
        this.ivVouchers = ivVouchers;
        this.space = space;
        this.tvAmount = tvAmount;
        this.tvBusinessName = tvBusinessName;
        this.tvCouponTitle = tvCouponTitle;
        this.tvTips = tvTips;
        this.tvUse = tvUse;
    }

    public abstract void setData(@Nullable ReceiveCoupon data);

    @Nullable
    public ReceiveCoupon getData() {
        return mData;
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root, following
        // LayoutInflater's rules.
        return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.item_coupon, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the root view.
        return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.item_coupon, null, false, component);
    }

    @NonNull
    public static ItemCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view came from R.layout.item_coupon.
        return (ItemCouponBinding)bind(component, view, R.layout.item_coupon);
    }
}
