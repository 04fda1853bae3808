/*
 * Concrete binding for the user function dialog. It pulls the root LinearLayout and three
 * TextViews out of the inflated tree and has no expressions to evaluate. invalidateAll sets the
 * single dirty bit 0x1 and requests a rebind. executeBindings only clears that bit, so
 * hasPendingBindings becomes false after the first binding pass.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.R;

@SuppressWarnings("unchecked")
public class LayoutChatUserFuncDialogBindingImpl extends LayoutChatUserFuncDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The views go to slots 1 to 3 and the root takes slot 0, giving the four-slot array
        // below.
        sViewsWithIds.put(R.id.tv_remove_user, 1);
        sViewsWithIds.put(R.id.tv_forbidden_user, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutChatUserFuncDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, 0 to 3, read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutChatUserFuncDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: tvCancel gets slot 3, tvForbiddenUser slot 2 and
        // tvRemoveUser slot 1, matching sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is kept only so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so nothing is ever marked
        // dirty from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to views, so the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
