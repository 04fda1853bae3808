/*
 * Typed view holder for the item_chat_notice layout. It keeps final references to a card, an
 * image, four text views and an included icon layout, plus the Announs item being shown. Callers
 * get an instance from an inflate overload, or from bind on a view that already exists. The
 * concrete subclass implements setData and pushes the item's fields into these views.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.Announs;

public abstract class ItemChatNoticeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvImg;
  @NonNull
  public final ImageView ivCoupon;
  @NonNull
  public final LayoutNoticeIconBinding layoutNoticeIcon;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvDay;
  @NonNull
  public final TextView tvMonth;
  @NonNull
  public final TextView tvYear;
  @Bindable
  protected Announs mData;

  /**
   * Receives views already located in the inflated tree. Registering layoutNoticeIcon as a
   * contained binding routes that included binding's rebind requests through this one, so both
   * refresh together.
   */
  protected ItemChatNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvImg, ImageView ivCoupon, LayoutNoticeIconBinding layoutNoticeIcon,
      TextView tvContent, TextView tvDay, TextView tvMonth, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvImg = cvImg;
    this.ivCoupon = ivCoupon;
    this.layoutNoticeIcon = layoutNoticeIcon;
    setContainedBinding(this.layoutNoticeIcon);
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  /**
   * Abstract so the implementation can mark the data dirty and schedule a rebind. Null is
   * accepted, and the implementation then binds null strings to every text.
   */
  public abstract void setData(@Nullable Announs data);

  @Nullable
  public Announs getData() {
    return mData;
  }

  /**
   * Uses the process-wide default DataBindingComponent; attachToRoot decides whether the inflated
   * view is added to root.
   */
  @NonNull
  public static ItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_notice, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is left unattached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_notice, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_chat_notice instead of inflating a new one; the cast
   * depends on the view coming from that layout.
   */
  public static ItemChatNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatNoticeBinding)bind(component, view, R.layout.item_chat_notice);
  }
}
