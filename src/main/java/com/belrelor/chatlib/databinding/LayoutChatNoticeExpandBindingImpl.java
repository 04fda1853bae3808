/*
 * Fills the notice layout from an Announs. The content and formatted update date go into two
 * TextViews, and up to four image URLs go into four ImageViews. The image row is hidden when the
 * image list is empty, and the included coupon layout is shown only when announType is 2. The
 * dirty bits are 0x1 when the coupon child reports a change, 0x2 when data is set, and 0x4 on
 * invalidate all. executeBindings clears them under the lock, rewrites views only if 0x2 or 0x4
 * was set, and always finishes by binding layoutCoupon. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also forward to layoutCoupon.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.Announs;

@SuppressWarnings("unchecked")
public class LayoutChatNoticeExpandBindingImpl extends LayoutChatNoticeExpandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the bindings array. The include inside the root (index 0) places
        // item_coupon_business in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"item_coupon_business"},
            new int[] {8},
            new int[] {com.belrelor.chatlib.R.layout.item_coupon_business});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_view_detail has an id but no expression, so it gets its own slot 9.
        sViewsWithIds.put(R.id.tv_view_detail, 9);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView4;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView5;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView6;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView7;

    public LayoutChatNoticeExpandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 for the root, 1 to 7 for bound views, 8 for the include, and 9 for the
        // detail text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutChatNoticeExpandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the included coupon binding is watched as local field 0,
        // which is handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.belrelor.chatlib.databinding.ItemCouponBusinessBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            );
        // The parent LinearLayout is also bindings[0], the root, so its tag is cleared here.
        this.llNoticeExpandParent.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces every expression to be recomputed; the child is invalidated
                // separately on the next line.
                mDirtyFlags = 0x4L;
        }
        // Without this, the coupon views would keep stale values after a full invalidate.
        layoutCoupon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the child still has unbound changes, even when this binding's
        // own flags are clear.
        if (layoutCoupon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((Announs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Announs Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks data as changed. It is ORed so that bits 0x1 and 0x4 survive.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so any LiveData it observes follows the same lifecycle.
        this.layoutCoupon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layoutCoupon; every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCoupon((com.belrelor.chatlib.databinding.ItemCouponBusinessBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCoupon(com.belrelor.chatlib.databinding.ItemCouponBusinessBinding LayoutCoupon, int fieldId) {
        switch (fieldId) {
            // Only a change to all of the child's properties sets bit 0x1. Other field ids return
            // false and set nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a setData during the pass sets its bit
        // again for a later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when data is null: type 0 hides the coupon, a false empty flag
        // shows the image row, and every text and URL is null.
        int dataAnnounType = 0;
        java.lang.String mboundView2AndroidStringRawFormatUpdateDate = null;
        java.lang.String mboundView1AndroidStringRawContent = null;
        boolean dataAnnounTypeGetInt2OrDataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2 = false;
        java.lang.String dataGetImgByIndex0 = null;
        java.lang.String dataGetImgByIndex2 = null;
        java.lang.String dataGetImgByIndex1 = null;
        java.lang.String dataGetImgByIndex3 = null;
        int dataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2View8View0 = 0;
        boolean dataIsImgListEmpty = false;
        int dataIsImgListEmptyViewGONEViewVISIBLE = 0;
        com.belrelor.chatlib.core.model.bean.Announs data = mData;

        // 0x6 covers data and invalidate-all. A coupon-only change (flags 0x1) gives 0x1 & 0x6 =
        // 0, so only the child binding at the end runs.
        if ((dirtyFlags & 0x6L) != 0) {



                if (data != null) {
                    // read data.announType
                    dataAnnounType = data.getAnnounType();
                    // read data.getImgByIndex(3)
                    dataGetImgByIndex3 = data.getImgByIndex(3);
                    // read data.getImgByIndex(0)
                    dataGetImgByIndex0 = data.getImgByIndex(0);
                    // read data.getImgByIndex(2)
                    dataGetImgByIndex2 = data.getImgByIndex(2);
                    // read data.formatUpdateDate
                    mboundView2AndroidStringRawFormatUpdateDate = data.getFormatUpdateDate();
                    // read data.content
                    mboundView1AndroidStringRawContent = data.getContent();
                    // read data.getImgByIndex(1)
                    dataGetImgByIndex1 = data.getImgByIndex(1);
                    // read data.isImgListEmpty()
                    dataIsImgListEmpty = data.isImgListEmpty();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataIsImgListEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (data.announType) == 2
                dataAnnounTypeGetInt2OrDataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2 = (dataAnnounType) == (2);
            if((dirtyFlags & 0x6L) != 0) {
                if(dataAnnounTypeGetInt2OrDataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read (data.announType) == 2 ? View.VISIBLE : View.GONE
                dataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2View8View0 = (dataAnnounTypeGetInt2OrDataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read data.isImgListEmpty() ? View.GONE : View.VISIBLE
                dataIsImgListEmptyViewGONEViewVISIBLE = ((dataIsImgListEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only type 2 shows the included coupon. For example, type 3 or a null notice (type 0)
            // gives GONE.
            this.layoutCoupon.getRoot().setVisibility(dataAnnounTypeGetInt2EqualsIntegerValueOfIntegerTYPECHANNEL2Int2View8View0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringRawContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringRawFormatUpdateDate);
            // An empty image list hides the whole image row; otherwise the row is VISIBLE.
            this.mboundView3.setVisibility(dataIsImgListEmptyViewGONEViewVISIBLE);
            // The four image views take indexes 0 to 3 in order, so more than four images are not
            // shown here.
            this.mboundView4.setUrl(dataGetImgByIndex0);
            this.mboundView5.setUrl(dataGetImgByIndex1);
            this.mboundView6.setUrl(dataGetImgByIndex2);
            this.mboundView7.setUrl(dataGetImgByIndex3);
        }
        // Runs whatever the flags are, so changes pending inside the coupon child are flushed even
        // when this binding had nothing dirty.
        executeBindingsOn(layoutCoupon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCoupon
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): (data.announType) == 2 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): (data.announType) == 2 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): data.isImgListEmpty() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): data.isImgListEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
