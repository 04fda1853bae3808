/*
 * Holds typed references to the MultipleStatusView and the recycler view of the chat_list_fragment
 * layout. Static factories either inflate that layout or bind to a view already inflated from it.
 * The layout declares no variables, so callers only use the two view fields.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.chatlib.R;
import com.classic.common.MultipleStatusView;

/**
 * Views of chat_list_fragment: the conversation list inside a status view.
 */
public abstract class ChatListFragmentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and fixed for the life of this binding, like recyclerView.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  protected ChatListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultipleStatusView multipleStatusView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates chat_list_fragment under root, attaches it only when attachToRoot
    // is true, and returns the binding over the new views.
    return ViewDataBinding.<ChatListFragmentBinding>inflateInternal(inflater, R.layout.chat_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_* attributes are not applied until the view
    // is added to a container.
    return ViewDataBinding.<ChatListFragmentBinding>inflateInternal(inflater, R.layout.chat_list_fragment, null, false, component);
  }

  public static ChatListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from chat_list_fragment.
    return (ChatListFragmentBinding)bind(component, view, R.layout.chat_list_fragment);
  }
}
