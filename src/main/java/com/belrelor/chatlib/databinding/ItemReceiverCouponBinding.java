/*
 * Declares the views and two bindable variables for the item_receiver_coupon layout: the MessageVO
 * being shown and an avatar click handler. It also provides static helpers that inflate that
 * layout or wrap an existing view. Subclasses implement the two setters and the code that writes
 * to the views, while the getters here return the stored fields unchanged. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with R.layout.item_receiver_coupon. The overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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
import com.belrelor.chatlib.base.utils.OnClickHandler;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.MessageVO;

public abstract class ItemReceiverCouponBinding extends ViewDataBinding {
    /**
     * Each view is final and assigned once in the constructor, in the order the subclass passes
     * them.
     */
    @NonNull
    public final CardView cvMoney;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final android.widget.ImageView ivAward;

    @NonNull
    public final android.widget.ImageView ivCoupon;

    @NonNull
    public final android.widget.ImageView ivCustom;

    @NonNull
    public final ImageView ivPackage;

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
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsername;

    @Bindable
    protected MessageVO mData;

    /**
     * Holds the click handler for the avatar. Like mData, it is written only by the subclass
     * setter.
     */
    @Bindable
    protected OnClickHandler mOnAvatarClickHandler;

    /**
     * Sixteen views are passed by position, and many share the TextView type, so a wrong order
     * would still compile but bind the wrong views.
     */
    protected ItemReceiverCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cvMoney, ImageView ivAvatar, android.widget.ImageView ivAward,
        android.widget.ImageView ivCoupon, android.widget.ImageView ivCustom, ImageView ivPackage,
        Space space, TextView tvAmount, TextView tvCollectCoupon, TextView tvDate,
        TextView tvOriginalPrice, TextView tvRealPrice, TextView tvRegular, TextView tvTips,
        TextView tvTitle, TextView tvUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMoney = cvMoney;
        this.ivAvatar = ivAvatar;
        this.ivAward = ivAward;
        this.ivCoupon = ivCoupon;
        this.ivCustom = ivCustom;
        this.ivPackage = ivPackage;
        this.space = space;
        this.tvAmount = tvAmount;
        this.tvCollectCoupon = tvCollectCoupon;
        this.tvDate = tvDate;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvRealPrice = tvRealPrice;
        this.tvRegular = tvRegular;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvUsername = tvUsername;
    }

    /**
     * Implemented by the subclass, which stores the value in mData.
     */
    public abstract void setData(@Nullable MessageVO Data);

    @Nullable
    public MessageVO getData() {
        return mData;
    }

    /**
     * Implemented by the subclass, which stores the value in mOnAvatarClickHandler.
     */
    public abstract void setOnAvatarClickHandler(@Nullable OnClickHandler OnAvatarClickHandler);

    @Nullable
    public OnClickHandler getOnAvatarClickHandler() {
        return mOnAvatarClickHandler;
    }

    /**
     * The root provides layout parameters, and the view is added to it only when attachToRoot is
     * true.
     */
    @NonNull
    public static ItemReceiverCouponBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReceiverCouponBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemReceiverCouponBinding>inflateInternal(inflater, R.layout.item_receiver_coupon, root, attachToRoot, component);
    }

    @NonNull
    public static ItemReceiverCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReceiverCouponBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemReceiverCouponBinding>inflateInternal(inflater, R.layout.item_receiver_coupon, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from item_receiver_coupon, using the default
     * component.
     */
    public static ItemReceiverCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemReceiverCouponBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemReceiverCouponBinding)bind(component, view, R.layout.item_receiver_coupon);
    }
}
