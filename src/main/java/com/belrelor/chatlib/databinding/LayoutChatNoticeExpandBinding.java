/*
 * Abstract binding for layout_chat_notice_expand. It holds one bindable Announs and exposes the
 * included coupon binding, the parent LinearLayout and a view-detail TextView. The inflate and
 * bind overloads create or attach the layout through ViewDataBinding, using the default component
 * when none is given. The constructor registers the included binding as contained, so it is
 * rebound together with this binding.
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
import com.belrelor.chatlib.core.model.bean.Announs;

@SuppressWarnings("unchecked")
public abstract class LayoutChatNoticeExpandBinding extends ViewDataBinding {

    /**
     * The included ItemCouponBusinessBinding arrives already built from the include in the layout.
     */
    protected LayoutChatNoticeExpandBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belrelor.chatlib.databinding.ItemCouponBusinessBinding layoutCoupon, android.widget.LinearLayout llNoticeExpandParent, android.widget.TextView tvViewDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCoupon = layoutCoupon;
        // Registers layoutCoupon as a child of this binding, so rebind requests raised on it are
        // routed through this binding.
        setContainedBinding(this.layoutCoupon);
        this.llNoticeExpandParent = llNoticeExpandParent;
        this.tvViewDetail = tvViewDetail;
    }

    @Bindable
    protected Announs mData;

    /**
     * Implementations mark the value dirty and request a rebind; the views change on the next
     * binding pass.
     */
    public abstract void setData(@Nullable Announs data);

    @Nullable
    public Announs getData() {
        return mData;
    }

    @NonNull
    public static LayoutChatNoticeExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatNoticeExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params.
        return ViewDataBinding.<LayoutChatNoticeExpandBinding>inflateInternal(inflater, R.layout.layout_chat_notice_expand, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatNoticeExpandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatNoticeExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflate with no parent, so no parent layout params are applied.
        return ViewDataBinding.<LayoutChatNoticeExpandBinding>inflateInternal(inflater, R.layout.layout_chat_notice_expand, null, false, component);
    }

    public static LayoutChatNoticeExpandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatNoticeExpandBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from layout_chat_notice_expand.
        return (LayoutChatNoticeExpandBinding)bind(component, view, R.layout.layout_chat_notice_expand);
    }

    /**
     * Child binding for the item_coupon_business include; its root visibility is driven by the
     * announcement type.
     */
    @NonNull
    public final com.belrelor.chatlib.databinding.ItemCouponBusinessBinding layoutCoupon;

    @NonNull
    public final android.widget.LinearLayout llNoticeExpandParent;

    @NonNull
    public final android.widget.TextView tvViewDetail;
}
