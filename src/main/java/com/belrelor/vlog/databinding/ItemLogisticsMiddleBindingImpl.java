/*
 * Fills an intermediate logistics timeline row from a LogisticsItem. setData records the item,
 * sets bit 0x1 and schedules a rebind. invalidateAll sets bit 0x2 for a full redraw, and the
 * constructor calls it so the row is filled even before any item is set. executeBindings takes and
 * clears the bits, then writes the item's content into tvLogisticsContent and its formatted time
 * into tvDate. The dot and line images and the guide title are located by id but never written by
 * this class.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public class ItemLogisticsMiddleBindingImpl extends ItemLogisticsMiddleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The untagged dot, line and guide-title views are found by id and placed in slots 3, 4
        // and 5. The tagged root and text views fill slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_dot, 3);
        sViewsWithIds.put(R.id.iv_line, 4);
        sViewsWithIds.put(R.id.tv_title_guide, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLogisticsMiddleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, covering indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemLogisticsMiddleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order. Swapping two slots would throw
        // ClassCastException while the row is inflated.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the layout tags that mapBindings used to locate the bound text views.
        this.tvDate.setTag(null);
        this.tvLogisticsContent.setTag(null);
        setRootTag(root);
        // Triggers the first bind, which sets both texts from a null item if setData has not been
        // called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 0x2 drops a pending 0x1 without harm, since the full redraw covers
            // the same views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the binding variable id of "data"
        if (4 == variableId) {
            setData((com.belrelor.vlog.entity.LogisticsItem) variable);
        } else {
            // Any id other than 4 leaves the binding unchanged and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.vlog.entity.LogisticsItem Data) {
        this.mData = Data;
        synchronized (this) {
            // Locked OR, so a concurrent invalidateAll bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset in one locked step, so changes made during the view update schedule
        // another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.vlog.entity.LogisticsItem Data = mData;
        java.lang.String stringValContent = null;
        java.lang.String stringValFormatTimeStr = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves both strings null, so both TextViews are cleared.
            if (Data != null) {
                // read Data.getContent()
                stringValContent = Data.getContent();
                // read Data.getFormatTimeStr()
                stringValFormatTimeStr = Data.getFormatTimeStr();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs whenever either dirty bit was set, rewriting both texts without comparing them
            // to the item's previous values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, stringValFormatTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLogisticsContent, stringValContent);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
