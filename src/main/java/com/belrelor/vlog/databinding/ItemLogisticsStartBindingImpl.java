/*
 * Writes a LogisticsItem's formatted time and content into two inherited text views, using dirty
 * flags that setData and executeBindings share. The constructor maps six slots, hands the views
 * from the id table and the bound text views at slots 1 and 2 to the parent, and invalidates so
 * that a first pass runs. setData stores the item, sets bit 0x1 and schedules a pass. The pass
 * swaps the flags to zero under the lock, reads both getters when the item is non-null and sets
 * the two texts.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.vlog.BR;
import com.belrelor.vlog.R;

/**
 * Puts the first LogisticsItem's formatted time in tvDate and its content in tvLogisticsContent.
 */
public class ItemLogisticsStartBindingImpl extends ItemLogisticsStartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids listed here belong to views without expressions; their slots, 3 to 5, follow the
        // root and the bound slots 1 and 2.
        sViewsWithIds.put(R.id.iv_dot, 3);
        sViewsWithIds.put(R.id.iv_line, 4);
        sViewsWithIds.put(R.id.tv_title_guide, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemLogisticsStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the two bound text views at 1 and 2, and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLogisticsStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the two views that carry expressions, after the parent constructor
        // has stored them.
        this.tvLogisticsContent.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is not used by any setter, so a full pass runs even if setData is never
                // called.
                mDirtyFlags = 0x2L;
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
        // Only BR.data is accepted; any other id returns false. The cast throws ClassCastException
        // when the object is not a LogisticsItem.
        if (BR.data == variableId) {
            setData((com.belrelor.vlog.entity.LogisticsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.vlog.entity.LogisticsItem Data) {
        // The field is written before the flag, so the pass that sees bit 0x1 reads the new item.
        this.mData = Data;
        synchronized(this) {
            // Example: once a pass has cleared the flags to 0, this sets them to 0x1; before any
            // pass, it turns 0x2 into 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Only schedules the pass, so several setData calls before it produce one update that uses
        // the last item.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setData that arrives during the
        // pass triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so both texts come from the same item.
        com.belrelor.vlog.entity.LogisticsItem data = mData;
        // data.content
        java.lang.String dataContent = null;
        // data.formatTimeStr
        java.lang.String dataFormatTimeStr = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the pass
        // runs; with no item set, both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both strings null, so both views get null text.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                    // read data.formatTimeStr
                    dataFormatTimeStr = data.getFormatTimeStr();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataFormatTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLogisticsContent, dataContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
