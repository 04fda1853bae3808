/*
 * Binds one Coupon to a coupon item view whose root is a FrameLayout. The constructor finds the
 * fourteen views, and setData stores the coupon, marks it dirty and asks for a rebind.
 * executeBindings then reads the coupon once and pushes text, visibility, an image URL and a
 * checked state onto the views. The flag word mDirtyFlags is shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings, and every read or write of it happens under the instance
 * lock. The coupon type decides which badge views are shown, and canRece() drives both the ivFg
 * overlay and the toggle.
 */
package com.belrelor.chatlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

public class ItemCouponBusinessBindingImpl extends ItemCouponBusinessBinding  {

    /**
     * No included sub-layouts, so mapBindings gets null and fills every slot from this layout's
     * own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than by a
     * binding tag; here only the space view, at slot 13.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 13);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the root once and fills a 14-slot array, where slot 0 is the root
     * FrameLayout and slots 1 to 13 are the child views.
     */
    public ItemCouponBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the array slots to the superclass in the order of its constructor's view parameters,
     * so each index here must match its view: for example, slot 11 is the ToggleButton tbGet and
     * slot 6 is the chatlib ImageView ivPackage. A local field count of 0 means no observable
     * fields are watched, which fits onFieldChange always returning false.
     */
    private ItemCouponBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Space) bindings[13]
            , (android.widget.ToggleButton) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag that mapBindings used to locate each view, once the view has been
        // captured in its field.
        this.cvMoney.setTag(null);
        this.ivAward.setTag(null);
        this.ivCustom.setTag(null);
        this.ivFg.setTag(null);
        this.ivPackage.setTag(null);
        this.ivVouchers.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tbGet.setTag(null);
        this.tvAmount.setTag(null);
        this.tvCouponTitle.setTag(null);
        this.tvOriginalPrice.setTag(null);
        this.tvRealPrice.setTag(null);
        this.tvTips.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // Forces a first full pass, so the views reflect the null-coupon state even if setData is
        // never called.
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
     * The field is written before the flag is raised, so a pass triggered by this flag sees the
     * new coupon. Bit 0x1 alone is enough to pass the 0x3 mask.
     */
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.Coupon Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that the data property changed. The rebind
        // request follows, so the views update on a later pass, not within this call.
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
        // These defaults are what reaches the views when mData is null: null strings, canRece
        // false and type 0. In that case all five type views are GONE, ivFg is VISIBLE and tbGet
        // is checked.
        java.lang.String dataAmountStr = null;
        boolean dataCanRece = false;
        com.belrelor.chatlib.core.model.bean.Coupon data = mData;
        java.lang.String dataGetOriginalPrice = null;
        int dataGetCouponType = 0;
        java.lang.String dataGetRealPrice = null;
        java.lang.String dataCouponName = null;
        java.lang.String dataGetPackageImg = null;
        java.lang.String dataGetFormatEndTime = null;
        boolean dataCanReceNot = false;
        int dataCanReceViewINVISIBLEViewVISIBLE = 0;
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

        // Values are recomputed only when the coupon was replaced (0x1) or everything was
        // invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a coupon, every getter is skipped, and the defaults declared above flow
                // through to the views.
                if (data != null) {
                    // read data.getAmountStr()
                    dataAmountStr = data.getAmountStr();
                    // read data.canRece()
                    dataCanRece = data.canRece();
                    // read data.getOriginalPrice()
                    dataGetOriginalPrice = data.getOriginalPrice();
                    // read data.getCouponType()
                    dataGetCouponType = data.getCouponType();
                    // read data.getRealPrice()
                    dataGetRealPrice = data.getRealPrice();
                    // read data.getCouponName()
                    dataCouponName = data.getCouponName();
                    // read data.getFormatEndTime()
                    dataGetFormatEndTime = data.getFormatEndTime();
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
                            // read !(data.canRece())
                            dataCanReceNot = !dataCanRece;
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
                            // read data.getCouponType() == 1 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt1ViewVISIBLEViewGONE = dataGetCouponTypeInt1 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 3 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt3ViewVISIBLEViewGONE = dataGetCouponTypeInt3 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 2 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt2ViewVISIBLEViewGONE = dataGetCouponTypeInt2 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 4 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt4ViewVISIBLEViewGONE = dataGetCouponTypeInt4 ? android.view.View.VISIBLE : android.view.View.GONE;
                            // read data.getCouponType() == 5 ? View.VISIBLE : View.GONE
                            dataGetCouponTypeInt5ViewVISIBLEViewGONE = dataGetCouponTypeInt5 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Worked case: with getCouponType() returning 3, ivPackage, tvOriginalPrice and
        // tvRealPrice become VISIBLE, while cvMoney, ivAward, ivCustom and ivVouchers become GONE.
        // Any type outside 1 to 5 leaves all seven of these views GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            // cvMoney is VISIBLE only for type 1. Types 2, 4 and 5 show ivVouchers, ivCustom and
            // ivAward respectively.
            this.cvMoney.setVisibility(dataGetCouponTypeInt1ViewVISIBLEViewGONE);
            this.ivAward.setVisibility(dataGetCouponTypeInt5ViewVISIBLEViewGONE);
            this.ivCustom.setVisibility(dataGetCouponTypeInt4ViewVISIBLEViewGONE);
            // When canRece() is true, ivFg becomes INVISIBLE, so it still takes up layout space;
            // otherwise it is VISIBLE.
            this.ivFg.setVisibility(dataCanReceViewINVISIBLEViewVISIBLE);
            // The package image URL is passed on whatever the type, even when the visibility set
            // on the next line hides the view.
            this.ivPackage.setUrl(dataGetPackageImg);
            this.ivPackage.setVisibility(dataGetCouponTypeInt3ViewVISIBLEViewGONE);
            this.ivVouchers.setVisibility(dataGetCouponTypeInt2ViewVISIBLEViewGONE);
            // The toggle is checked when canRece() is false and unchecked when it is true.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbGet, dataCanReceNot);
            // The amount, title, prices and the formatted end time go through
            // TextViewBindingAdapter.setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataAmountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCouponTitle, dataCouponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginalPrice, dataGetOriginalPrice);
            // Both price texts share the type-3 visibility with ivPackage, so they appear and
            // disappear together.
            this.tvOriginalPrice.setVisibility(dataGetCouponTypeInt3ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealPrice, dataGetRealPrice);
            this.tvRealPrice.setVisibility(dataGetCouponTypeInt3ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, dataGetFormatEndTime);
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
