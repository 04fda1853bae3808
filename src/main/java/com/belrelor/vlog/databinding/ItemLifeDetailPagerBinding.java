/*
 * Exposes the single image view of the item_life_detail_pager layout together with a url string
 * variable, and supplies the static factories that inflate or bind that layout. Every inflate
 * overload reaches inflateInternal with R.layout.item_life_detail_pager. The root view itself
 * becomes the iv field, so the layout has no other bound views. setUrl is left abstract for the
 * subclass, and getUrl returns the stored mUrl.
 */
package com.belrelor.vlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.vlog.R;

public abstract class ItemLifeDetailPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv;
    /**
     * Null until setUrl runs; getUrl returns it unchanged.
     */
    @Bindable
    protected String mUrl;

    protected ItemLifeDetailPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
    }

    public abstract void setUrl(@Nullable String url);

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public static ItemLifeDetailPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLifeDetailPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLifeDetailPagerBinding>inflateInternal(inflater, R.layout.item_life_detail_pager, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLifeDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLifeDetailPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root.
        return ViewDataBinding.<ItemLifeDetailPagerBinding>inflateInternal(inflater, R.layout.item_life_detail_pager, null, false, component);
    }

    @NonNull
    public static ItemLifeDetailPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLifeDetailPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view came from R.layout.item_life_detail_pager.
        return (ItemLifeDetailPagerBinding)bind(component, view, R.layout.item_life_detail_pager);
    }
}
