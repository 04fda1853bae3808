/*
 * Gives typed access to the TabLayout and ViewPager of the activity_coupon_card layout, which a
 * concrete subclass passes to the protected constructor to keep as final fields. inflate creates a
 * new tree from the layout, and bind wraps an existing one. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones that take it, and only those call
 * into ViewDataBinding.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belrelor.chatlib.core.view.widget.TabLayout;
import com.belrelor.vlog.R;

public abstract class ActivityCouponCardBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views come already resolved from the tree; _localFieldCount is handed to the base class as
   * given.
   */
  protected ActivityCouponCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root may be null.
    return ViewDataBinding.<ActivityCouponCardBinding>inflateInternal(inflater, R.layout.activity_coupon_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the tree comes back detached.
    return ViewDataBinding.<ActivityCouponCardBinding>inflateInternal(inflater, R.layout.activity_coupon_card, null, false, component);
  }

  @NonNull
  public static ActivityCouponCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_coupon_card.
    return (ActivityCouponCardBinding)bind(component, view, R.layout.activity_coupon_card);
  }
}
