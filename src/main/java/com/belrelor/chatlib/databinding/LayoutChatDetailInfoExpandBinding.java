/*
 * Abstract view binding for the layout_chat_detail_info_expand layout. It exposes the avatar,
 * collapse and divider image views as public final fields and holds one bindable GroupDetail
 * value. The static inflate overloads build the layout through ViewDataBinding.inflateInternal,
 * and the bind overloads attach to a view that is already inflated. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). LayoutChatDetailInfoExpandBindingImpl
 * implements setData and writes the held value into the views.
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
import com.belrelor.chatlib.core.model.bean.GroupDetail;

@SuppressWarnings("unchecked")
public abstract class LayoutChatDetailInfoExpandBinding extends ViewDataBinding {

    /**
     * Receives views that the subclass has already found. _localFieldCount tells the base class
     * how many observable fields it tracks.
     */
    protected LayoutChatDetailInfoExpandBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belrelor.chatlib.base.view.widget.ImageView ivAvatar, android.widget.ImageView ivCollapse, android.widget.ImageView ivDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivCollapse = ivCollapse;
        this.ivDivider = ivDivider;
    }

    @Bindable
    protected GroupDetail mData;

    /**
     * Implementations store the value and schedule a rebind rather than updating views
     * immediately.
     */
    public abstract void setData(@Nullable GroupDetail data);

    @Nullable
    public GroupDetail getData() {
        return mData;
    }

    @NonNull
    public static LayoutChatDetailInfoExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatDetailInfoExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the view is not added
        // to it.
        return ViewDataBinding.<LayoutChatDetailInfoExpandBinding>inflateInternal(inflater, R.layout.layout_chat_detail_info_expand, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatDetailInfoExpandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatDetailInfoExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so parent layout params are not applied and the view is left
        // detached.
        return ViewDataBinding.<LayoutChatDetailInfoExpandBinding>inflateInternal(inflater, R.layout.layout_chat_detail_info_expand, null, false, component);
    }

    public static LayoutChatDetailInfoExpandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatDetailInfoExpandBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_chat_detail_info_expand.
        return (LayoutChatDetailInfoExpandBinding)bind(component, view, R.layout.layout_chat_detail_info_expand);
    }

    /**
     * Custom ImageView subclass; the Impl sets its image through setUrl.
     */
    @NonNull
    public final com.belrelor.chatlib.base.view.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.ImageView ivCollapse;

    @NonNull
    public final android.widget.ImageView ivDivider;
}
