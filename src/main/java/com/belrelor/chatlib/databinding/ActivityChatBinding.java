/*
 * Declares the typed view handles and bindable variables for the activity_chat layout, plus static
 * ways to obtain the binding. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.activity_chat. The bind overloads wrap a view that is already inflated. Each returns a
 * concrete subclass that implements the three abstract setters. Views are fixed at construction,
 * while title, marquee and announs are variables a caller sets and the subclass turns into view
 * updates.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.GroupAnnouns;
import com.belrelor.chatlib.core.view.widget.ChatEmoticonsKeyBoard;

/**
 * Views and variables of the chat screen: title, notice bar and expanded notice, message list,
 * function row and emoticon keyboard.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbFuncExpandCollapse;

  @NonNull
  public final FrameLayout frameLayoutCloseNotice;

  @NonNull
  public final ImageView ivNoticeBg;

  @NonNull
  public final ChatEmoticonsKeyBoard keyboardLayout;

  /**
   * A binding for the included expanded-notice layout rather than a plain view, so its own
   * variables and rebinds are reachable through this field.
   */
  @NonNull
  public final LayoutChatNoticeExpandBinding layoutNoticeExpand;

  @NonNull
  public final LinearLayout llBulk;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final RecyclerView rvMsgList;

  @NonNull
  public final TextView tvChatName;

  /**
   * Bindable variables are stored here but written only by the subclass setters; the getters below
   * just read them back, or return null or false before any set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected boolean mMarquee;

  @Bindable
  protected GroupAnnouns mAnnouns;

  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbFuncExpandCollapse, FrameLayout frameLayoutCloseNotice, ImageView ivNoticeBg,
      ChatEmoticonsKeyBoard keyboardLayout, LayoutChatNoticeExpandBinding layoutNoticeExpand,
      LinearLayout llBulk, LinearLayout llCoupon, LinearLayout llFunction, LinearLayout llNotice,
      LinearLayout llVideo, RecyclerView rvMsgList, TextView tvChatName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbFuncExpandCollapse = cbFuncExpandCollapse;
    this.frameLayoutCloseNotice = frameLayoutCloseNotice;
    this.ivNoticeBg = ivNoticeBg;
    this.keyboardLayout = keyboardLayout;
    this.layoutNoticeExpand = layoutNoticeExpand;
    // Registers the included notice binding as contained in this one, which the data-binding
    // library uses to run its pending bindings along with this binding's.
    setContainedBinding(this.layoutNoticeExpand);
    this.llBulk = llBulk;
    this.llCoupon = llCoupon;
    this.llFunction = llFunction;
    this.llNotice = llNotice;
    this.llVideo = llVideo;
    this.rvMsgList = rvMsgList;
    this.tvChatName = tvChatName;
  }

  /**
   * Abstract so the concrete binding can both store the value and schedule a rebind of the views
   * that depend on it.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setMarquee(boolean marquee);

  public boolean getMarquee() {
    return mMarquee;
  }

  public abstract void setAnnouns(@Nullable GroupAnnouns announs);

  @Nullable
  public GroupAnnouns getAnnouns() {
    return mAnnouns;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false: the layout is inflated unattached, so no layout params
    // from a parent are applied.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_chat, since bind is asked for that layout
    // id.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
