/*
 * Binds a chat message that carries a coupon onto the received-coupon list item. The constructor
 * maps the layout's views into slots and marks everything dirty. setData and
 * setOnAvatarClickHandler each store a value, set a dirty bit and request a rebind, and
 * executeBindings later copies the message's fields into text and visibility. The coupon type
 * picks which views show: type 1 shows cvMoney, 2 shows ivCoupon, 3 shows ivPackage with the two
 * price labels, 4 shows ivCustom and 5 shows ivAward. Avatar clicks come back through
 * _internalCallbackOnClick, which forwards them to whatever handler is set at that moment.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

public class ItemReceiverCouponBindingImpl extends ItemReceiverCouponBinding implements com.belrelor.chatlib.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no binding expression are found by id instead of by tag, and each id maps
     * to a fixed slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The space view goes to slot 17, the last of the 18 slots requested in the public
        // constructor.
        sViewsWithIds.put(R.id.space, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Time label: it receives data.time and is hidden when data.isTimeVisible is false.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Single avatar click listener, built with this binding as its callback target and source id
     * 1, and attached to ivAvatar in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ItemReceiverCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 18 views indexed 0 to
        // 17, which the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemReceiverCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never has work
        // to do. Each slot is cast to the type the base class expects, so a layout edit that
        // changes a view's type or index fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[7]
            , (android.widget.Space) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag mapBindings used to locate each bound view, leaving the tag free for
        // other use.
        this.cvMoney.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivAward.setTag(null);
        this.ivCoupon.setTag(null);
        this.ivCustom.setTag(null);
        this.ivPackage.setTag(null);
        // The root LinearLayout and the time label have no public field in the base class, so this
        // class keeps them itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAmount.setTag(null);
        this.tvCollectCoupon.setTag(null);
        this.tvDate.setTag(null);
        this.tvOriginalPrice.setTag(null);
        this.tvRealPrice.setTag(null);
        this.tvRegular.setTag(null);
        this.tvTips.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUsername.setTag(null);
        // Links the binding to its root view, so library lookups from the view, such as
        // DataBindingUtil.getBinding, return this instance.
        setRootTag(root);
        // listeners
        mCallback4 = new com.belrelor.chatlib.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback4 exists, because the pass it schedules attaches that listener. It
        // replaces the all-ones initial flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 alone is enough because it falls inside
                // both masks executeBindings checks: 0x5 for the data-driven views and 0x4 for the
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings clears the word to 0 under
            // the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so callers can tell the variable was
        // ignored. A value of the wrong type throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((com.belrelor.chatlib.core.model.bean.MessageVO) variable);
        }
        else if (BR.onAvatarClickHandler == variableId) {
            setOnAvatarClickHandler((com.belrelor.chatlib.base.utils.OnClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the message before marking bit 0x1 under the lock, so a pass that sees the flag also
     * sees the new mData. Passing the same object again still forces a full refresh, and that is
     * how changes inside MessageVO reach the views.
     */
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.MessageVO Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for the data property, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which executeBindings does not test. No view depends on the handler, because
     * the click callback reads mOnAvatarClickHandler when the click happens, so a new handler
     * applies from the next click.
     */
    public void setOnAvatarClickHandler(@Nullable com.belrelor.chatlib.base.utils.OnClickHandler OnAvatarClickHandler) {
        this.mOnAvatarClickHandler = OnAvatarClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onAvatarClickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing inside MessageVO or Coupon can trigger a
        // rebind by itself.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that runs during the rest of this
        // pass sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so the whole pass works from one consistent pair
        // even if a setter runs meanwhile.
        com.belrelor.chatlib.core.model.bean.MessageVO data = mData;
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;
        // These defaults are what the views get when data or its coupon is null: null text, time
        // label GONE, couponType 0 and isBusiness false.
        java.lang.String dataCouponPackageImg = null;
        java.lang.String dataTime = null;
        boolean dataIsTimeVisible = false;
        java.lang.String dataCouponDateInerval = null;
        int dataCouponCouponType = 0;
        java.lang.String dataUserName = null;
        java.lang.String dataCouponCouponName = null;
        com.belrelor.chatlib.core.model.bean.Coupon dataCoupon = null;
        java.lang.String dataCouponUseRegular = null;
        java.lang.String dataCouponRealPrice = null;
        java.lang.String dataCouponAmountStr = null;
        java.lang.String dataCouponOriginalPrice = null;
        boolean dataIsBusiness = false;
        int dataIsTimeVisibleViewVISIBLEViewGONE = 0;
        int dataIsBusinessViewGONEViewVISIBLE = 0;
        boolean dataCouponCouponTypeInt1 = false;
        boolean dataCouponCouponTypeInt2 = false;
        boolean dataCouponCouponTypeInt3 = false;
        boolean dataCouponCouponTypeInt4 = false;
        boolean dataCouponCouponTypeInt5 = false;
        int dataCouponCouponTypeInt1ViewVISIBLEViewGONE = 0;
        int dataCouponCouponTypeInt2ViewVISIBLEViewGONE = 0;
        int dataCouponCouponTypeInt3ViewVISIBLEViewGONE = 0;
        int dataCouponCouponTypeInt3ViewINVISIBLEViewVISIBLE = 0;
        int dataCouponCouponTypeInt4ViewVISIBLEViewGONE = 0;
        int dataCouponCouponTypeInt5ViewVISIBLEViewGONE = 0;

        // 0x5 is data (0x1) or invalidate all (0x4); a handler-only change (0x2) skips all of
        // this.
        if ((dirtyFlags & 0x5L) != 0) {



                // With null data every field keeps its default, so the views are cleared rather
                // than left showing the previous message.
                if (data != null) {
                    // read data.coupon
                    dataCoupon = data.getCoupon();
                    // read data.isTimeVisible
                    dataIsTimeVisible = data.isTimeVisible();
                    // read data.time
                    dataTime = data.getTime();
                    // read data.userName
                    dataUserName = data.getUserName();
                    // read data.isBusiness
                    dataIsBusiness = data.isBusiness();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataIsTimeVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataIsBusiness) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // A null coupon leaves couponType at 0, which matches none of types 1 to 5. Every
                // type-specific view is then GONE and tvRegular stays VISIBLE.
                if (dataCoupon != null) {
                    // read data.coupon.dateInerval
                    dataCouponDateInerval = dataCoupon.getDateInerval();
                    // read data.coupon.couponType
                    dataCouponCouponType = dataCoupon.getCouponType();
                    // read data.coupon.couponName
                    dataCouponCouponName = dataCoupon.getCouponName();
                    // read data.coupon.useRegular
                    dataCouponUseRegular = dataCoupon.getUseRegular();
                    // read data.coupon.realPrice
                    dataCouponRealPrice = dataCoupon.getRealPrice();
                    // read data.coupon.originalPrice
                    dataCouponOriginalPrice = dataCoupon.getOriginalPrice();
                    // read data.coupon.amountStr
                    dataCouponAmountStr = dataCoupon.getAmountStr();
                    // read data.coupon.packageImg
                    dataCouponPackageImg = dataCoupon.getPackageImg();
                }


                // read data.isTimeVisible ? View.VISIBLE : View.GONE
                dataIsTimeVisibleViewVISIBLEViewGONE = ((dataIsTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.isBusiness ? View.GONE : View.VISIBLE
                dataIsBusinessViewGONEViewVISIBLE = ((dataIsBusiness) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.coupon.couponType == 1
                dataCouponCouponTypeInt1 = (dataCouponCouponType) == (1);
                // read data.coupon.couponType == 2
                dataCouponCouponTypeInt2 = (dataCouponCouponType) == (2);
                // read data.coupon.couponType == 3
                dataCouponCouponTypeInt3 = (dataCouponCouponType) == (3);
                // read data.coupon.couponType == 4
                dataCouponCouponTypeInt4 = (dataCouponCouponType) == (4);
                // read data.coupon.couponType == 5
                dataCouponCouponTypeInt5 = (dataCouponCouponType) == (5);
            if((dirtyFlags & 0x5L) != 0) {
                if(dataCouponCouponTypeInt3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataCouponCouponTypeInt2) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataCouponCouponTypeInt4) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataCouponCouponTypeInt1) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataCouponCouponTypeInt3) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataCouponCouponTypeInt5) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read data.coupon.couponType == 2 ? View.VISIBLE : View.GONE
                dataCouponCouponTypeInt2ViewVISIBLEViewGONE = (dataCouponCouponTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read data.coupon.couponType == 1 ? View.VISIBLE : View.GONE
                dataCouponCouponTypeInt1ViewVISIBLEViewGONE = (dataCouponCouponTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read data.coupon.couponType == 3 ? View.VISIBLE : View.GONE
                dataCouponCouponTypeInt3ViewVISIBLEViewGONE = (dataCouponCouponTypeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read data.coupon.couponType == 3 ? View.INVISIBLE : View.VISIBLE
                dataCouponCouponTypeInt3ViewINVISIBLEViewVISIBLE = (dataCouponCouponTypeInt3) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                // read data.coupon.couponType == 5 ? View.VISIBLE : View.GONE
                dataCouponCouponTypeInt5ViewVISIBLEViewGONE = (dataCouponCouponTypeInt5) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read data.coupon.couponType == 4 ? View.VISIBLE : View.GONE
                dataCouponCouponTypeInt4ViewVISIBLEViewGONE = (dataCouponCouponTypeInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Example for couponType 3: ivPackage, tvOriginalPrice and tvRealPrice become VISIBLE,
            // tvRegular becomes INVISIBLE so its space stays reserved, and cvMoney, ivAward,
            // ivCoupon and ivCustom become GONE. For couponType 1, cvMoney is the only type view
            // shown, tvRegular is VISIBLE and both price labels are GONE.
            this.cvMoney.setVisibility(dataCouponCouponTypeInt1ViewVISIBLEViewGONE);
            this.ivAward.setVisibility(dataCouponCouponTypeInt5ViewVISIBLEViewGONE);
            this.ivCoupon.setVisibility(dataCouponCouponTypeInt2ViewVISIBLEViewGONE);
            this.ivCustom.setVisibility(dataCouponCouponTypeInt4ViewVISIBLEViewGONE);
            this.ivPackage.setVisibility(dataCouponCouponTypeInt3ViewVISIBLEViewGONE);
            // The package image URL is passed for every coupon type, including while ivPackage is
            // hidden.
            this.ivPackage.setUrl(dataCouponPackageImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTime);
            this.mboundView1.setVisibility(dataIsTimeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataCouponAmountStr);
            // tvCollectCoupon and tvTips share one value: both hide when data.isBusiness is true
            // and show otherwise, including when data is null.
            this.tvCollectCoupon.setVisibility(dataIsBusinessViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataCouponDateInerval);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginalPrice, dataCouponOriginalPrice);
            this.tvOriginalPrice.setVisibility(dataCouponCouponTypeInt3ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealPrice, dataCouponRealPrice);
            this.tvRealPrice.setVisibility(dataCouponCouponTypeInt3ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegular, dataCouponUseRegular);
            this.tvRegular.setVisibility(dataCouponCouponTypeInt3ViewINVISIBLEViewVISIBLE);
            this.tvTips.setVisibility(dataIsBusinessViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataCouponCouponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, dataUserName);
        }
        // Only a full invalidation attaches the listener, so after construction it is set once.
        // Later setData or handler changes leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivAvatar.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onAvatarClickHandler != null
        boolean onAvatarClickHandlerJavaLangObjectNull = false;
        // onAvatarClickHandler
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;


        // Reads the handler field once into a local, so a concurrent setter that clears it cannot
        // cause a null call between the check and the use. sourceId is not consulted because this
        // layout has one callback.
        onAvatarClickHandlerJavaLangObjectNull = (onAvatarClickHandler) != (null);
        if (onAvatarClickHandlerJavaLangObjectNull) {




            // With no handler set, an avatar click does nothing.
            onAvatarClickHandler.onClickTo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): onAvatarClickHandler
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): data.coupon.couponType == 3 ? View.INVISIBLE : View.VISIBLE
        flag 4 (0x10L): data.coupon.couponType == 3 ? View.INVISIBLE : View.VISIBLE
        flag 5 (0x20L): data.coupon.couponType == 3 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): data.coupon.couponType == 3 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): data.isTimeVisible ? View.VISIBLE : View.GONE
        flag 8 (0x100L): data.isTimeVisible ? View.VISIBLE : View.GONE
        flag 9 (0x200L): data.coupon.couponType == 3 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): data.coupon.couponType == 3 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): data.coupon.couponType == 5 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): data.coupon.couponType == 5 ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): data.coupon.couponType == 2 ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): data.coupon.couponType == 2 ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): data.coupon.couponType == 1 ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): data.coupon.couponType == 1 ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): data.isBusiness ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): data.isBusiness ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): data.coupon.couponType == 4 ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): data.coupon.couponType == 4 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
