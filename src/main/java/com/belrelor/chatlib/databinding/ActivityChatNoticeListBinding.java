/*
 * Holds the view handles and bindable variables for activity_chat_notice_list, with static inflate
 * and bind entry points that return the concrete binding. Only the pull-to-refresh list and the
 * create button are exposed as fields. The list's adapter and layout manager are passed in as
 * variables, and the concrete binding implements their abstract setters.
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
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;

/**
 * Views and variables of activity_chat_notice_list: the create-notice button and the notice list.
 */
public abstract class ActivityChatNoticeListBinding extends ViewDataBinding {
  /**
   * The pull-to-refresh container that receives the adapter and layout manager set through the
   * variables below.
   */
  @NonNull
  public final CustomPullToRefresh refreshLayout;

  @NonNull
  public final TextView tvCreate;

  /**
   * Written by the subclass setters; the getters return the last value set, or null before any.
   */
  @Bindable
  protected Adapter mAdapter;

  @Bindable
  protected LayoutManager mLayoutManager;

  /**
   * The two views are fixed here; the variables are set later through the abstract setters.
   */
  protected ActivityChatNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomPullToRefresh refreshLayout, TextView tvCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.tvCreate = tvCreate;
  }

  public abstract void setAdapter(@Nullable Adapter adapter);

  @Nullable
  public Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setLayoutManager(@Nullable LayoutManager layoutManager);

  @Nullable
  public LayoutManager getLayoutManager() {
    return mLayoutManager;
  }

  @NonNull
  public static ActivityChatNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatNoticeListBinding>inflateInternal(inflater, R.layout.activity_chat_notice_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: no root and attachToRoot false.
    return ViewDataBinding.<ActivityChatNoticeListBinding>inflateInternal(inflater, R.layout.activity_chat_notice_list, null, false, component);
  }

  public static ActivityChatNoticeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatNoticeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_chat_notice_list, as bind is asked for that
    // layout id.
    return (ActivityChatNoticeListBinding)bind(component, view, R.layout.activity_chat_notice_list);
  }
}
