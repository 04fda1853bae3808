/*
 * Abstract binding for activity_business_coupon_list. It exposes the refresh list view, holds the
 * last adapter and layout manager given, and leaves their setters to the generated implementation,
 * which also pushes them into the view. Static inflate and bind methods create or attach bindings
 * through ViewDataBinding.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;

/**
 * Views and variables of activity_business_coupon_list: a pull-to-refresh list whose adapter and
 * layout manager come in as variables.
 */
public abstract class ActivityBusinessCouponListBinding extends ViewDataBinding {
  /**
   * Bound view, set once by the constructor from the collected views.
   */
  @NonNull
  public final CustomPullToRefresh refreshLayout;

  /**
   * Bindable fields; the getters read back the last value set, or null before any set.
   */
  @Bindable
  protected Adapter mAdapter;

  @Bindable
  protected LayoutManager mLayoutManager;

  protected ActivityBusinessCouponListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomPullToRefresh refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
  }

  /**
   * The implementation stores the value, flags it and schedules a rebind, so the list gets a new
   * adapter on the next binding pass, not at once.
   */
  public abstract void setAdapter(@Nullable Adapter adapter);

  @Nullable
  public Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setLayoutManager(@Nullable LayoutManager layoutManager);

  @Nullable
  public LayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  @NonNull
  public static ActivityBusinessCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload that takes a component, passing DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityBusinessCouponListBinding>inflateInternal(inflater, R.layout.activity_business_coupon_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBusinessCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBusinessCouponListBinding>inflateInternal(inflater, R.layout.activity_business_coupon_list, null, false, component);
  }

  public static ActivityBusinessCouponListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusinessCouponListBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a root of this layout that is already inflated instead of inflating a new one.
    return (ActivityBusinessCouponListBinding)bind(component, view, R.layout.activity_business_coupon_list);
  }
}
