/*
 * Declares the binding for an intermediate entry of a logistics timeline, bound to the
 * item_logistics_middle layout. It exposes a dot and a line image plus date, content and
 * guide-title TextViews as public final fields, and holds the current LogisticsItem in mData.
 * setData is left to the concrete subclass, which updates the views. The inflate and bind
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated versions.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.entity.LogisticsItem;

public abstract class ItemLogisticsMiddleBinding extends ViewDataBinding {
  @Bindable
  protected LogisticsItem mData;

  public final ImageView ivDot;

  public final ImageView ivLine;

  public final TextView tvDate;

  public final TextView tvLogisticsContent;

  public final TextView tvTitleGuide;

  /**
   * Views arrive already found by the subclass and are stored once in the final fields.
   * _localFieldCount goes straight to the base class.
   */
  protected ItemLogisticsMiddleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDot, ImageView ivLine, TextView tvDate, TextView tvLogisticsContent,
      TextView tvTitleGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDot = ivDot;
    this.ivLine = ivLine;
    this.tvDate = tvDate;
    this.tvLogisticsContent = tvLogisticsContent;
    this.tvTitleGuide = tvTitleGuide;
  }

  public abstract void setData(LogisticsItem data);

  /**
   * Returns the last item set, or null if setData has not been called.
   */
  public LogisticsItem getData() {
    return mData;
  }

  @NonNull
  public static ItemLogisticsMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemLogisticsMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the row is returned
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, com.belrelor.vlog.R.layout.item_logistics_middle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogisticsMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemLogisticsMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so no parent layout parameters are applied.
    return ViewDataBinding.<ItemLogisticsMiddleBinding>inflateInternal(inflater, com.belrelor.vlog.R.layout.item_logistics_middle, null, false, component);
  }

  public static ItemLogisticsMiddleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  public static ItemLogisticsMiddleBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for an existing view. The cast holds only if the view was inflated from
    // item_logistics_middle.
    return (ItemLogisticsMiddleBinding)bind(component, view, com.belrelor.vlog.R.layout.item_logistics_middle);
  }
}
