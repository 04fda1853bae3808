/*
 * Declares four views of fragment_life_goods_select_dialog and the static ways to obtain its
 * binding; there are no variables to set. Calls without a component pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads inflate
 * R.layout.fragment_life_goods_select_dialog through inflateInternal, or cast the result of the
 * protected bind for an existing view. A subclass supplies the views through the protected
 * constructor, and the final fields never change after that.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;
import com.britetix.util.widget.CustomTextView;
import com.classic.common.MultipleStatusView;

/**
 * Views of fragment_life_goods_select_dialog found by id: back icon, action row, status view and
 * title. The dialog itself inflates the layout without data binding.
 */
public abstract class FragmentLifeGoodsSelectDialogBinding extends ViewDataBinding {
  /**
   * This is android.widget.ImageView, not the ImageView widget class used by the logistics detail
   * binding.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llActionsPool;

  /**
   * A MultipleStatusView, the same type the logistics detail screen uses for its status view.
   */
  @NonNull
  public final MultipleStatusView mlv;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Called only by subclasses; _localFieldCount is the number of observable fields to track.
   */
  protected FragmentLifeGoodsSelectDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout llActionsPool, MultipleStatusView mlv,
      CustomTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llActionsPool = llActionsPool;
    this.mlv = mlv;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentLifeGoodsSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; attachToRoot has the same meaning as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLifeGoodsSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLifeGoodsSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_life_goods_select_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLifeGoodsSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLifeGoodsSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied.
    return ViewDataBinding.<FragmentLifeGoodsSelectDialogBinding>inflateInternal(inflater, R.layout.fragment_life_goods_select_dialog, null, false, component);
  }

  public static FragmentLifeGoodsSelectDialogBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_life_goods_select_dialog, because the
    // result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLifeGoodsSelectDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLifeGoodsSelectDialogBinding)bind(component, view, R.layout.fragment_life_goods_select_dialog);
  }
}
