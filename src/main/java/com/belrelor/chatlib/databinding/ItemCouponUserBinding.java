/*
 * Declares the views and the Coupon variable for the item_coupon_user layout, together with static
 * helpers that inflate the layout or wrap an existing view. Subclasses supply setData and the code
 * that writes to the views. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_coupon_user. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.belrelor.chatlib.databinding;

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

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.Coupon;

public abstract class ItemCouponUserBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor, from the view lookup that the subclass
     * passes in.
     */
    @NonNull
    public final CardView cvMoney;

    @NonNull
    public final ImageView ivAvatarBusiness;

    @NonNull
    public final android.widget.ImageView ivAward;

    @NonNull
    public final android.widget.ImageView ivCustom;

    @NonNull
    public final android.widget.ImageView ivFg;

    @NonNull
    public final ImageView ivPackage;

    @NonNull
    public final android.widget.ImageView ivVouchers;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvBusinessName;

    @NonNull
    public final TextView tvCouponTitle;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvUse;

    @Bindable
    protected Coupon mData;

    /**
     * The subclass must pass the views in exactly this parameter order, because the parameters are
     * positional and several share a type.
     */
    protected ItemCouponUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cvMoney, ImageView ivAvatarBusiness, android.widget.ImageView ivAward,
        android.widget.ImageView ivCustom, android.widget.ImageView ivFg, ImageView ivPackage,
        android.widget.ImageView ivVouchers, Space space, TextView tvBusinessName,
        TextView tvCouponTitle, TextView tvTips, TextView tvUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMoney = cvMoney;
        this.ivAvatarBusiness = ivAvatarBusiness;
        this.ivAward = ivAward;
        this.ivCustom = ivCustom;
        this.ivFg = ivFg;
        this.ivPackage = ivPackage;
        this.ivVouchers = ivVouchers;
        this.space = space;
        this.tvBusinessName = tvBusinessName;
        this.tvCouponTitle = tvCouponTitle;
        this.tvTips = tvTips;
        this.tvUse = tvUse;
    }

    public abstract void setData(@Nullable Coupon Data);

    @Nullable
    public Coupon getData() {
        return mData;
    }

    /**
     * The root supplies layout parameters for the inflated view, and attachToRoot decides whether
     * the view is also added to that root.
     */
    @NonNull
    public static ItemCouponUserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponUserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemCouponUserBinding>inflateInternal(inflater, R.layout.item_coupon_user, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCouponUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCouponUserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemCouponUserBinding>inflateInternal(inflater, R.layout.item_coupon_user, null, false, component);
    }

    /**
     * Wraps a view that has already been inflated from item_coupon_user, using the default
     * component.
     */
    public static ItemCouponUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCouponUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCouponUserBinding)bind(component, view, R.layout.item_coupon_user);
    }
}
