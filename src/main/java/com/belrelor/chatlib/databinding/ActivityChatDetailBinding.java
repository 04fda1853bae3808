/*
 * Holds direct references to the views of the activity_chat_detail layout and the GroupDetail
 * value shown there, and leaves copying that value into the views to a subclass. Every static
 * inflate and bind factory ends in a base ViewDataBinding helper called with this layout's id, and
 * passes DataBindingUtil's default component when none is given. The constructor receives each
 * view already resolved and stores it in a final field. It also registers the two nested layout
 * bindings as contained bindings, so callers reach any view through a field instead of looking it
 * up by id.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.GroupDetail;
import com.belrelor.chatlib.core.view.widget.BaseHeader;

public abstract class ActivityChatDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final CardView cvExit;

  @NonNull
  public final CardView cvHeadChatMsg;

  @NonNull
  public final CardView cvInfo;

  @NonNull
  public final CardView cvJoin;

  @NonNull
  public final CardView cvMembers;

  @NonNull
  public final CardView cvNickname;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final com.belrelor.chatlib.base.view.widget.ImageView ivAvatar;

  @NonNull
  public final ImageView ivBgExpandInfo;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LayoutChatDetailInfoExpandBinding layoutInfoExpand;

  @NonNull
  public final LayoutNoticeIconBinding layoutNoticeIcon;

  @NonNull
  public final LinearLayout llNoticeTitle;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final Switch swBusDiscount;

  @NonNull
  public final Switch swUpChat;

  @NonNull
  public final BaseHeader topBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvNew;

  /**
   * This is the value the layout displays. Only the subclass setData writes it, so getData returns
   * null until setData has run.
   */
  @Bindable
  protected GroupDetail mData;

  /**
   * The parameters arrive in a fixed order that the subclass must match exactly, because each one
   * is assigned to the field of the same name without any check. _localFieldCount tells the base
   * class how many observable objects the subclass tracks.
   */
  protected ActivityChatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvAvatar, CardView cvExit, CardView cvHeadChatMsg, CardView cvInfo,
      CardView cvJoin, CardView cvMembers, CardView cvNickname, ImageView ivArrow,
      com.belrelor.chatlib.base.view.widget.ImageView ivAvatar,
      ImageView ivBgExpandInfo, ImageView ivDivider, ImageView ivTopBg,
      LayoutChatDetailInfoExpandBinding layoutInfoExpand, LayoutNoticeIconBinding layoutNoticeIcon,
      LinearLayout llNoticeTitle, ScrollView svContent, Switch swBusDiscount, Switch swUpChat,
      BaseHeader topBar, TextView tvDesc, TextView tvExit, TextView tvJoin, TextView tvNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAvatar = cvAvatar;
    this.cvExit = cvExit;
    this.cvHeadChatMsg = cvHeadChatMsg;
    this.cvInfo = cvInfo;
    this.cvJoin = cvJoin;
    this.cvMembers = cvMembers;
    this.cvNickname = cvNickname;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivBgExpandInfo = ivBgExpandInfo;
    this.ivDivider = ivDivider;
    this.ivTopBg = ivTopBg;
    this.layoutInfoExpand = layoutInfoExpand;
    // Registering each nested binding as contained ties it to this parent binding; the notice icon
    // binding gets the same call just below.
    setContainedBinding(this.layoutInfoExpand);
    this.layoutNoticeIcon = layoutNoticeIcon;
    setContainedBinding(this.layoutNoticeIcon);
    this.llNoticeTitle = llNoticeTitle;
    this.svContent = svContent;
    this.swBusDiscount = swBusDiscount;
    this.swUpChat = swUpChat;
    this.topBar = topBar;
    this.tvDesc = tvDesc;
    this.tvExit = tvExit;
    this.tvJoin = tvJoin;
    this.tvNew = tvNew;
  }

  public abstract void setData(@Nullable GroupDetail data);

  @Nullable
  public GroupDetail getData() {
    return mData;
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_chat_detail and returns its binding. root and attachToRoot follow
    // LayoutInflater.inflate, so when attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityChatDetailBinding>inflateInternal(inflater, R.layout.activity_chat_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityChatDetailBinding>inflateInternal(inflater, R.layout.activity_chat_detail, null, false, component);
  }

  public static ActivityChatDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an activity_chat_detail layout; bind resolves the
    // binding registered for that layout id.
    return (ActivityChatDetailBinding)bind(component, view, R.layout.activity_chat_detail);
  }
}
