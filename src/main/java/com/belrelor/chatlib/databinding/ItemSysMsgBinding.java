/*
 * Declares the system-message row's text view and data variable, plus the static entry points that
 * inflate item_sys_msg or attach to a view already inflated from it. Each entry point delegates to
 * ViewDataBinding, which returns the layout's concrete binding, and only setData is left to that
 * subclass. Overloads without a component use the DataBindingUtil default.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.MessageVO;

/**
 * Views and variable of a system message row: time and message text.
 */
public abstract class ItemSysMsgBinding extends ViewDataBinding {
  /**
   * Public and not bound from data, so its text has to be set by the code that holds the binding.
   */
  @NonNull
  public final TextView tvSysMsg;

  /**
   * Kept in the base class so getData works on any ItemSysMsgBinding; the subclass setter assigns
   * it and marks the binding dirty.
   */
  @Bindable
  protected MessageVO mData;

  protected ItemSysMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSysMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSysMsg = tvSysMsg;
  }

  public abstract void setData(@Nullable MessageVO data);

  @Nullable
  public MessageVO getData() {
    return mData;
  }

  @NonNull
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the row is added to root or only given root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSysMsgBinding>inflateInternal(inflater, R.layout.item_sys_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params on the row's root in the XML are not applied.
    return ViewDataBinding.<ItemSysMsgBinding>inflateInternal(inflater, R.layout.item_sys_msg, null, false, component);
  }

  /**
   * For a view already inflated from item_sys_msg; nothing is inflated again.
   */
  public static ItemSysMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSysMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSysMsgBinding)bind(component, view, R.layout.item_sys_msg);
  }
}
