/*
 * Declares the binding for the first entry of a logistics timeline, built from the
 * item_logistics_start layout. It has the same public view fields as the middle entry: a dot
 * image, a line image, date and content TextViews, and a guide title. It keeps the bound
 * LogisticsItem in mData. The concrete subclass implements setData and updates the views. The
 * static inflate and bind methods without a component argument substitute DataBindingUtil's
 * default component and call the deprecated overloads.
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

public abstract class ItemLogisticsStartBinding extends ViewDataBinding {
  @Bindable
  protected LogisticsItem mData;

  public final ImageView ivDot;

  public final ImageView ivLine;

  public final TextView tvDate;

  public final TextView tvLogisticsContent;

  public final TextView tvTitleGuide;

  /**
   * The subclass locates the views in the inflated layout and hands them in once. _localFieldCount
   * tells the base class how many fields it observes.
   */
  protected ItemLogisticsStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Returns the item most recently passed to setData, or null if none has been passed yet.
   */
  public LogisticsItem getData() {
    return mData;
  }

  @NonNull
  public static ItemLogisticsStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemLogisticsStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is returned unattached, and root only contributes layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, com.belrelor.vlog.R.layout.item_logistics_start, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogisticsStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemLogisticsStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the row gets no parent layout parameters and is returned detached.
    return ViewDataBinding.<ItemLogisticsStartBinding>inflateInternal(inflater, com.belrelor.vlog.R.layout.item_logistics_start, null, false, component);
  }

  public static ItemLogisticsStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a DataBindingComponent, typed as Object.
   */
  @Deprecated
  public static ItemLogisticsStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing view. The cast is valid only for a view
    // inflated from item_logistics_start.
    return (ItemLogisticsStartBinding)bind(component, view, com.belrelor.vlog.R.layout.item_logistics_start);
  }
}
