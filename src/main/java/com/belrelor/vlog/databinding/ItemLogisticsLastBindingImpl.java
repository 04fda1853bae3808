/*
 * Fills the final row of a logistics timeline from a LogisticsItem. setData stores the item, sets
 * bit 0x1 in mDirtyFlags and schedules a rebind. executeBindings later copies the item's formatted
 * time into tvDate and its content into tvLogisticsContent. invalidateAll sets bit 0x2, which
 * forces the same full copy, and the constructor calls it so the row is filled before any item
 * arrives. The final dot and the guide title are only located by id and are never written here.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public class ItemLogisticsLastBindingImpl extends ItemLogisticsLastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views carry no binding tag, so they are found by id: iv_dot_final goes to slot 3
        // and tv_title_guide to slot 4. The tagged root and the two text views take slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_dot_final, 3);
        sViewsWithIds.put(R.id.tv_title_guide, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLogisticsLastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed, one for each view from 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemLogisticsLastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the parent constructor's parameter order, otherwise a cast fails
        // during inflation.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tagged views need their layout tags cleared; the id-mapped ones had none.
        this.tvDate.setTag(null);
        this.tvLogisticsContent.setTag(null);
        setRootTag(root);
        // Schedules the first bind. Until setData is called, both texts are set from a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1, which is harmless since a full rebind writes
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
            // Ids other than 4 are refused with false, so the caller can tell the item was not
            // set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.vlog.entity.LogisticsItem Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps a pending 0x2 so an earlier invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under one lock, so a setData during the update causes
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.vlog.entity.LogisticsItem Data = mData;
        java.lang.String stringValFormatTimeStr = null;
        java.lang.String stringValContent = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item both strings stay null, so both TextViews are given null text.
            if (Data != null) {
                // read Data.getFormatTimeStr()
                stringValFormatTimeStr = Data.getFormatTimeStr();
                // read Data.getContent()
                stringValContent = Data.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are written whenever bit 0x1 or 0x2 was set, even if their values have
            // not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, stringValFormatTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLogisticsContent, stringValContent);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a field change to report.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
