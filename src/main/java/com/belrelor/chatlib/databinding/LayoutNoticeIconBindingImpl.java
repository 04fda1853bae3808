/*
 * Binds a layout whose root FrameLayout holds a ConstraintLayout and four ImageView widgets,
 * passing those views to the LayoutNoticeIconBinding base class and accepting four nullable URL
 * strings through setVariable or the typed setters. A long dirty-flag field records whether a
 * rebind is pending, and it is read and written only inside blocks synchronized on this binding.
 * invalidateAll sets the flag and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it. The setters store their values without touching the flags, and
 * executeBindings pushes nothing to the views.
 */
package com.belrelor.chatlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

public class LayoutNoticeIconBindingImpl extends LayoutNoticeIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the
        // root, so the size passed below is 6. The images are numbered in reverse: iv_0 lands in
        // slot 5 and iv_3 in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cons_layout, 1);
        sViewsWithIds.put(R.id.iv_3, 2);
        sViewsWithIds.put(R.id.iv_2, 3);
        sViewsWithIds.put(R.id.iv_1, 4);
        sViewsWithIds.put(R.id.iv_0, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutNoticeIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns the views in the slots given by
        // sViewsWithIds, and the private constructor then casts them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutNoticeIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange returning false
        // for every call; the image views go in iv_0 to iv_3 order, taken from slots 5, 4, 3 and
        // 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[5]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[4]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[3]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so that hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means bindings are pending; when called from the constructor,
                // this replaces the all-ones initial value of the field.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the four URL variables, which tells the caller that
        // the variable does not belong to this layout; a non-String value for a matching id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.url3 == variableId) {
            setUrl3((java.lang.String) variable);
        }
        else if (BR.url2 == variableId) {
            setUrl2((java.lang.String) variable);
        }
        else if (BR.url1 == variableId) {
            setUrl1((java.lang.String) variable);
        }
        else if (BR.url0 == variableId) {
            setUrl0((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUrl3(@Nullable java.lang.String Url3) {
        // Stores the value in the inherited field only; unlike invalidateAll, it neither sets a
        // dirty flag nor requests a rebind.
        this.mUrl3 = Url3;
    }
    @Override
    public void setUrl2(@Nullable java.lang.String Url2) {
        this.mUrl2 = Url2;
    }
    @Override
    public void setUrl1(@Nullable java.lang.String Url1) {
        this.mUrl1 = Url1;
    }
    @Override
    public void setUrl0(@Nullable java.lang.String Url0) {
        this.mUrl0 = Url0;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags that hasPendingBindings reads; nothing is applied to the views
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
