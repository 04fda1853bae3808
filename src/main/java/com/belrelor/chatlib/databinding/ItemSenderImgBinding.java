/*
 * Declares the typed handle for the item_sender_img layout. The avatar, the content image, an
 * error icon and the user name view are exposed as final fields. A MessageVO and an avatar
 * OnClickHandler are held as bindable variables, and a subclass implements their abstract setters.
 * The static inflate and bind overloads build or attach the binding through ViewDataBinding, and
 * the default binding component is used when none is passed.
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
import com.belrelor.chatlib.base.utils.OnClickHandler;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.MessageVO;

public abstract class ItemSenderImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final android.widget.ImageView ivSendErrorIcon;

  @NonNull
  public final TextView tvUsername;

  /**
   * The getters return these as stored. The abstract setters are the path for writes.
   */
  @Bindable
  protected OnClickHandler mOnAvatarClickHandler;

  @Bindable
  protected MessageVO mData;

  /**
   * The subclass hands in views it has already located in the layout, in this parameter order.
   * _localFieldCount goes straight through to ViewDataBinding.
   */
  protected ItemSenderImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivContent, android.widget.ImageView ivSendErrorIcon,
      TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivContent = ivContent;
    this.ivSendErrorIcon = ivSendErrorIcon;
    this.tvUsername = tvUsername;
  }

  public abstract void setOnAvatarClickHandler(@Nullable OnClickHandler onAvatarClickHandler);

  @Nullable
  public OnClickHandler getOnAvatarClickHandler() {
    return mOnAvatarClickHandler;
  }

  public abstract void setData(@Nullable MessageVO data);

  @Nullable
  public MessageVO getData() {
    return mData;
  }

  @NonNull
  public static ItemSenderImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSenderImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<ItemSenderImgBinding>inflateInternal(inflater, R.layout.item_sender_img, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSenderImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSenderImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSenderImgBinding>inflateInternal(inflater, R.layout.item_sender_img, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from item_sender_img.
   */
  public static ItemSenderImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSenderImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSenderImgBinding)bind(component, view, R.layout.item_sender_img);
  }
}
