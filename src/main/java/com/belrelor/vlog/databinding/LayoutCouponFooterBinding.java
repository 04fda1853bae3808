/*
 * Abstract data-binding holder for layout_coupon_footer that exposes its one TextView,
 * tvViewFailure. The inflate overloads build a fresh view tree through
 * ViewDataBinding.inflateInternal. The bind overloads attach a binding to a view that already
 * exists. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * to its deprecated twin, so both paths behave the same. LayoutCouponFooterBindingImpl supplies
 * the concrete view lookup.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

/**
 * Views of layout_coupon_footer: the link to the expired coupons.
 */
public abstract class LayoutCouponFooterBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found for R.id.tv_view_failure, and never null
   * afterwards.
   */
  @NonNull
  public final TextView tvViewFailure;

  protected LayoutCouponFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvViewFailure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvViewFailure = tvViewFailure;
  }

  @NonNull
  public static LayoutCouponFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCouponFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout params and the view is not added to it.
    return ViewDataBinding.<LayoutCouponFooterBinding>inflateInternal(inflater, R.layout.layout_coupon_footer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCouponFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCouponFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<LayoutCouponFooterBinding>inflateInternal(inflater, R.layout.layout_coupon_footer, null, false, component);
  }

  public static LayoutCouponFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCouponFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root of a layout_coupon_footer inflation, because the
    // result is cast to this type.
    return (LayoutCouponFooterBinding)bind(component, view, R.layout.layout_coupon_footer);
  }
}
