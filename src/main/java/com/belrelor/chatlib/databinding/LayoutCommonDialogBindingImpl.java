/*
 * Fills a confirm dialog from one bean: its tips text, its cancel button text and its ensure
 * button text. setData stores the bean, sets dirty bit 0x1 and asks for a rebind; invalidateAll
 * sets bit 0x2. executeBindings takes and clears the mask under the object lock, then reads the
 * three strings and pushes them to their TextViews if either bit was set. Nothing inside the bean
 * is observed, so edits to it appear only after data is set again or invalidateAll runs.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;

/**
 * Puts a CommonDialogVO into the confirm dialog: tips, cancel text and ensure text.
 */
public class LayoutCommonDialogBindingImpl extends LayoutCommonDialogBinding {

    /**
     * Null because the dialog layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because each view used here is reached through its binding slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutCommonDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root frame, the tips text, the cancel text and the ensure text, indices
        // 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCommonDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 become the inherited tvCancel and tvCreate fields; zero observed local
        // fields are declared.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCancel.setTag(null);
        this.tvCreate.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind, since executeBindings checks the mask 0x3.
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
        if (BR.data == variableId) {
            // Any other id leaves variableSet false so the caller sees the variable is unknown
            // here.
            setData((com.belrelor.chatlib.base.model.bean.CommonDialogVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.chatlib.base.model.bean.CommonDialogVO Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 records that data changed; or-ing keeps any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask together under the lock keeps a concurrent setData from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.base.model.bean.CommonDialogVO data = mData;
        // data.tips
        java.lang.String dataTips = null;
        // data.cancelText
        java.lang.String dataCancelText = null;
        // data.ensureText
        java.lang.String dataEnsureText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data all three strings stay null and are still written, so each text
                // view gets null text.
                if (data != null) {
                    // read data.tips
                    dataTips = data.getTips();
                    // read data.cancelText
                    dataCancelText = data.getCancelText();
                    // read data.ensureText
                    dataEnsureText = data.getEnsureText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTips);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCancel, dataCancelText);
            // The ensure text goes to the tvCreate view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreate, dataEnsureText);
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
