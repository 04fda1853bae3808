/*
 * Concrete binding for item_life_goods that copies an IGoods value's image URL, title and money
 * string into the row's views. A two-bit dirty mask, guarded by synchronizing on the binding,
 * records what changed: setData sets bit 0x1 and invalidateAll sets 0x2. Both then call
 * requestRebind, so the library later runs executeBindings, which snapshots and clears the mask
 * before touching views. Either bit refreshes all three views.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public class ItemLifeGoodsBindingImpl extends ItemLifeGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; mapBindings stores each at the given
        // index, after slot 0 for the root and slots 1 to 3 for the expression-bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.sl_img, 5);
        sViewsWithIds.put(R.id.iv_hot, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView1;

    public ItemLifeGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root, then the bound views and id-only views as mapped
        // above; the private constructor reads the array by these indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLifeGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.lihang.ShadowLayout) bindings[5]
            , (com.britetix.util.widget.CustomTextView) bindings[3]
            , (com.britetix.util.widget.CustomTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers used while mapping the hierarchy, which leaves the
        // views' tags free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvMoney.setTag(null);
        this.tvTitle.setTag(null);
        // Links root to this binding so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it: after a full invalidate only bit
                // 0x2 is set, which executeBindings treats the same as a data change. On
                // construction this also discards the all-ones initial value.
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
        // Accepts only the variable id that setData also reports through notifyPropertyChanged;
        // any other id returns false and leaves the binding unchanged. A value of the wrong type
        // throws ClassCastException.
        if (4 == variableId) {
            setData((com.belrelor.vlog.entity.IGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.vlog.entity.IGoods Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners hear of the new value before the rebind is scheduled; the
        // views do not change until executeBindings runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the mask is cleared under the lock, a setData that races with this pass sets
            // its bit afresh and schedules another pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataMoneyStr = null;
        java.lang.String dataImgUrl = null;
        com.belrelor.vlog.entity.IGoods data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data all three strings stay null, so the image URL and both texts are
                // set to null, clearing whatever an earlier value had shown.
                if (data != null) {
                    // read data.imgUrl
                    dataImgUrl = data.getImgUrl();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.moneyStr
                    dataMoneyStr = data.getMoneyStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setUrl(dataImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataMoneyStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
