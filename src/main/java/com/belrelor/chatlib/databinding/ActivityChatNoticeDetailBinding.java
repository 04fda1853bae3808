/*
 * Holds direct references to the views of the activity_chat_notice_detail layout, one nested
 * coupon binding, and two bindable values: an Announs and a group image string, both set through
 * abstract setters a subclass implements. The static factories inflate or bind this layout through
 * the base ViewDataBinding helpers, passing DataBindingUtil's default component when none is
 * given. The image views iv0 to iv3 and ivAvatar use the library's own ImageView type rather than
 * the platform one.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.Announs;

public abstract class ActivityChatNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * This is a nested layout binding; the constructor registers it as contained, which ties it to
   * this parent binding.
   */
  @NonNull
  public final ItemCouponBusinessBinding layoutCoupon;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDel;

  /**
   * Both bindable values are null until their subclass setters run, and the getters return them
   * unchanged.
   */
  @Bindable
  protected Announs mData;

  @Bindable
  protected String mGroupImage;

  /**
   * The arguments are assigned in declaration order without checks, so the subclass must pass them
   * in exactly this order.
   */
  protected ActivityChatNoticeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group group, ImageView iv0, ImageView iv1, ImageView iv2,
      ImageView iv3, ImageView ivAvatar, ItemCouponBusinessBinding layoutCoupon, Space space,
      TextView tvContent, TextView tvDate, TextView tvDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivAvatar = ivAvatar;
    this.layoutCoupon = layoutCoupon;
    setContainedBinding(this.layoutCoupon);
    this.space = space;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvDel = tvDel;
  }

  public abstract void setData(@Nullable Announs data);

  @Nullable
  public Announs getData() {
    return mData;
  }

  public abstract void setGroupImage(@Nullable String groupImage);

  @Nullable
  public String getGroupImage() {
    return mGroupImage;
  }

  @NonNull
  public static ActivityChatNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate: when attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityChatNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_chat_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without attaching to any parent, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityChatNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_chat_notice_detail, null, false, component);
  }

  public static ActivityChatNoticeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatNoticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an activity_chat_notice_detail layout.
    return (ActivityChatNoticeDetailBinding)bind(component, view, R.layout.activity_chat_notice_detail);
  }
}
