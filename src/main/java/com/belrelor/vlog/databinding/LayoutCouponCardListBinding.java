/*
 * Exposes the pull-to-refresh root of layout_coupon_card_list and static factories for the
 * binding. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones. Those overloads inflate R.layout.layout_coupon_card_list through
 * inflateInternal, or attach a binding to a root that is already inflated. The subclass passes the
 * root view itself as refreshLayout.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.vlog.R;

/**
 * Binding of layout_coupon_card_list, one pull-to-refresh list page of the coupon and card pager.
 */
public abstract class LayoutCouponCardListBinding extends ViewDataBinding {
  /**
   * The same object as the binding's root, because LayoutCouponCardListBindingImpl fills it from
   * slot 0.
   */
  @NonNull
  public final CustomPullToRefresh refreshLayout;

  /**
   * Called only by subclasses, which pass 0 as the local field count.
   */
  protected LayoutCouponCardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomPullToRefresh refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static LayoutCouponCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; attachToRoot has the same meaning as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCouponCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCouponCardListBinding>inflateInternal(inflater, R.layout.layout_coupon_card_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCouponCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCouponCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied to the CustomPullToRefresh
    // root.
    return ViewDataBinding.<LayoutCouponCardListBinding>inflateInternal(inflater, R.layout.layout_coupon_card_list, null, false, component);
  }

  public static LayoutCouponCardListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_coupon_card_list, because the result is cast
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCouponCardListBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCouponCardListBinding)bind(component, view, R.layout.layout_coupon_card_list);
  }
}
