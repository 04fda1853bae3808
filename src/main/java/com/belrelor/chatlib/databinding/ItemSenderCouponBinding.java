/*
 * Declares the typed handle for the coupon message row. Each view the item_sender_coupon layout
 * exposes becomes a final field. The two bindable variables, a MessageVO and an avatar
 * OnClickHandler, are held here but written through abstract setters that a concrete subclass
 * implements. The static inflate and bind overloads create or attach the binding through
 * ViewDataBinding, and the default binding component is used when none is passed.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.utils.OnClickHandler;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.MessageVO;

public abstract class ItemSenderCouponBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMoney;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivAward;

  @NonNull
  public final android.widget.ImageView ivCoupon;

  @NonNull
  public final android.widget.ImageView ivCustom;

  @NonNull
  public final ImageView ivPackage;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCollectCoupon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewDivider;

  /**
   * The getters return these as stored. Writes go through the abstract setters.
   */
  @Bindable
  protected OnClickHandler mOnAvatarClickHandler;

  @Bindable
  protected MessageVO mData;

  /**
   * The subclass hands in views it has already located, in exactly this parameter order.
   * _localFieldCount is passed straight through to ViewDataBinding.
   */
  protected ItemSenderCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvMoney, ImageView ivAvatar, android.widget.ImageView ivAward,
      android.widget.ImageView ivCoupon, android.widget.ImageView ivCustom, ImageView ivPackage,
      Space space, Space space1, TextView tvAmount, TextView tvCollectCoupon, TextView tvDate,
      TextView tvTitle, TextView tvUsername, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMoney = cvMoney;
    this.ivAvatar = ivAvatar;
    this.ivAward = ivAward;
    this.ivCoupon = ivCoupon;
    this.ivCustom = ivCustom;
    this.ivPackage = ivPackage;
    this.space = space;
    this.space1 = space1;
    this.tvAmount = tvAmount;
    this.tvCollectCoupon = tvCollectCoupon;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.viewDivider = viewDivider;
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
   * With attachToRoot false, root only supplies layout parameters and the row is not added to it.
   */
  @NonNull
  public static ItemSenderCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSenderCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSenderCouponBinding>inflateInternal(inflater, R.layout.item_sender_coupon, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static ItemSenderCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSenderCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSenderCouponBinding>inflateInternal(inflater, R.layout.item_sender_coupon, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from item_sender_coupon.
   */
  public static ItemSenderCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSenderCouponBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSenderCouponBinding)bind(component, view, R.layout.item_sender_coupon);
  }
}
