/*
 * Renders a ReceiveCoupon into an item_coupon row. setData stores the coupon and raises dirty bit
 * 0x1, and invalidateAll raises 0x2. executeBindings reads eleven values from the coupon once and
 * maps its six booleans to VISIBLE, GONE or INVISIBLE. It also fetches the vendor name through the
 * coupon's business object and then applies all results to the views together. The flag word is
 * swapped out under the instance lock, so changes that arrive during a pass are kept for the next
 * rebind.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.ReceiveCoupon;

public class ItemCouponBindingImpl extends ItemCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only space and iv_avatar_business are fetched by id, into slots 13 and 14; slots 1 to 12
        // come from views the layout tags for binding.
        sViewsWithIds.put(R.id.space, 13);
        sViewsWithIds.put(R.id.iv_avatar_business, 14);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root at 0, twelve tagged views at 1 to 12, and the two views mapped
        // by id at 13 and 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order does not follow the field order; for example cvMoney comes from slot 4
        // and ivVouchers from slot 1. Any layout change must keep these indices aligned with the
        // layout's tagging.
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (Space) bindings[13]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            );
        // Tags are cleared only on the twelve tagged views; ivAvatarBusiness and space are found
        // by id and are not touched.
        this.cvMoney.setTag(null);
        this.ivAward.setTag(null);
        this.ivCustom.setTag(null);
        this.ivFailure.setTag(null);
        this.ivFg.setTag(null);
        this.ivPackage.setTag(null);
        this.ivVouchers.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAmount.setTag(null);
        this.tvBusinessName.setTag(null);
        this.tvCouponTitle.setTag(null);
        this.tvTips.setTag(null);
        this.tvUse.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing, because either bit alone passes the 0x3
                // test in executeBindings.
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
        // 4 is the binding id of the "data" variable
        if (4 == variableId) {
            setData((ReceiveCoupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ReceiveCoupon Data) {
        // Stored outside the lock; executeBindings reads mData after it has taken the flags, so it
        // sees the latest coupon.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Zeroing inside the lock means a setData that races with this pass sets a fresh bit
            // and triggers another rebind.
            mDirtyFlags = 0;
        }
        // Whenever the apply block runs, the ternaries below overwrite these 0 visibility
        // defaults, so the defaults never reach a view. The null strings, however, do reach the
        // views when no coupon is set.
        int dataIsFoodViewVISIBLEViewGONE = 0;
        int dataIsUselessViewGONEViewVISIBLE = 0;
        String dataNameStr = null;
        int dataShowAmountViewVISIBLEViewGONE = 0;
        int dataIsPackageViewVISIBLEViewGONE = 0;
        int dataIsUselessViewVISIBLEViewINVISIBLE = 0;
        Business dataBusinessReal = null;
        String dataAmountStr = null;
        String dataPackageImg = null;
        ReceiveCoupon data = mData;
        int dataIsAwardViewVISIBLEViewGONE = 0;
        int dataIsCustomViewVISIBLEViewGONE = 0;
        String dataTips = null;
        String dataBusinessRealVendorName = null;
        boolean dataIsUseless = false;
        boolean dataIsAward = false;
        boolean dataIsPackage = false;
        boolean dataShowAmount = false;
        boolean dataIsCustom = false;
        boolean dataIsFood = false;

        // Both dirty bits lead here, and with a null coupon the block still runs and resets every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {



                // Every getter is called on each pass, even when only one value changed, because
                // the whole coupon is treated as a single dirty unit. A null coupon leaves all six
                // booleans false.
                if (data != null) {
                    // read data.isUseless
                    dataIsUseless = data.isUseless();
                    // read data.isAward
                    dataIsAward = data.isAward();
                    // read data.amountStr
                    dataAmountStr = data.getAmountStr();
                    // read data.nameStr
                    dataNameStr = data.getNameStr();
                    // read data.isPackage
                    dataIsPackage = data.isPackage();
                    // read data.showAmount()
                    dataShowAmount = data.showAmount();
                    // read data.businessReal
                    dataBusinessReal = data.getBusinessReal();
                    // read data.isCustom
                    dataIsCustom = data.isCustom();
                    // read data.tips
                    dataTips = data.getTips();
                    // read data.isFood
                    dataIsFood = data.isFood();
                    // read data.packageImg
                    dataPackageImg = data.getPackageImg();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsUseless) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsAward) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsPackage) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataShowAmount) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsCustom) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsFood) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read data.isUseless ? View.GONE : View.VISIBLE
                    dataIsUselessViewGONEViewVISIBLE = ((dataIsUseless) ? (View.GONE) : (View.VISIBLE));
                    // read data.isUseless ? View.VISIBLE : View.INVISIBLE
                    dataIsUselessViewVISIBLEViewINVISIBLE = ((dataIsUseless) ? (View.VISIBLE) : (View.INVISIBLE));
                    // read data.isAward ? View.VISIBLE : View.GONE
                    dataIsAwardViewVISIBLEViewGONE = ((dataIsAward) ? (View.VISIBLE) : (View.GONE));
                    // read data.isPackage ? View.VISIBLE : View.GONE
                    dataIsPackageViewVISIBLEViewGONE = ((dataIsPackage) ? (View.VISIBLE) : (View.GONE));
                    // read data.showAmount() ? View.VISIBLE : View.GONE
                    dataShowAmountViewVISIBLEViewGONE = ((dataShowAmount) ? (View.VISIBLE) : (View.GONE));
                    // read data.isCustom ? View.VISIBLE : View.GONE
                    dataIsCustomViewVISIBLEViewGONE = ((dataIsCustom) ? (View.VISIBLE) : (View.GONE));
                    // read data.isFood ? View.VISIBLE : View.GONE
                    dataIsFoodViewVISIBLEViewGONE = ((dataIsFood) ? (View.VISIBLE) : (View.GONE));
                // businessReal can be null even when a coupon is set; in that case the business
                // name text is set to null instead of a null dereference happening.
                if (dataBusinessReal != null) {
                    // read data.businessReal.vendorName
                    dataBusinessRealVendorName = dataBusinessReal.getVendorName();
                }
        }
        // Example: a useless coupon shows ivFailure and ivFg and hides tvUse with GONE. A usable
        // one hides both overlays with INVISIBLE, so they keep their space. The other five flags
        // switch between VISIBLE and GONE; for example, showAmount false removes cvMoney from the
        // layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cvMoney.setVisibility(dataShowAmountViewVISIBLEViewGONE);
            this.ivAward.setVisibility(dataIsAwardViewVISIBLEViewGONE);
            this.ivCustom.setVisibility(dataIsCustomViewVISIBLEViewGONE);
            this.ivFailure.setVisibility(dataIsUselessViewVISIBLEViewINVISIBLE);
            this.ivFg.setVisibility(dataIsUselessViewVISIBLEViewINVISIBLE);
            this.ivPackage.setVisibility(dataIsPackageViewVISIBLEViewGONE);
            // The package image URL is set even when ivPackage is GONE, so the custom view
            // receives it whatever its visibility.
            this.ivPackage.setUrl(dataPackageImg);
            this.ivVouchers.setVisibility(dataIsFoodViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvAmount, dataAmountStr);
            TextViewBindingAdapter.setText(this.tvBusinessName, dataBusinessRealVendorName);
            TextViewBindingAdapter.setText(this.tvCouponTitle, dataNameStr);
            TextViewBindingAdapter.setText(this.tvTips, dataTips);
            // tvUse uses the opposite mapping to ivFailure: GONE when the coupon is useless and
            // VISIBLE otherwise.
            this.tvUse.setVisibility(dataIsUselessViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
