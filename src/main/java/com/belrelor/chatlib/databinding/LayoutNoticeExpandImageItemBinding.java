/*
 * Gives typed access to the notice expand image item layout, which has no bindable variables and
 * no views exposed by id. Its static inflate and bind methods create or wrap the binding through
 * ViewDataBinding with this layout's resource id, using the default DataBindingComponent unless a
 * component is passed.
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
 * Binding of the layout_notice_expand_image_item layout, which has no variables and no views by id.
 */
public abstract class LayoutNoticeExpandImageItemBinding extends ViewDataBinding {
  /**
   * Passes only the component, root and observed-field count on to ViewDataBinding; there are no
   * view fields.
   */
  protected LayoutNoticeExpandImageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutNoticeExpandImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNoticeExpandImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return ViewDataBinding.<LayoutNoticeExpandImageItemBinding>inflateInternal(inflater, R.layout.layout_notice_expand_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoticeExpandImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNoticeExpandImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout parameters are not applied.
    return ViewDataBinding.<LayoutNoticeExpandImageItemBinding>inflateInternal(inflater, R.layout.layout_notice_expand_image_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static LayoutNoticeExpandImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoticeExpandImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNoticeExpandImageItemBinding)bind(component, view, R.layout.layout_notice_expand_image_item);
  }
}
