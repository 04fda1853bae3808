/*
 * Binds the R.layout.activity_life_pay_modify_express screen, exposing three edit fields, their
 * three label views and a save view, plus a bindable LifePayModifyExpressViewModel. The static
 * inflate and bind overloads resolve the default component and end in inflateInternal or bind with
 * that layout id. The view model is held in a protected field that getViewModel reads. Storing the
 * model and scheduling a rebind are left to the subclass's setViewModel, and the edit fields take
 * their text from that model.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;
import com.belrelor.vlog.life.LifePayModifyExpressViewModel;

public abstract class LifePayModifyExpressBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etContacts;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvLabelAddress;

  @NonNull
  public final TextView tvLabelContacts;

  @NonNull
  public final TextView tvLabelPhone;

  @NonNull
  public final TextView tvSave;

  /**
   * Null until setViewModel runs; the subclass reads this field both when it pushes values into
   * the edit fields and when it writes typed text back.
   */
  @Bindable
  protected LifePayModifyExpressViewModel mViewModel;

  protected LifePayModifyExpressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etAddress, EditText etContacts, EditText etPhone,
      TextView tvLabelAddress, TextView tvLabelContacts, TextView tvLabelPhone, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.etContacts = etContacts;
    this.etPhone = etPhone;
    this.tvLabelAddress = tvLabelAddress;
    this.tvLabelContacts = tvLabelContacts;
    this.tvLabelPhone = tvLabelPhone;
    this.tvSave = tvSave;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the edit fields
   * refresh on the next binding pass.
   */
  public abstract void setViewModel(@Nullable LifePayModifyExpressViewModel viewModel);

  @Nullable
  public LifePayModifyExpressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LifePayModifyExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LifePayModifyExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LifePayModifyExpressBinding>inflateInternal(inflater, R.layout.activity_life_pay_modify_express, root, attachToRoot, component);
  }

  @NonNull
  public static LifePayModifyExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LifePayModifyExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the tree detached, for callers that add it
    // themselves.
    return ViewDataBinding.<LifePayModifyExpressBinding>inflateInternal(inflater, R.layout.activity_life_pay_modify_express, null, false, component);
  }

  public static LifePayModifyExpressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LifePayModifyExpressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_life_pay_modify_express.
    return (LifePayModifyExpressBinding)bind(component, view, R.layout.activity_life_pay_modify_express);
  }
}
