/*
 * Exposes one row of notice icons: a ConstraintLayout holding four ImageView fields and four
 * bindable url strings. The base class stores the urls and returns them from its getters, while
 * the setters are abstract, so a subclass decides how each url reaches its image. The static
 * inflate and bind methods create or wrap the binding through ViewDataBinding with this layout's
 * resource id.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.widget.ImageView;

/**
 * Views of the layout_notice_icon layout: up to four notice images in one row. The url
 * variables are kept for the including layouts; the images are loaded by their users.
 */
public abstract class LayoutNoticeIconBinding extends ViewDataBinding {
  /**
   * The ConstraintLayout holding the four images.
   */
  @NonNull
  public final ConstraintLayout consLayout;

  /**
   * Uses the library's own ImageView widget, not android.widget.ImageView.
   */
  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  /**
   * Each url field pairs by number with the image of the same index, url0 with iv0 and so on; they
   * are written only through the abstract setters.
   */
  @Bindable
  protected String mUrl0;

  @Bindable
  protected String mUrl1;

  @Bindable
  protected String mUrl2;

  @Bindable
  protected String mUrl3;

  protected LayoutNoticeIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout consLayout, ImageView iv0, ImageView iv1, ImageView iv2, ImageView iv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consLayout = consLayout;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules any view update.
   */
  public abstract void setUrl0(@Nullable String url0);

  @Nullable
  public String getUrl0() {
    // Returns the stored string, which is null until setUrl0 is called.
    return mUrl0;
  }

  public abstract void setUrl1(@Nullable String url1);

  @Nullable
  public String getUrl1() {
    return mUrl1;
  }

  public abstract void setUrl2(@Nullable String url2);

  @Nullable
  public String getUrl2() {
    return mUrl2;
  }

  public abstract void setUrl3(@Nullable String url3);

  @Nullable
  public String getUrl3() {
    return mUrl3;
  }

  @NonNull
  public static LayoutNoticeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNoticeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to the given parent.
    return ViewDataBinding.<LayoutNoticeIconBinding>inflateInternal(inflater, R.layout.layout_notice_icon, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoticeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNoticeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to add the row to a hierarchy.
    return ViewDataBinding.<LayoutNoticeIconBinding>inflateInternal(inflater, R.layout.layout_notice_icon, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static LayoutNoticeIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoticeIconBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNoticeIconBinding)bind(component, view, R.layout.layout_notice_icon);
  }
}
