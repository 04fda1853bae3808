/*
 * Holds typed references to the icon and the two text views of the fragment_macau_result_dialog
 * layout. Static factories either inflate that layout or bind to a view already inflated from it.
 * The layout declares no variables, so callers fill the views themselves through these fields.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;

/**
 * Views of fragment_macau_result_dialog: an icon with a main and a secondary line.
 */
public abstract class FragmentMacauResultDialogBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and fixed for the life of this binding, like the two text fields.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMainTips;

  @NonNull
  public final TextView tvSubTips;

  protected FragmentMacauResultDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, TextView tvMainTips, TextView tvSubTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvMainTips = tvMainTips;
    this.tvSubTips = tvSubTips;
  }

  @NonNull
  public static FragmentMacauResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMacauResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_macau_result_dialog under root, attaches it only when
    // attachToRoot is true, and returns the binding over the new views.
    return ViewDataBinding.<FragmentMacauResultDialogBinding>inflateInternal(inflater, R.layout.fragment_macau_result_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMacauResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMacauResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_* attributes are not applied until the view
    // is added to a container.
    return ViewDataBinding.<FragmentMacauResultDialogBinding>inflateInternal(inflater, R.layout.fragment_macau_result_dialog, null, false, component);
  }

  public static FragmentMacauResultDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMacauResultDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_macau_result_dialog.
    return (FragmentMacauResultDialogBinding)bind(component, view, R.layout.fragment_macau_result_dialog);
  }
}
