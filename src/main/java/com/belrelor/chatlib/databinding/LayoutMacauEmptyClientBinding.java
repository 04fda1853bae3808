/*
 * Gives typed access to an empty-client layout that has no bindable variables and no views exposed
 * by id. Its static inflate and bind methods create or wrap the binding through ViewDataBinding
 * with this layout's resource id, using the default DataBindingComponent unless one is passed in.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;

/**
 * Binding of the layout_macau_empty_client layout, which has no variables and no views by id.
 */
public abstract class LayoutMacauEmptyClientBinding extends ViewDataBinding {
  /**
   * No view fields are set here; only the root, component and observed-field count reach
   * ViewDataBinding.
   */
  protected LayoutMacauEmptyClientBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutMacauEmptyClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as default in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMacauEmptyClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return ViewDataBinding.<LayoutMacauEmptyClientBinding>inflateInternal(inflater, R.layout.layout_macau_empty_client, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMacauEmptyClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMacauEmptyClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the root to a hierarchy itself.
    return ViewDataBinding.<LayoutMacauEmptyClientBinding>inflateInternal(inflater, R.layout.layout_macau_empty_client, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static LayoutMacauEmptyClientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMacauEmptyClientBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMacauEmptyClientBinding)bind(component, view, R.layout.layout_macau_empty_client);
  }
}
