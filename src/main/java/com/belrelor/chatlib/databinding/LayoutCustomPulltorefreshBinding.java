/*
 * Exposes the views of a pull-to-refresh list layout: the refresh layout, its RecyclerView and an
 * empty-state group with an image and two texts. Two bindable variables, an adapter and a layout
 * manager, are declared here with getters, while the concrete subclass supplies the setters that
 * push them into the list. The static inflate and bind methods create or attach the binding
 * through ViewDataBinding with this layout's resource id, using the default DataBindingComponent
 * unless one is passed.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.belrelor.chatlib.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views and variables of layout_custom_pulltorefresh: the refresh layout around the list and the
 * empty view (image, tip, text).
 */
public abstract class LayoutCustomPulltorefreshBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView imgTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout relativeEmpty;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Written only by the subclass's setAdapter; getAdapter returns this stored value, not whatever
   * the RecyclerView currently holds.
   */
  @Bindable
  protected Adapter mAdapter;

  /**
   * Written only by the subclass's setLayoutManager and read back by getLayoutManager.
   */
  @Bindable
  protected LayoutManager mLayoutManager;

  /**
   * The subclass passes the views it found by slot; the fields are final, so they are fixed for
   * the binding's life.
   */
  protected LayoutCustomPulltorefreshBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgEmpty, TextView imgTip, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, LinearLayout relativeEmpty, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmpty = imgEmpty;
    this.imgTip = imgTip;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relativeEmpty = relativeEmpty;
    this.tvEmpty = tvEmpty;
  }

  /**
   * The subclass stores the adapter, marks it dirty and schedules a rebind, which hands it to
   * recyclerView.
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
  public static LayoutCustomPulltorefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomPulltorefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; attachToRoot decides whether
    // the new root is added to the parent.
    return ViewDataBinding.<LayoutCustomPulltorefreshBinding>inflateInternal(inflater, R.layout.layout_custom_pulltorefresh, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomPulltorefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomPulltorefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not applied when inflating.
    return ViewDataBinding.<LayoutCustomPulltorefreshBinding>inflateInternal(inflater, R.layout.layout_custom_pulltorefresh, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static LayoutCustomPulltorefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomPulltorefreshBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCustomPulltorefreshBinding)bind(component, view, R.layout.layout_custom_pulltorefresh);
  }
}
