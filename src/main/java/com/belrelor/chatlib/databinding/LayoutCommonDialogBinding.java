/*
 * Abstract binding for layout_common_dialog. It holds one bindable CommonDialogVO and exposes
 * cancel and create TextViews as public final fields. The static inflate and bind overloads pass
 * layout_common_dialog to ViewDataBinding, and those without a component argument use
 * DataBindingUtil.getDefaultComponent(). setData is abstract, and getData returns whatever was
 * last stored in mData.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.CommonDialogVO;

@SuppressWarnings("unchecked")
public abstract class LayoutCommonDialogBinding extends ViewDataBinding {

    /**
     * Receives the two TextViews found by a subclass; _localFieldCount sets how many observable
     * fields the base class tracks.
     */
    protected LayoutCommonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCancel, android.widget.TextView tvCreate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvCreate = tvCreate;
    }

    @Bindable
    protected CommonDialogVO mData;

    /**
     * Declared abstract so that the subclass decides how the new value marks views dirty.
     */
    public abstract void setData(@Nullable CommonDialogVO data);

    @Nullable
    public CommonDialogVO getData() {
        return mData;
    }

    @NonNull
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params.
        return ViewDataBinding.<LayoutCommonDialogBinding>inflateInternal(inflater, R.layout.layout_common_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is detached and takes no parent layout params.
        return ViewDataBinding.<LayoutCommonDialogBinding>inflateInternal(inflater, R.layout.layout_common_dialog, null, false, component);
    }

    public static LayoutCommonDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCommonDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_common_dialog.
        return (LayoutCommonDialogBinding)bind(component, view, R.layout.layout_common_dialog);
    }

    /**
     * Exposed so callers can attach click handling to the cancel button.
     */
    @NonNull
    public final android.widget.TextView tvCancel;

    /**
     * Exposed so callers can attach click handling to the create button.
     */
    @NonNull
    public final android.widget.TextView tvCreate;
}
