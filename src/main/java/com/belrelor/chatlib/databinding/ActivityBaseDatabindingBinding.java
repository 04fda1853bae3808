/*
 * Base binding type for activity_base_databinding, with static factories. inflate creates the
 * views and bind wraps views that are already inflated; both go through ViewDataBinding, so the
 * data binding mapper builds the concrete binding.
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
 * Binding of the activity_base_databinding layout, which has no variables and no views by id.
 */
public abstract class ActivityBaseDatabindingBinding extends ViewDataBinding {
  protected ActivityBaseDatabindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBaseDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityBaseDatabindingBinding>inflateInternal(inflater, R.layout.activity_base_databinding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityBaseDatabindingBinding>inflateInternal(inflater, R.layout.activity_base_databinding, null, false, component);
  }

  public static ActivityBaseDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseDatabindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout as inflated; the result is cast to this
    // layout's binding type.
    return (ActivityBaseDatabindingBinding)bind(component, view, R.layout.activity_base_databinding);
  }
}
