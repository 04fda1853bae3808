/*
 * Binds one Coupon to a ConstraintLayout-rooted coupon item that also shows the business avatar
 * and name. The constructor finds fourteen views, setData stores the coupon and raises a dirty
 * flag, and executeBindings reads the coupon, and its Business when present, to update text, image
 * URLs and visibility. mDirtyFlags is shared by the setter, invalidateAll, hasPendingBindings and
 * the bind pass, and it is accessed only under the instance lock. The coupon type selects which
 * badge views are visible, and canRece() controls only the ivFg overlay.
 */
package com.belrelor.chatlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

public class ItemCouponUserBindingImpl extends ItemCouponUserBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds slots for the two views that are found by id: space at 12 and tv_use at 13. Neither is
     * written by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 12);
        sViewsWithIds.put(R.id.tv_use, 13);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The amount text lives in slot 5, which has no public field in the superclass, so it is held
     * here and written directly.
     */
    private final android.widget.TextView mboundView5;

    public ItemCouponUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 14-slot array from the root: slot 0 is the ConstraintLayout root, and slots 1 to
        // 13 are the children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemCouponUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass constructor parameters: for example, slot 8 is
        // ivAvatarBusiness, slot 9 is tvBusinessName and slot 13 is tvUse.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        this.cvMoney.setTag(null);
        this.ivAvatarBusiness.setTag(null);
        this.ivAward.setTag(null);
        this.ivCustom.setTag(null);
        this.ivFg.setTag(null);
        this.ivPackage.setTag(null);
        this.ivVouchers.setTag(null);
        // The root and the amount text view have no superclass field, so they are cast and stored
        // here, and their lookup tags are cleared like those of the other views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBusinessName.setTag(null);
        this.tvCouponTitle.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        // Runs a first full pass so that the default, empty state is shown before any coupon is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setData((com.belrelor.chatlib.core.model.bean.Coupon) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The coupon is stored first and the flag raised second, so the pass that the flag triggers
     * reads the new value.
     */
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.Coupon Data) {
        this.mData = Data;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null coupon, the locals keep their defaults: all text and URLs are null, all type
        // views GONE, and ivFg VISIBLE.
        com.belrelor.chatlib.core.model.bean.Coupon data = mData;
        java.lang.String dataBmsBusinessLogoUrl = null;
        boolean dataCanRece = false;
        java.lang.String dataVendorName = null;
        int dataCanReceViewINVISIBLEViewVISIBLE = 0;
        java.lang.String dataCouponName = null;
        int dataGetCouponType = 0;
        java.lang.String dataAmountStr = null;
        // The nested Business object is read so that its logo URL and vendor name can be pulled
        // out further down.
        com.belrelor.chatlib.core.model.bean.Business dataBmsBusiness = null;
        java.lang.String dataTips = null;
        java.lang.String dataGetPackageImg = null;
        boolean dataGetCouponTypeInt1 = false;
        boolean dataGetCouponTypeInt2 = false;
        boolean dataGetCouponTypeInt3 = false;
        boolean dataGetCouponTypeInt4 = false;
        boolean dataGetCouponTypeInt5 = false;
        int dataGetCouponTypeInt1ViewVISIBLEViewGONE = 0;
        int dataGetCouponTypeInt2ViewVISIBLEViewGONE = 0;
        int dataGetCouponTypeInt3ViewVISIBLEViewGONE = 0;
        int dataGetCouponTypeInt4ViewVISIBLEViewGONE = 0;
        int dataGetCouponTypeInt5ViewVISIBLEViewGONE = 0;

        // Either bit, 0x1 from setData or 0x2 from invalidateAll, triggers recomputing all the
        // values.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the coupon is missing, every getter is skipped, and the defaults reach the
                // views.
                if (data != null) {
                    // read data.getAmountStr()
                    dataAmountStr = data.getAmountStr();
                    // read data.canRece()
                    dataCanRece = data.canRece();
                    // read data.getCouponType()
                    dataGetCouponType = data.getCouponType();
                    // read data.getBmsBusiness()
                    dataBmsBusiness = data.getBmsBusiness();
                    // read data.getTips()
                    dataTips = data.getTips();
                    // read data.getCouponName()
                    dataCouponName = data.getCouponName();
                    // read data.getPackageImg()
                    dataGetPackageImg = data.getPackageImg();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(dataCanRece) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                            // read data.canRece() ? View.INVISIBLE : View.VISIBLE
                            dataCanReceViewINVISIBLEViewVISIBLE = ((dataCanRece) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                            // read data.getCouponType() == 4
                            dataGetCouponTypeInt4 = dataGetCouponType == 4;
                            // read data.getCouponType() == 1
                            dataGetCouponTypeInt1 = dataGetCouponType == 1;
                            // read data.getCouponType() == 5
                            dataGetCouponTypeInt5 = dataGetCouponType == 5;
                            // read data.getCouponType() == 3
                            dataGetCouponTypeInt3 = dataGetCouponType == 3;
                            // read data.getCouponType() == 2
                            dataGetCouponTypeInt2 = dataGetCouponType == 2;



                if((dirtyFlags & 0x3L) != 0) {
                    if(dataGetCouponTypeInt4) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataGetCouponTypeInt1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataGetCouponTypeInt5) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataGetCouponTypeInt3) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataGetCouponTypeInt2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // The logo URL and vendor name stay null when either the coupon or its Business is
                // null, so the avatar and the business name are then set from null values.
                if (dataBmsBusiness != null) {
                    // read data.bmsBusiness.logoUrl
                    dataBmsBusinessLogoUrl = dataBmsBusiness.getLogoUrl();
                    // read data.bmsBusiness.vendorName
                    dataVendorName = dataBmsBusiness.getVendorName();
                }
                            // read data.getCouponType() == 4 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt4ViewVISIBLEViewGONE = dataGetCouponTypeInt4 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 3 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt3ViewVISIBLEViewGONE = dataGetCouponTypeInt3 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 1 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt1ViewVISIBLEViewGONE = dataGetCouponTypeInt1 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 5 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt5ViewVISIBLEViewGONE = dataGetCouponTypeInt5 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 2 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt2ViewVISIBLEViewGONE = dataGetCouponTypeInt2 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Worked case: with getCouponType() returning 5, only ivAward among the type views becomes
        // VISIBLE, while cvMoney, ivCustom, ivPackage and ivVouchers become GONE. With a type
        // outside 1 to 5, all five are GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cvMoney.setVisibility(dataGetCouponTypeInt1ViewVISIBLEViewGONE);
            // The avatar URL comes from the coupon's Business, not from the coupon itself.
            this.ivAvatarBusiness.setUrl(dataBmsBusinessLogoUrl);
            this.ivAward.setVisibility(dataGetCouponTypeInt5ViewVISIBLEViewGONE);
            this.ivCustom.setVisibility(dataGetCouponTypeInt4ViewVISIBLEViewGONE);
            // ivFg is INVISIBLE when canRece() is true and VISIBLE otherwise. This layout has no
            // toggle for canRece() to drive.
            this.ivFg.setVisibility(dataCanReceViewINVISIBLEViewVISIBLE);
            // The package image URL is set on every pass, even when the line after hides the view
            // because the type is not 3.
            this.ivPackage.setUrl(dataGetPackageImg);
            this.ivPackage.setVisibility(dataGetCouponTypeInt3ViewVISIBLEViewGONE);
            this.ivVouchers.setVisibility(dataGetCouponTypeInt2ViewVISIBLEViewGONE);
            // Slot 5 receives getAmountStr(), and tvTips receives getTips().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataAmountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessName, dataVendorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCouponTitle, dataCouponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, dataTips);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.getCouponType() == 5 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): data.getCouponType() == 5 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.getCouponType() == 2 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): data.getCouponType() == 2 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): data.canRece() ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): data.canRece() ? View.INVISIBLE : View.VISIBLE
        flag 8 (0x100L): data.getCouponType() == 4 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): data.getCouponType() == 4 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): data.getCouponType() == 1 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): data.getCouponType() == 1 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): data.getCouponType() == 3 ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): data.getCouponType() == 3 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
