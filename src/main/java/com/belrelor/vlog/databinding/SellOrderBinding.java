/*
 * Binds the R.layout.activity_sell_order screen to a typed object that holds its search field,
 * header bar, search icon and type container, plus a bindable
 * SellOrderActivity.SellOrderViewModel. Every inflate and bind overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() on. The overloads that take a component
 * call inflateInternal or bind with the layout id. The constructor sets the view fields once;
 * subclasses set the view model, kept in a protected field, through setViewModel, and getViewModel
 * reads it back.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;
import com.belrelor.vlog.sell.activity.SellOrderActivity;
import com.belrelor.vlog.widget.BarUIHeader;

public abstract class SellOrderBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final BarUIHeader header;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout lytType;

  /**
   * This class's constructor does not assign it; getViewModel returns whatever setViewModel last
   * stored.
   */
  @Bindable
  protected SellOrderActivity.SellOrderViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable slots the subclass tracks; the
   * views are passed in already located.
   */
  protected SellOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, BarUIHeader header, ImageView ivSearch, LinearLayout lytType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.header = header;
    this.ivSearch = ivSearch;
    this.lytType = lytType;
  }

  public abstract void setViewModel(@Nullable SellOrderActivity.SellOrderViewModel viewModel);

  @Nullable
  public SellOrderActivity.SellOrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SellOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SellOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SellOrderBinding>inflateInternal(inflater, R.layout.activity_sell_order, root, attachToRoot, component);
  }

  @NonNull
  public static SellOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SellOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated tree detached.
    return ViewDataBinding.<SellOrderBinding>inflateInternal(inflater, R.layout.activity_sell_order, null, false, component);
  }

  public static SellOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SellOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (SellOrderBinding)bind(component, view, R.layout.activity_sell_order);
  }
}
