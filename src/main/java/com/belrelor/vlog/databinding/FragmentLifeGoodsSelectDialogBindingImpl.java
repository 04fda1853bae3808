/*
 * Binds a layout rooted in a FrameLayout that has four views with ids and no variables, so it only
 * hands those views to its parent type and tracks one dirty bit. The constructor maps the view
 * tree into a five-slot array, with the root at index 0. It passes slots 1 to 4 to the superclass
 * and marks the binding dirty. executeBindings only clears the flag, because there are no
 * expressions to evaluate.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britetix.util.widget.CustomTextView;
import com.classic.common.MultipleStatusView;
import com.belrelor.vlog.R;

public class FragmentLifeGoodsSelectDialogBindingImpl extends FragmentLifeGoodsSelectDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array that mapBindings fills, and these numbers must
        // match the indices cast in the private constructor; for example iv_back lands in slot 1
        // and is passed as the ImageView argument.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.mlv, 2);
        sViewsWithIds.put(R.id.ll_actions_pool, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }
    @NonNull
    private final FrameLayout rootLayout;

    public FragmentLifeGoodsSelectDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the array size: slot 0 for the root plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLifeGoodsSelectDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (MultipleStatusView) bindings[2]
            , (CustomTextView) bindings[4]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag bit, and setting it makes
                // hasPendingBindings return true until executeBindings clears it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
