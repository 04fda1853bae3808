/*
 * Typed holder for the item_chat_recomand layout. It exposes only the join text view publicly and
 * keeps the Group being shown. The concrete subclass implements setData and binds the group's
 * image, name and introduction. Instances come from inflate, which uses the default
 * DataBindingComponent unless one is passed, or from bind on a view already inflated from this
 * layout.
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
import com.belrelor.chatlib.core.model.bean.Group;

public abstract class ItemChatRecomandBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvJoin;
  @Bindable
  protected Group mData;

  /**
   * Only the join view is passed up; the other bound views are held privately by the
   * implementation.
   */
  protected ItemChatRecomandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvJoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvJoin = tvJoin;
  }

  public abstract void setData(@Nullable Group data);

  @Nullable
  public Group getData() {
    return mData;
  }

  @NonNull
  public static ItemChatRecomandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatRecomandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_recomand, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatRecomandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatRecomandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_recomand, null, false, component);
  }

  public static ItemChatRecomandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatRecomandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_chat_recomand.
    return (ItemChatRecomandBinding)bind(component, view, R.layout.item_chat_recomand);
  }
}
