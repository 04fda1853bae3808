/*
 * Typed holder for the item_list_promotion_detail_coupon layout and the Coupon shown in it. It
 * keeps seventeen view references: a CardView, three android ImageViews, a CircleImageView, a
 * chatlib ImageView, a LinearLayout, a Space and nine TextViews. Instances come from inflate or
 * bind, which let DataBindingUtil map the layout id to a concrete subclass. That subclass
 * implements setData, and getData returns the stored value.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.vlog.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemListPromotionDetailCouponBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvMoney;

    @NonNull
    public final ImageView ivAward;

    @NonNull
    public final ImageView ivCoupon;

    @NonNull
    public final ImageView ivCustom;

    @NonNull
    public final CircleImageView ivIcon;

    /**
     * Written out in full because the android.widget ImageView import already owns the short name;
     * this field is the chatlib widget type, not android.widget.ImageView.
     */
    @NonNull
    public final com.belrelor.chatlib.base.view.widget.ImageView ivPackage;

    @NonNull
    public final LinearLayout lytContent;

    /**
     * A Space only reserves room in the layout and draws nothing.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCollectCoupon;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvRealPrice;

    @NonNull
    public final TextView tvRegular;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Null until setData stores a value, and again after setData(null).
     */
    @Bindable
    protected Coupon mData;

    /**
     * All seventeen views arrive already resolved, in the same order as the fields. A subclass
     * must keep that order when it reads them from its mapped array, because several arguments
     * share the TextView or ImageView type, so a swap would still compile.
     */
    protected ItemListPromotionDetailCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvMoney, ImageView ivAward, ImageView ivCoupon, ImageView ivCustom, CircleImageView ivIcon, com.belrelor.chatlib.base.view.widget.ImageView ivPackage, LinearLayout lytContent, Space space, TextView tvAmount, TextView tvCollectCoupon, TextView tvDate, TextView tvOriginalPrice, TextView tvRealPrice, TextView tvRegular, TextView tvTime, TextView tvTips, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMoney = cvMoney;
        this.ivAward = ivAward;
        this.ivCoupon = ivCoupon;
        this.ivCustom = ivCustom;
        this.ivIcon = ivIcon;
        this.ivPackage = ivPackage;
        this.lytContent = lytContent;
        this.space = space;
        this.tvAmount = tvAmount;
        this.tvCollectCoupon = tvCollectCoupon;
        this.tvDate = tvDate;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvRealPrice = tvRealPrice;
        this.tvRegular = tvRegular;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable Coupon data);

    @Nullable
    public Coupon getData() {
        return mData;
    }

    @NonNull
    public static ItemListPromotionDetailCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which stays null unless
        // setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemListPromotionDetailCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<ItemListPromotionDetailCouponBinding>inflateInternal(inflater, R.layout.item_list_promotion_detail_coupon, root, attachToRoot, component);
    }

    @NonNull
    public static ItemListPromotionDetailCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemListPromotionDetailCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false make this inflate detached, with no parent-derived layout
        // params.
        return ViewDataBinding.<ItemListPromotionDetailCouponBinding>inflateInternal(inflater, R.layout.item_list_promotion_detail_coupon, null, false, component);
    }

    public static ItemListPromotionDetailCouponBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemListPromotionDetailCouponBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_list_promotion_detail_coupon; the library selects the
        // binding class by that layout id, and the cast depends on that choice.
        return (ItemListPromotionDetailCouponBinding)bind(component, view, R.layout.item_list_promotion_detail_coupon);
    }
}
