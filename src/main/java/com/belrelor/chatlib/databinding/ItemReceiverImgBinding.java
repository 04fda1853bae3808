/*
 * Declares the view handles and bindable variables of the received-image chat item, plus the
 * static factories that create it. The factories inflate R.layout.item_receiver_img or wrap an
 * existing view through ViewDataBinding. ItemReceiverImgBindingImpl supplies the setters that push
 * MessageVO data onto ivAvatar, tvUsername and the time label.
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

public abstract class ItemReceiverImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvUsername;

  /**
   * Message shown by this item; it is null until setData is called.
   */
  @Bindable
  protected MessageVO mData;

  /**
   * Receives avatar clicks; the subclass reads it at click time rather than during binding.
   */
  @Bindable
  protected OnClickHandler mOnAvatarClickHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ItemReceiverImgBindingImpl passes 0.
   */
  protected ItemReceiverImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivContent, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivContent = ivContent;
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
  public static ItemReceiverImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiverImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new view to root, and root also supplies
    // layout params when it is given but not attached to.
    return ViewDataBinding.<ItemReceiverImgBinding>inflateInternal(inflater, R.layout.item_receiver_img, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiverImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiverImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout params until it is added
    // to one.
    return ViewDataBinding.<ItemReceiverImgBinding>inflateInternal(inflater, R.layout.item_receiver_img, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_receiver_img instead of creating a new one.
   */
  public static ItemReceiverImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiverImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReceiverImgBinding)bind(component, view, R.layout.item_receiver_img);
  }
}
