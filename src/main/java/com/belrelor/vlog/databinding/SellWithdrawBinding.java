/*
 * Declares the views and the view model slot for the activity_sell_withdraw layout. Its inflate
 * and bind factories all end in the library's inflateInternal or bind for that layout. A concrete
 * subclass fills the view fields and implements setViewModel, which stores the model and schedules
 * a rebind.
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

import com.britetix.util.widget.CustomTextView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.sell.activity.SellWithdrawActivity;

public abstract class SellWithdrawBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final CustomTextView tv;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTips;

    /**
     * Read by the subclass during executeBindings and by its inverse text listener. It is replaced
     * only through setViewModel.
     */
    @Bindable
    protected SellWithdrawActivity.SellWithdrawViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches. The four views
     * arrive already found in the inflated layout.
     */
    protected SellWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etPrice, CustomTextView tv, TextView tvSubmit, TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPrice = etPrice;
        this.tv = tv;
        this.tvSubmit = tvSubmit;
        this.tvTips = tvTips;
    }

    public abstract void setViewModel(@Nullable SellWithdrawActivity.SellWithdrawViewModel ViewModel);

    @Nullable
    public SellWithdrawActivity.SellWithdrawViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SellWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static SellWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the returned view is
        // not added to it.
        return ViewDataBinding.<SellWithdrawBinding>inflateInternal(inflater, R.layout.activity_sell_withdraw, root, attachToRoot, component);
    }

    @NonNull
    public static SellWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static SellWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters apply to the root view.
        return ViewDataBinding.<SellWithdrawBinding>inflateInternal(inflater, R.layout.activity_sell_withdraw, null, false, component);
    }

    @NonNull
    public static SellWithdrawBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static SellWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of an inflated activity_sell_withdraw layout.
        return (SellWithdrawBinding)bind(component, view, R.layout.activity_sell_withdraw);
    }
}
