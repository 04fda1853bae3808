/*
 * Gives typed access to two views of the activity_business_video layout: a MultipleStatusView and
 * a CustomPullToRefresh. A concrete subclass passes them to the protected constructor, which keeps
 * them as final fields. The inflate overloads build a new view tree from the layout, and the bind
 * overloads wrap a tree that already exists. Each overload without a component argument passes
 * DataBindingUtil's default component to the deprecated overload that takes one, and only those
 * overloads call into ViewDataBinding.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.classic.common.MultipleStatusView;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.vlog.R;

public abstract class ActivityBusinessVideoBinding extends ViewDataBinding {
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final CustomPullToRefresh refreshLayout;

  /**
   * Receives views that were already looked up in the inflated tree; _localFieldCount goes to the
   * base class unchanged.
   */
  protected ActivityBusinessVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultipleStatusView multipleStatusView, CustomPullToRefresh refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityBusinessVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBusinessVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_business_video under root. With attachToRoot false the tree comes
    // back unattached, and root may be null.
    return ViewDataBinding.<ActivityBusinessVideoBinding>inflateInternal(inflater, R.layout.activity_business_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBusinessVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBusinessVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new tree is neither attached nor given a parent's
    // layout parameters.
    return ViewDataBinding.<ActivityBusinessVideoBinding>inflateInternal(inflater, R.layout.activity_business_video, null, false, component);
  }

  @NonNull
  public static ActivityBusinessVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBusinessVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_business_video.
    return (ActivityBusinessVideoBinding)bind(component, view, R.layout.activity_business_video);
  }
}
