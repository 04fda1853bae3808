/*
 * Declares the recycler view handle and two bindable variables, an adapter and a layout manager,
 * for fragment_coupon_list. Static factories either inflate the layout or attach to a view already
 * inflated from it. The implementation's setters store the values here, and the next binding pass
 * hands them to recyclerView. The getters therefore return what was last set through the binding,
 * not necessarily what the view currently holds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.belrelor.chatlib.R;

/**
 * Views and variables of fragment_coupon_list: one list fed through the adapter and layout
 * manager variables.
 */
public abstract class FragmentCouponListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the last adapter passed to setAdapter. It is null until set, and a null is passed on to
   * the list as it is.
   */
  @Bindable
  protected Adapter mAdapter;

  /**
   * Holds the last layout manager passed to setLayoutManager. It is null until set, and a null is
   * handed to the list as it is.
   */
  @Bindable
  protected LayoutManager mLayoutManager;

  protected FragmentCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The implementation marks the adapter dirty and schedules a rebind, so the list receives it on
   * the next pass rather than immediately.
   */
  public abstract void setAdapter(@Nullable Adapter adapter);

  @Nullable
  public Adapter getAdapter() {
    return mAdapter;
  }

  /**
   * Like setAdapter, this only takes effect on the next binding pass.
   */
  public abstract void setLayoutManager(@Nullable LayoutManager layoutManager);

  @Nullable
  public LayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  @NonNull
  public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_coupon_list under root, attaches it only when attachToRoot
    // is true, and returns the binding over the new views.
    return ViewDataBinding.<FragmentCouponListBinding>inflateInternal(inflater, R.layout.fragment_coupon_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_* attributes are not applied until the view
    // is added to a container.
    return ViewDataBinding.<FragmentCouponListBinding>inflateInternal(inflater, R.layout.fragment_coupon_list, null, false, component);
  }

  public static FragmentCouponListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_coupon_list.
    return (FragmentCouponListBinding)bind(component, view, R.layout.fragment_coupon_list);
  }
}
