/*
 * Declares the view fields and the Card data variable for the item_card layout, and provides the
 * static ways to get a binding for it. Every inflate overload ends in inflateInternal with
 * R.layout.item_card, using either the default component or one the caller gives. bind attaches to
 * a view that was already inflated from that layout. Subclasses must implement setData, which
 * stores the Card in mData for getData to read back.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Card;

public abstract class ItemCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatarBusiness;
    @NonNull
    public final ImageView ivPackage;
    @NonNull
    public final Space space;
    @NonNull
    public final TextView tvBusinessName;
    @NonNull
    public final TextView tvCouponTitle;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvUse;
    /**
     * Holds the Card last passed to setData; it is null until then, and getData returns it
     * unchanged.
     */
    @Bindable
    protected Card mData;

    /**
     * Only stores the given views; which layout view ends up in each parameter is decided by the
     * subclass that casts the bindings array.
     */
    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvatarBusiness, ImageView ivPackage, Space space, TextView tvBusinessName, TextView tvCouponTitle, TextView tvTips, TextView tvUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatarBusiness = ivAvatarBusiness;
        this.ivPackage = ivPackage;
        this.space = space;
        this.tvBusinessName = tvBusinessName;
        this.tvCouponTitle = tvCouponTitle;
        this.tvTips = tvTips;
        this.tvUse = tvUse;
    }

    public abstract void setData(@Nullable Card data);

    @Nullable
    public Card getData() {
        return mData;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the component from DataBindingUtil's default instead of an explicit one, then
        // delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root; when it is false,
        // LayoutInflater uses root only for layout parameters.
        return ViewDataBinding.<ItemCardBinding>inflateInternal(inflater, R.layout.item_card, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the layout is inflated detached and the caller must
        // add the root view itself.
        return ViewDataBinding.<ItemCardBinding>inflateInternal(inflater, R.layout.item_card, null, false, component);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view was inflated from R.layout.item_card, the layout the base
        // bind looks the binding up against.
        return (ItemCardBinding)bind(component, view, R.layout.item_card);
    }
}
