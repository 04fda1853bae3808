/*
 * Declares the binding for the final entry of a logistics timeline. Public final fields expose the
 * dot image and three TextViews, and mData holds the bound LogisticsItem. The static methods
 * inflate the item_logistics_last layout or attach to an already inflated view. The overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * deprecated ones that take it as Object. The concrete subclass supplies setData and the logic
 * that writes the item into the views.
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

public abstract class ItemLogisticsLastBinding extends ViewDataBinding {
  @Bindable
  protected LogisticsItem mData;

  public final ImageView ivDotFinal;

  public final TextView tvDate;

  public final TextView tvLogisticsContent;

  public final TextView tvTitleGuide;

  /**
   * Each view field is assigned once here, from views the subclass found in the inflated layout.
   * _localFieldCount is passed through to the base class as the number of observed fields.
   */
  protected ItemLogisticsLastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDotFinal, TextView tvDate, TextView tvLogisticsContent, TextView tvTitleGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDotFinal = ivDotFinal;
    this.tvDate = tvDate;
    this.tvLogisticsContent = tvLogisticsContent;
    this.tvTitleGuide = tvTitleGuide;
  }

  public abstract void setData(LogisticsItem data);

  /**
   * Returns the last item given to setData, or null before any call.
   */
  public LogisticsItem getData() {
    return mData;
  }

  @NonNull
  public static ItemLogisticsLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemLogisticsLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is not added to root, but a non-null root can still supply
    // layout parameters for it.
    return ViewDataBinding.inflateInternal(inflater, com.belrelor.vlog.R.layout.item_logistics_last, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogisticsLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemLogisticsLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is created detached and without parent layout parameters.
    return ViewDataBinding.<ItemLogisticsLastBinding>inflateInternal(inflater, com.belrelor.vlog.R.layout.item_logistics_last, null, false, component);
  }

  public static ItemLogisticsLastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  public static ItemLogisticsLastBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from item_logistics_last. The cast assumes
    // the view really came from that layout.
    return (ItemLogisticsLastBinding)bind(component, view, com.belrelor.vlog.R.layout.item_logistics_last);
  }
}
