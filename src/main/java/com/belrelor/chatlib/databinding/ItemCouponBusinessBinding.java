/*
 * Typed holder for the item_coupon_business layout, exposing the coupon card's views. These are a
 * money card, several image views, one of them the library's own ImageView type, a Space, a
 * ToggleButton, and text views for amount, title, original and real price, and tips. It also keeps
 * the Coupon being shown through the observable data property. The subclass that implements
 * setData decides how the coupon fills these views. Callers create instances with inflate,
 * optionally into a parent, or wrap an existing view with bind.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.Coupon;

public abstract class ItemCouponBusinessBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMoney;
  @NonNull
  public final ImageView ivAward;
  @NonNull
  public final ImageView ivCustom;
  @NonNull
  public final ImageView ivFg;
  @NonNull
  public final com.belrelor.chatlib.base.view.widget.ImageView ivPackage;
  @NonNull
  public final ImageView ivVouchers;
  @NonNull
  public final Space space;
  @NonNull
  public final ToggleButton tbGet;
  @NonNull
  public final TextView tvAmount;
  @NonNull
  public final TextView tvCouponTitle;
  @NonNull
  public final TextView tvOriginalPrice;
  @NonNull
  public final TextView tvRealPrice;
  @NonNull
  public final TextView tvTips;
  /**
   * Marked bindable so listeners can be notified on the data property; it is read through getData.
   */
  @Bindable
  protected Coupon mData;

  /**
   * Every view arrives already found in the inflated tree and is stored once; the fields are
   * final, so the set of views is fixed for the binding's life.
   */
  protected ItemCouponBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvMoney, ImageView ivAward, ImageView ivCustom, ImageView ivFg,
      com.belrelor.chatlib.base.view.widget.ImageView ivPackage, ImageView ivVouchers, Space space,
      ToggleButton tbGet, TextView tvAmount, TextView tvCouponTitle, TextView tvOriginalPrice,
      TextView tvRealPrice, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMoney = cvMoney;
    this.ivAward = ivAward;
    this.ivCustom = ivCustom;
    this.ivFg = ivFg;
    this.ivPackage = ivPackage;
    this.ivVouchers = ivVouchers;
    this.space = space;
    this.tbGet = tbGet;
    this.tvAmount = tvAmount;
    this.tvCouponTitle = tvCouponTitle;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvRealPrice = tvRealPrice;
    this.tvTips = tvTips;
  }

  public abstract void setData(@Nullable Coupon data);

  @Nullable
  public Coupon getData() {
    return mData;
  }

  @NonNull
  public static ItemCouponBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; attachToRoot decides whether the view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_coupon_business with the given component and returns the matching binding
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_business, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_business, null, false, component);
  }

  public static ItemCouponBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_coupon_business.
    return (ItemCouponBusinessBinding)bind(component, view, R.layout.item_coupon_business);
  }
}
