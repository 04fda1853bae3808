/*
 * Binds the popup layout R.layout.layout_popup_business_activity to a typed object that exposes
 * its two search-type text views. Each static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload wraps a view that is
 * already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() down to the ones that take it. The constructor fills the
 * view fields once, and subclasses call it after they have located the views.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public abstract class LayoutPopupBusinessActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSearchTypeComplain;

  @NonNull
  public final TextView tvSearchTypeReport;

  /**
   * Subclasses pass in views they have already found in the root; the local field count is the
   * number of observable slots the subclass watches.
   */
  protected LayoutPopupBusinessActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSearchTypeComplain, TextView tvSearchTypeReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSearchTypeComplain = tvSearchTypeComplain;
    this.tvSearchTypeReport = tvSearchTypeReport;
  }

  @NonNull
  public static LayoutPopupBusinessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPopupBusinessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPopupBusinessActivityBinding>inflateInternal(inflater, R.layout.layout_popup_business_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPopupBusinessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPopupBusinessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false, so the inflated view is returned unattached.
    return ViewDataBinding.<LayoutPopupBusinessActivityBinding>inflateInternal(inflater, R.layout.layout_popup_business_activity, null, false, component);
  }

  public static LayoutPopupBusinessActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPopupBusinessActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutPopupBusinessActivityBinding)bind(component, view, R.layout.layout_popup_business_activity);
  }
}
