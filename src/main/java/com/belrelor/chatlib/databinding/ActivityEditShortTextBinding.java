/*
 * Declares the view handles and the content variable for the activity_edit_short_text layout. It
 * also offers static factories that either inflate that layout or attach to a view already
 * inflated from it. The subclass supplies setContent and the binding pass. mContent is the value
 * that getContent returns and that the binding pass pushes into etContent.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.view.widget.BaseHeader;

/**
 * Views and variables of activity_edit_short_text: header, one-line text field and its clear button.
 */
public abstract class ActivityEditShortTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout frameLayoutClear;

  @NonNull
  public final BaseHeader toolbar;

  /**
   * Holds the last value passed to setContent. Through the two-way link in the implementation, it
   * also follows what is typed into etContent.
   */
  @Bindable
  protected String mContent;

  protected ActivityEditShortTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, FrameLayout frameLayoutClear, BaseHeader toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.frameLayoutClear = frameLayoutClear;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so the field shows
   * the new text on the next binding pass rather than at once.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static ActivityEditShortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditShortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding built over the new views.
    return ViewDataBinding.<ActivityEditShortTextBinding>inflateInternal(inflater, R.layout.activity_edit_short_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditShortTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditShortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout_* attributes are not resolved against any container
    // until the view is added somewhere.
    return ViewDataBinding.<ActivityEditShortTextBinding>inflateInternal(inflater, R.layout.activity_edit_short_text, null, false, component);
  }

  public static ActivityEditShortTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditShortTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_edit_short_text.
    return (ActivityEditShortTextBinding)bind(component, view, R.layout.activity_edit_short_text);
  }
}
