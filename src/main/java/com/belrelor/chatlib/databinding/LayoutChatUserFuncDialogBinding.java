/*
 * Abstract binding for layout_chat_user_func_dialog. It has no data variable and only exposes
 * three TextViews: cancel, forbidden-user and remove-user. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. The default binding component is used wherever none is passed. Any behaviour for the
 * three options has to be attached by callers through these fields.
 */
package com.belrelor.chatlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;

@SuppressWarnings("unchecked")
public abstract class LayoutChatUserFuncDialogBinding extends ViewDataBinding {

    /**
     * Receives the three TextViews already found by the subclass. The local field count passed
     * from LayoutChatUserFuncDialogBindingImpl is 0.
     */
    protected LayoutChatUserFuncDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCancel, android.widget.TextView tvForbiddenUser, android.widget.TextView tvRemoveUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvForbiddenUser = tvForbiddenUser;
        this.tvRemoveUser = tvRemoveUser;
    }



    @NonNull
    public static LayoutChatUserFuncDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatUserFuncDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout params.
        return ViewDataBinding.<LayoutChatUserFuncDialogBinding>inflateInternal(inflater, R.layout.layout_chat_user_func_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatUserFuncDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatUserFuncDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, leaving the view detached.
        return ViewDataBinding.<LayoutChatUserFuncDialogBinding>inflateInternal(inflater, R.layout.layout_chat_user_func_dialog, null, false, component);
    }

    public static LayoutChatUserFuncDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatUserFuncDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_chat_user_func_dialog.
        return (LayoutChatUserFuncDialogBinding)bind(component, view, R.layout.layout_chat_user_func_dialog);
    }

    /**
     * Non-null after construction because the layout gives this view an id.
     */
    @NonNull
    public final android.widget.TextView tvCancel;

    @NonNull
    public final android.widget.TextView tvForbiddenUser;

    @NonNull
    public final android.widget.TextView tvRemoveUser;
}
