/*
 * Gives typed access to the coupon detail screen of activity_coupon_detail. It exposes a CardView,
 * barcode and QR ImageViews, four TextViews, and layoutHead, a nested ItemCouponBinding for the
 * included header. The coupon shown is a ReceiveCoupon kept in the bindable mData. setData is left
 * to the concrete subclass, and getData returns the last value stored, or null before any call.
 * inflate builds a new tree from the layout and bind wraps an existing one; the overloads without
 * a component supply DataBindingUtil's default component.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.ReceiveCoupon;

public abstract class ActivityCouponDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCode;

  @NonNull
  public final ImageView ivBarCode;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * This field is a binding of its own for the included layout, not a plain view.
   */
  @NonNull
  public final ItemCouponBinding layoutHead;

  @NonNull
  public final TextView tvCanUseWithOther;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvRule;

  @Bindable
  protected ReceiveCoupon mData;

  protected ActivityCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCode, ImageView ivBarCode, ImageView ivQrCode, ItemCouponBinding layoutHead,
      TextView tvCanUseWithOther, TextView tvContent, TextView tvOther, TextView tvRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCode = cvCode;
    this.ivBarCode = ivBarCode;
    this.ivQrCode = ivQrCode;
    this.layoutHead = layoutHead;
    // Makes this binding the container of layoutHead, so rebinds that the included binding
    // requests are routed through this one.
    setContainedBinding(this.layoutHead);
    this.tvCanUseWithOther = tvCanUseWithOther;
    this.tvContent = tvContent;
    this.tvOther = tvOther;
    this.tvRule = tvRule;
  }

  /**
   * The subclass stores Data in mData; null is allowed.
   */
  public abstract void setData(@Nullable ReceiveCoupon Data);

  @Nullable
  public ReceiveCoupon getData() {
    return mData;
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree is returned unattached.
    return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, null, false, component);
  }

  @NonNull
  public static ActivityCouponDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_coupon_detail.
    return (ActivityCouponDetailBinding)bind(component, view, R.layout.activity_coupon_detail);
  }
}
