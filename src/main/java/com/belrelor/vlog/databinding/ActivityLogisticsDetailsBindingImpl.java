/*
 * Connects the LogisticsDetail variable to the five views that show its fields, using dirty flags
 * that the setter and the binding pass share. The constructor maps the layout's views into a
 * nine-slot array, keeps slots 0 to 4 as private fields and hands slots 5 to 8 to the parent, then
 * invalidates so that a first pass runs. setData or setVariable stores the object, sets bit 0x1
 * and requests a rebind. executeBindings later takes and clears the flags under the lock, reads
 * the getters when the data is non-null and writes the results into the image view and the text
 * views.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.vlog.BR;
import com.belrelor.vlog.R;

/**
 * Binds a LogisticsDetail: goods image, state, courier and waybill number.
 */
public class ActivityLogisticsDetailsBindingImpl extends ActivityLogisticsDetailsBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids listed here belong to views without expressions; their slots, 5 to 8, come after the
        // bound slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multipleStatusView, 5);
        sViewsWithIds.put(R.id.ll_call, 6);
        sViewsWithIds.put(R.id.tv_call, 7);
        sViewsWithIds.put(R.id.ll_content, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityLogisticsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 4 are the bound views, and 5 to 8 are the ids from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLogisticsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.classic.common.MultipleStatusView) bindings[5]
            , (com.britetix.util.widget.CustomTextView) bindings[7]
            );
        // The root sits in slot 0; each bound view has its tag cleared after it is stored in a
        // field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so that bind on the same view returns it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which no setter uses, so a full pass runs even if setData is
                // never called; the 0x3 mask in executeBindings covers this bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false and leaves the binding unchanged.
        // The cast throws ClassCastException when the object is not a LogisticsDetail.
        if (BR.data == variableId) {
            setData((com.belrelor.vlog.entity.LogisticsDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.vlog.entity.LogisticsDetail Data) {
        // The field is written before the flag, so the pass that sees bit 0x1 reads the new value.
        this.mData = Data;
        synchronized(this) {
            // Example: after construction the flags are 0x2 and setData makes them 0x3; if a pass
            // has already cleared them to 0, they become 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on the Bindable data property.
        notifyPropertyChanged(BR.data);
        // Only schedules executeBindings, so several setData calls before the pass lead to one
        // update that uses the last value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setData that arrives during the
        // pass sets a fresh bit and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses one object.
        com.belrelor.vlog.entity.LogisticsDetail data = mData;
        // data.goodImg
        java.lang.String dataGoodImg = null;
        // data.state
        java.lang.String dataState = null;
        // data.courier
        java.lang.String dataCourier = null;
        // data.no
        java.lang.String dataNo = null;

        // The 0x3 mask covers both bits, so both setData and invalidateAll cause the getters to be
        // read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null data all four strings stay null, so the image gets a null URL and the
                // three text views get null text.
                if (data != null) {
                    // read data.goodImg
                    dataGoodImg = data.getGoodImg();
                    // read data.state
                    dataState = data.getState();
                    // read data.courier
                    dataCourier = data.getCourier();
                    // read data.no
                    dataNo = data.getNo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setUrl(dataGoodImg);
            // The three text views take state, courier and number in that order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataCourier);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataNo);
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
