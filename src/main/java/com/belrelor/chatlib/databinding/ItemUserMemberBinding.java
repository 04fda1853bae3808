/*
 * Declares the member row's role label and its UserMember variable, plus the static entry points
 * that inflate item_user_member or attach to a view already inflated from it. They delegate to
 * ViewDataBinding, which yields the layout's concrete binding where setData is implemented.
 * Overloads without a component use the DataBindingUtil default.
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
import com.belrelor.chatlib.core.model.bean.UserMember;

/**
 * Views and variable of one group member: avatar, name and role label.
 */
public abstract class ItemUserMemberBinding extends ViewDataBinding {
  /**
   * The only view of the row that this class exposes as a field.
   */
  @NonNull
  public final TextView tvType;

  /**
   * Read by getData; the subclass setter assigns it and marks the binding dirty.
   */
  @Bindable
  protected UserMember mData;

  protected ItemUserMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    // _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvType = tvType;
  }

  public abstract void setData(@Nullable UserMember data);

  @Nullable
  public UserMember getData() {
    return mData;
  }

  @NonNull
  public static ItemUserMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row takes root's layout params but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserMemberBinding>inflateInternal(inflater, R.layout.item_user_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params on the row's root in the XML are not applied.
    return ViewDataBinding.<ItemUserMemberBinding>inflateInternal(inflater, R.layout.item_user_member, null, false, component);
  }

  public static ItemUserMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from item_user_member; the given component is used for this
    // binding instead of the default.
    return (ItemUserMemberBinding)bind(component, view, R.layout.item_user_member);
  }
}
