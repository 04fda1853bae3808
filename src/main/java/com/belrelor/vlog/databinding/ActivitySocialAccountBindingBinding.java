/*
 * Exposes the two views of activity_social_account_binding that have ids, plus static factories
 * for the binding; the layout has no variables. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads inflate
 * R.layout.activity_social_account_binding through inflateInternal or, in the case of bind, attach
 * a binding to a root view that is already inflated. The subclass supplies the two views from its
 * mapped bindings array.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

/**
 * Views of activity_social_account_binding: the WeChat row and the bound WeChat name.
 */
public abstract class ActivitySocialAccountBindingBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of ActivitySocialAccountBindingBindingImpl's bindings array and never
   * reassigned.
   */
  @NonNull
  public final LinearLayout llWechat;

  /**
   * Comes from slot 2 of the same array; the binding pass itself never writes this view's text.
   */
  @NonNull
  public final TextView tvWeChatName;

  /**
   * Called only by subclasses, which pass 0 as the local field count because the layout has
   * nothing observable.
   */
  protected ActivitySocialAccountBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llWechat, TextView tvWeChatName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llWechat = llWechat;
    this.tvWeChatName = tvWeChatName;
  }

  @NonNull
  public static ActivitySocialAccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; attachToRoot has the same meaning as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialAccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialAccountBindingBinding>inflateInternal(inflater, R.layout.activity_social_account_binding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySocialAccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialAccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied.
    return ViewDataBinding.<ActivitySocialAccountBindingBinding>inflateInternal(inflater, R.layout.activity_social_account_binding, null, false, component);
  }

  public static ActivitySocialAccountBindingBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_social_account_binding, because the result
    // is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySocialAccountBindingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySocialAccountBindingBinding)bind(component, view, R.layout.activity_social_account_binding);
  }
}
