/*
 * Declares the views found by id and the bindable LogisticsDetail of activity_logistics_details,
 * and offers static ways to create the binding. Each inflate overload without a component passes
 * DataBindingUtil's default component to the deprecated overload that takes one. That overload
 * inflates R.layout.activity_logistics_details through ViewDataBinding.inflateInternal. bind wraps
 * a view that was already inflated from that layout. A subclass fills the final view fields
 * through the constructor and implements setData, and getData reads the same mData field that
 * setData writes.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.LogisticsDetail;
import com.britetix.util.widget.CustomTextView;
import com.classic.common.MultipleStatusView;

/**
 * Views and variable of the logistics detail screen: goods image, state, courier and number, the
 * call row and the container of the logistics rows.
 */
public abstract class ActivityLogisticsDetailsBinding extends ViewDataBinding {
  /**
   * Row that holds tvCall; ActivityLogisticsDetailsBindingImpl takes it from slot 6 of its
   * bindings array.
   */
  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final CustomTextView tvCall;

  /**
   * Holds the value most recently passed to setData, so getData returns null until the first call.
   */
  @Bindable
  protected LogisticsDetail mData;

  /**
   * Only subclasses call this; _localFieldCount is the number of observable fields the binding
   * tracks, and ActivityLogisticsDetailsBindingImpl passes 0.
   */
  protected ActivityLogisticsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCall, LinearLayout llContent,
      MultipleStatusView multipleStatusView, CustomTextView tvCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCall = llCall;
    this.llContent = llContent;
    this.multipleStatusView = multipleStatusView;
    this.tvCall = tvCall;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so the views
   * change on the next binding pass and not inside this call.
   */
  public abstract void setData(@Nullable LogisticsDetail data);

  @Nullable
  public LogisticsDetail getData() {
    return mData;
  }

  @NonNull
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; attachToRoot has the same
    // meaning as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogisticsDetailsBinding>inflateInternal(inflater, R.layout.activity_logistics_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogisticsDetailsBinding>inflateInternal(inflater, R.layout.activity_logistics_details, null, false, component);
  }

  public static ActivityLogisticsDetailsBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_logistics_details, because the
    // two-argument overload casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogisticsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLogisticsDetailsBinding)bind(component, view, R.layout.activity_logistics_details);
  }
}
