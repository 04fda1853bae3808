/*
 * Holds the two cards and two lists of the activity_chat_members layout, plus two bindable title
 * strings, managerTitle and memberTitle, whose setters a subclass supplies. The static factories
 * inflate or bind this layout through the base ViewDataBinding helpers, using DataBindingUtil's
 * default component when none is given.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.chatlib.R;

public abstract class ActivityChatMembersBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBusManager;

  @NonNull
  public final CardView cvMembers;

  @NonNull
  public final RecyclerView rvManager;

  @NonNull
  public final RecyclerView rvMembers;

  /**
   * Both titles start null and are written only by the subclass setters; the getters return the
   * stored value unchanged.
   */
  @Bindable
  protected String mManagerTitle;

  @Bindable
  protected String mMemberTitle;

  /**
   * The four views arrive already resolved, in the order cvBusManager, cvMembers, rvManager,
   * rvMembers, and are stored without checks.
   */
  protected ActivityChatMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBusManager, CardView cvMembers, RecyclerView rvManager, RecyclerView rvMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBusManager = cvBusManager;
    this.cvMembers = cvMembers;
    this.rvManager = rvManager;
    this.rvMembers = rvMembers;
  }

  public abstract void setManagerTitle(@Nullable String managerTitle);

  @Nullable
  public String getManagerTitle() {
    return mManagerTitle;
  }

  public abstract void setMemberTitle(@Nullable String memberTitle);

  @Nullable
  public String getMemberTitle() {
    return mMemberTitle;
  }

  @NonNull
  public static ActivityChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate: when attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityChatMembersBinding>inflateInternal(inflater, R.layout.activity_chat_members, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<ActivityChatMembersBinding>inflateInternal(inflater, R.layout.activity_chat_members, null, false, component);
  }

  public static ActivityChatMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an activity_chat_members layout.
    return (ActivityChatMembersBinding)bind(component, view, R.layout.activity_chat_members);
  }
}
