/*
 * Keeps a ReceiveCoupon and an included item_coupon head in step with the coupon detail views.
 * Setters and child changes set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits, reads the coupon's strings when data or a full invalidate is pending, and
 * sets five TextViews. It then passes the same coupon to the head binding and runs that head's
 * bindings.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.vlog.BR;
import com.belrelor.vlog.R;

/**
 * Binds a ReceiveCoupon to the coupon detail: the coupon head, the consumer code, content, use
 * rule, whether it combines with other offers, and other remarks.
 */
public class ActivityCouponDetailBindingImpl extends ActivityCouponDetailBinding {

    /**
     * Root slot 0 includes item_coupon at slot 6 of the 10 binding slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached by id only, with no expression, sit in slots 7 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 10 here must match the slot count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"item_coupon"},
            new int[] {6},
            new int[] {com.belrelor.vlog.R.layout.item_coupon});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_code, 7);
        sViewsWithIds.put(R.id.iv_qr_code, 8);
        sViewsWithIds.put(R.id.iv_bar_code, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The consumer code TextView has no id, so it is held here rather than in the parent binding.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCouponDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array indexed by slot, and the private constructor casts each entry
        // to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCouponDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields; layoutHead is field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.belrelor.vlog.databinding.ItemCouponBinding) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on every bound view after mapping.
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvRule.setTag(null);
        this.tvCanUseWithOther.setTag(null);
        this.tvOther.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2 (0x4). That bit is inside the 0x6 mask, so the next pass
                // re-reads and resets every text even if data has not changed.
                mDirtyFlags = 0x4L;
        }
        // The included head is invalidated too, so it rebinds in full along with this layout.
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is either this binding's own flags or anything still pending in the
            // head.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false to tell the caller the variable is
        // unknown.
        if (BR.data == variableId) {
            setData((com.belrelor.vlog.entity.ReceiveCoupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.vlog.entity.ReceiveCoupon Data) {
        this.mData = Data;
        synchronized(this) {
            // Several setData calls before a rebind collapse into one pass, since they only OR the
            // same bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The head shares this binding's lifecycle owner, so its observers follow the same
        // lifecycle.
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layoutHead; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHead((com.belrelor.vlog.databinding.ItemCouponBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHead(com.belrelor.vlog.databinding.ItemCouponBinding LayoutHead, int fieldId) {
        // Only a whole-object change marks flag 0x1. That bit is outside the 0x6 mask, so the
        // coupon is not re-read, and the head rebinds through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock, so changes made during binding set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.vlog.entity.ReceiveCoupon data = mData;
        // data.consumerCode
        java.lang.String dataConsumerCode = null;
        // data.contentString
        java.lang.String dataContentString = null;
        // data.useTypeString
        java.lang.String dataUseTypeString = null;
        // data.withOtherDiscountString
        java.lang.String dataWithOtherDiscountString = null;
        // data.orherRemark
        java.lang.String dataOrherRemark = null;

        // The mask 0x6 covers data (0x2) and full invalidate (0x4). After setData the flags are
        // 0x2 and 0x2 & 0x6 = 2, so the texts update. A head-only change, 0x1, gives 0 and skips
        // them.
        if ((dirtyFlags & 0x6L) != 0) {

                // With null data every string stays null, so the texts are cleared and the head
                // receives null.
                if (data != null) {
                    // read data.consumerCode
                    dataConsumerCode = data.getConsumerCode();
                    // read data.contentString
                    dataContentString = data.getContentString();
                    // read data.useTypeString
                    dataUseTypeString = data.getUseTypeString();
                    // read data.withOtherDiscountString
                    dataWithOtherDiscountString = data.getWithOtherDiscountString();
                    // read data.orherRemark
                    dataOrherRemark = data.getOrherRemark();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.layoutHead.setData(data);
            // TextViewBindingAdapter.setText skips the call when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataConsumerCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCanUseWithOther, dataWithOtherDiscountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataContentString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOther, dataOrherRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRule, dataUseTypeString);
        }
        // Runs on every pass, so the head's own pending changes bind even when this layout's data
        // is unchanged.
        executeBindingsOn(layoutHead);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHead
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
