/*
 * Holds typed references to the views of the item_chat layout and declares one bindable variable,
 * a ConversationVO named data. Static factories either inflate the layout, typically once per list
 * row, or attach to a view already inflated from it. setData is left abstract, so a concrete
 * subclass decides how the data reaches the views. getData returns whatever was last stored in
 * mData.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.ConversationVO;

/**
 * Views and variable of one conversation row: avatar with its badge frame, name, latest message
 * and time.
 */
public abstract class ItemChatBinding extends ViewDataBinding {
  /**
   * Like the other view fields, this is set once in the constructor and fixed for the life of the
   * binding.
   */
  @NonNull
  public final ConstraintLayout consLayout;

  @NonNull
  public final CardView cvParent;

  /**
   * Sits with ivAvatar in the layout and holds the badge shown over the avatar.
   */
  @NonNull
  public final FrameLayout frameBadge;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvLatestMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Holds the last value stored by setData, or null before any call.
   */
  @Bindable
  protected ConversationVO mData;

  protected ItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout consLayout, CardView cvParent, FrameLayout frameBadge, ImageView ivAvatar,
      TextView tvLatestMsg, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consLayout = consLayout;
    this.cvParent = cvParent;
    this.frameBadge = frameBadge;
    this.ivAvatar = ivAvatar;
    this.tvLatestMsg = tvLatestMsg;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Subclasses store the value in mData. How it reaches the views is up to the subclass.
   */
  public abstract void setData(@Nullable ConversationVO data);

  @Nullable
  public ConversationVO getData() {
    // Returns the stored variable, not anything read back from the views.
    return mData;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_chat under root, attaches it only when attachToRoot is true,
    // and returns the binding. A list adapter usually passes the parent with attachToRoot false.
    return ViewDataBinding.<ItemChatBinding>inflateInternal(inflater, R.layout.item_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_* attributes are not applied until the view
    // is added to a container.
    return ViewDataBinding.<ItemChatBinding>inflateInternal(inflater, R.layout.item_chat, null, false, component);
  }

  public static ItemChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_chat.
    return (ItemChatBinding)bind(component, view, R.layout.item_chat);
  }
}
