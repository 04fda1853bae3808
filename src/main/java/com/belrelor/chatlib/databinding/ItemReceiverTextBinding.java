/*
 * Declares the avatar and sender-name view handles and the two bindable variables of the
 * received-text chat item. Static factories inflate R.layout.item_receiver_text or wrap an
 * existing view through ViewDataBinding. The setters are abstract, so a concrete subclass performs
 * the view updates.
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

public abstract class ItemReceiverTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUsername;

  /**
   * Message for this item; getData returns whatever the last setData stored, or null.
   */
  @Bindable
  protected MessageVO mData;

  @Bindable
  protected OnClickHandler mOnAvatarClickHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch.
   */
  protected ItemReceiverTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvUsername = tvUsername;
  }

  public abstract void setData(@Nullable MessageVO data);

  @Nullable
  public MessageVO getData() {
    return mData;
  }

  public abstract void setOnAvatarClickHandler(@Nullable OnClickHandler onAvatarClickHandler);

  @Nullable
  public OnClickHandler getOnAvatarClickHandler() {
    return mOnAvatarClickHandler;
  }

  @NonNull
  public static ItemReceiverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiverTextBinding>inflateInternal(inflater, R.layout.item_receiver_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiverTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.<ItemReceiverTextBinding>inflateInternal(inflater, R.layout.item_receiver_text, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_receiver_text instead of creating a new one.
   */
  public static ItemReceiverTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiverTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReceiverTextBinding)bind(component, view, R.layout.item_receiver_text);
  }
}
