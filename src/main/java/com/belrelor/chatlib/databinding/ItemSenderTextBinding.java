/*
 * Declares the views and bindable variables of the sent-text row, plus the static ways to get a
 * binding for it. inflate creates item_sender_text and bind attaches to a view already inflated
 * from it. Both go through ViewDataBinding, which returns the layout's concrete binding, and that
 * subclass implements the setters. Overloads without a component pass the DataBindingUtil default.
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

/**
 * Views and variables of a sent text message: time, user name, text, avatar and send-error icon.
 */
public abstract class ItemSenderTextBinding extends ViewDataBinding {
  /**
   * The app's own ImageView type, unlike the plain android ImageView used for the error icon.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivSendErrorIcon;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only read here; the subclass setter writes it and marks the binding dirty.
   */
  @Bindable
  protected OnClickHandler mOnAvatarClickHandler;

  @Bindable
  protected MessageVO mData;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable slots the
   * subclass registers.
   */
  protected ItemSenderTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, android.widget.ImageView ivSendErrorIcon, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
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

  /**
   * With attachToRoot false, root supplies layout params for the row's root view, but the row is
   * not added to it.
   */
  @NonNull
  public static ItemSenderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSenderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSenderTextBinding>inflateInternal(inflater, R.layout.item_sender_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSenderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSenderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params written on the row's root in the XML are not applied.
    return ViewDataBinding.<ItemSenderTextBinding>inflateInternal(inflater, R.layout.item_sender_text, null, false, component);
  }

  /**
   * For a view already inflated from item_sender_text; nothing is inflated again.
   */
  public static ItemSenderTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSenderTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSenderTextBinding)bind(component, view, R.layout.item_sender_text);
  }
}
