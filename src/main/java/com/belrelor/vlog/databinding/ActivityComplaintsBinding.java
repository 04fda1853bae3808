/*
 * Gives typed access to the complaint form of activity_complaints: five radio buttons, the
 * RadioGroup rgType, a type title, a submit TextView, and a bindable ComplaintsVO kept in mData.
 * setData is left to the concrete subclass, which stores the value and schedules a rebind. getData
 * returns whatever was last stored, or null before any call. The inflate overloads create a new
 * tree and the bind overloads wrap an existing one; the overloads without a component pass
 * DataBindingUtil's default component on.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.ComplaintsActivity;

public abstract class ActivityComplaintsBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbForbiddenWords;

  @NonNull
  public final RadioButton rbMolest;

  @NonNull
  public final RadioButton rbNotUseDiscount;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbTalkNotRight;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final TextView tvComplaintsTypeTitle;

  @NonNull
  public final TextView tvSubmit;

  @Bindable
  protected ComplaintsActivity.ComplaintsVO mData;

  /**
   * The subclass supplies views already resolved from the tree, in parameter order, which need not
   * match their order in the layout.
   */
  protected ActivityComplaintsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbForbiddenWords, RadioButton rbMolest, RadioButton rbNotUseDiscount,
      RadioButton rbOther, RadioButton rbTalkNotRight, RadioGroup rgType,
      TextView tvComplaintsTypeTitle, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbForbiddenWords = rbForbiddenWords;
    this.rbMolest = rbMolest;
    this.rbNotUseDiscount = rbNotUseDiscount;
    this.rbOther = rbOther;
    this.rbTalkNotRight = rbTalkNotRight;
    this.rgType = rgType;
    this.tvComplaintsTypeTitle = tvComplaintsTypeTitle;
    this.tvSubmit = tvSubmit;
  }

  /**
   * The subclass stores Data in mData and requests a rebind; null is accepted.
   */
  public abstract void setData(@Nullable ComplaintsActivity.ComplaintsVO Data);

  @Nullable
  public ComplaintsActivity.ComplaintsVO getData() {
    return mData;
  }

  @NonNull
  public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityComplaintsBinding>inflateInternal(inflater, R.layout.activity_complaints, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned tree is not attached to anything.
    return ViewDataBinding.<ActivityComplaintsBinding>inflateInternal(inflater, R.layout.activity_complaints, null, false, component);
  }

  @NonNull
  public static ActivityComplaintsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityComplaintsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_complaints.
    return (ActivityComplaintsBinding)bind(component, view, R.layout.activity_complaints);
  }
}
