/*
 * Binds one coupon row of a promotion detail list. setData stores a Coupon, and executeBindings
 * copies its text fields into the row's TextViews and chooses which badge and price views appear
 * from the coupon type. setData and invalidateAll only set bits in mDirtyFlags under a lock and
 * schedule a rebind. executeBindings later takes and clears those bits and redraws the row in one
 * pass. Bit 0x1 means the coupon was replaced and bit 0x2 means a full redraw; either one rewrites
 * every bound view.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public class ItemListPromotionDetailCouponBindingImpl extends ItemListPromotionDetailCouponBinding {

    /**
     * This row includes no other layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps ids of views that carry no binding tag to their slot in the bindings array, here
        // slots 12 to 17. The tagged views fill slots 0 to 11 and have their tags cleared in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 12);
        sViewsWithIds.put(2131296696, 13);
        // This id and the one for tv_tips come from the chatlib module's R class, while the others
        // come from this module's R.
        sViewsWithIds.put(com.belrelor.chatlib.R.id.lyt_content, 14);
        sViewsWithIds.put(R.id.space, 15);
        sViewsWithIds.put(R.id.tv_collect_coupon, 16);
        sViewsWithIds.put(com.belrelor.chatlib.R.id.tv_tips, 17);
    }
    /**
     * The root ConstraintLayout in slot 0. It is held so its tag can be cleared, but it is never
     * written to during binding.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListPromotionDetailCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 18 slots. The count
        // must stay one above the highest slot used, which is 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ItemListPromotionDetailCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means this binding observes no fields. The slot order must match the parent
        // constructor's parameter order, because a mismatch would cast a view to the wrong class
        // and throw ClassCastException during inflation.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
                , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.Space) bindings[15]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[7]
        );
        // Once the array is built, the layout tags that were used to find these views are cleared.
        this.cvMoney.setTag(null);
        this.ivAward.setTag(null);
        this.ivCoupon.setTag(null);
        this.ivCustom.setTag(null);
        this.ivPackage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDate.setTag(null);
        this.tvOriginalPrice.setTag(null);
        this.tvRealPrice.setTag(null);
        this.tvRegular.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this object.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first bind. The views
        // are therefore filled, as for a null coupon, even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped. That is harmless, because
            // 0x2 alone already makes executeBindings rewrite every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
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
            setData((com.belrelor.chatlib.core.model.bean.Coupon) variable);
        } else {
            // Any other id is left unhandled, and the false result tells the caller the variable
            // was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.Coupon Data) {
        // Only the flag update below is locked; the field itself is written outside the lock.
        this.mData = Data;
        synchronized (this) {
            // ORing keeps any 0x2 already set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that property 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step. A setData that lands while views are
        // being updated therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mData is read once, so the whole pass works with the same coupon even if setData runs
        // meanwhile.
        com.belrelor.chatlib.core.model.bean.Coupon Data = mData;
        java.lang.String stringValDateInerval = null;
        java.lang.String stringValCouponName = null;
        java.lang.String stringValAmountStr = null;
        java.lang.String stringValOriginalPrice = null;
        java.lang.String stringValRealPrice = null;
        java.lang.String stringValUseRegular = null;
        java.lang.String stringValPackageImg = null;
        // With a null coupon, type stays 0 and matches none of 1 to 5, and all strings stay null.
        int intDataCouponType = 0;
        int cvMoneyVisibility = 0;
        int ivAwardVisibility = 0;
        int ivCouponVisibility = 0;
        int ivCustomVisibility = 0;
        int ivPackageVisibility = 0;
        int priceVisibility = 0;
        int tvRegularVisibility = 0;

        // Masking with 0x3 tests both the coupon-changed bit and the invalidate bit. If neither is
        // set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Data != null) {
                // read Data.getDateInerval()
                stringValDateInerval = Data.getDateInerval();
                // read Data.getCouponType()
                intDataCouponType = Data.getCouponType();
                // read Data.getCouponName()
                stringValCouponName = Data.getCouponName();
                // read Data.getAmountStr()
                stringValAmountStr = Data.getAmountStr();
                // read Data.getOriginalPrice()
                stringValOriginalPrice = Data.getOriginalPrice();
                // read Data.getRealPrice()
                stringValRealPrice = Data.getRealPrice();
                // read Data.getUseRegular()
                stringValUseRegular = Data.getUseRegular();
                // read Data.getPackageImg()
                stringValPackageImg = Data.getPackageImg();
            }
            // Each flag is a separate equality test, so for any type value at most one of the five
            // is true.
            boolean couponTypeIs1 = intDataCouponType == 1;
            boolean couponTypeIs2 = intDataCouponType == 2;
            boolean couponTypeIs3 = intDataCouponType == 3;
            boolean couponTypeIs4 = intDataCouponType == 4;
            boolean couponTypeIs5 = intDataCouponType == 5;
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs4) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs5) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs2) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs3) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs3) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (couponTypeIs3) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // For example, type 3 makes tvOriginalPrice, tvRealPrice and ivPackage VISIBLE and
            // tvRegular INVISIBLE, while cvMoney, ivCoupon, ivCustom and ivAward are GONE. Type 1
            // shows cvMoney, keeps tvRegular VISIBLE, and hides the prices and the package image.
            ivCustomVisibility = couponTypeIs4 ? View.VISIBLE : View.GONE;
            ivAwardVisibility = couponTypeIs5 ? View.VISIBLE : View.GONE;
            // INVISIBLE rather than GONE, so for type 3 tvRegular still takes its space in the
            // layout while hidden.
            tvRegularVisibility = couponTypeIs3 ? View.INVISIBLE : View.VISIBLE;
            cvMoneyVisibility = couponTypeIs1 ? View.VISIBLE : View.GONE;
            ivCouponVisibility = couponTypeIs2 ? View.VISIBLE : View.GONE;
            // This single value drives both price TextViews, so they always show or hide together.
            priceVisibility = couponTypeIs3 ? View.VISIBLE : View.GONE;
            ivPackageVisibility = couponTypeIs3 ? View.VISIBLE : View.GONE;
        }
        // This uses the same 0x3 mask as above, so the views are written exactly when the values
        // were computed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cvMoney.setVisibility(cvMoneyVisibility);
            this.ivAward.setVisibility(ivAwardVisibility);
            this.ivCoupon.setVisibility(ivCouponVisibility);
            this.ivCustom.setVisibility(ivCustomVisibility);
            this.ivPackage.setVisibility(ivPackageVisibility);
            // The URL is passed for every coupon type, including when ivPackage is GONE and when
            // the coupon or its image is null.
            this.ivPackage.setUrl(stringValPackageImg);
            // TextViewBindingAdapter.setText compares the new text with the current one and leaves
            // the view untouched when they are equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, stringValAmountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, stringValDateInerval);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginalPrice, stringValOriginalPrice);
            this.tvOriginalPrice.setVisibility(priceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealPrice, stringValRealPrice);
            this.tvRealPrice.setVisibility(priceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegular, stringValUseRegular);
            this.tvRegular.setVisibility(tvRegularVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, stringValCouponName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can dirty this binding, so it always reports
        // false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
