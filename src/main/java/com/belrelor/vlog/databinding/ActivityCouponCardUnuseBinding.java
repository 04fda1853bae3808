/*
 * Exposes the TabLayout and ViewPager of activity_coupon_card_unuse as final fields, which a
 * concrete subclass sets through the protected constructor. The inflate overloads create new
 * trees, and bind wraps existing ones. Each overload lacking a component argument supplies
 * DataBindingUtil's default component to its deprecated counterpart, and only those counterparts
 * call ViewDataBinding with R.layout.activity_coupon_card_unuse.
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

public abstract class ActivityCouponCardUnuseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes views already found in the tree; _localFieldCount passes through to the base class.
   */
  protected ActivityCouponCardUnuseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCouponCardUnuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root may be null, and attachToRoot decides whether the tree
    // joins it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponCardUnuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCouponCardUnuseBinding>inflateInternal(inflater, R.layout.activity_coupon_card_unuse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponCardUnuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponCardUnuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned tree.
    return ViewDataBinding.<ActivityCouponCardUnuseBinding>inflateInternal(inflater, R.layout.activity_coupon_card_unuse, null, false, component);
  }

  @NonNull
  public static ActivityCouponCardUnuseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCouponCardUnuseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_coupon_card_unuse.
    return (ActivityCouponCardUnuseBinding)bind(component, view, R.layout.activity_coupon_card_unuse);
  }
}
