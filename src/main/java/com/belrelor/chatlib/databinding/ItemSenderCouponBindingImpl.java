/*
 * Fills the coupon message row from a MessageVO and its nested Coupon. The coupon type picks which
 * of five visuals is shown. The coupon texts and package image URL are copied into their views.
 * The business flag hides the collect label and the divider, and avatar taps reach a replaceable
 * OnClickHandler. Each setter records which variable changed as a bit in mDirtyFlags and asks for
 * a rebind. executeBindings takes and clears the bits under the lock, derives every visibility
 * from the message, and then writes the views. The avatar listener is attached only on a full
 * invalidation.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

public class ItemSenderCouponBindingImpl extends ItemSenderCouponBinding implements com.belrelor.chatlib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // space and space_1 have no binding expressions, so mapBindings finds them by id. It
        // stores them in slots 15 and 16 of the 17-slot array; every other slot is filled from
        // binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space, 15);
        sViewsWithIds.put(R.id.space_1, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds the message time. Its visibility follows the message's timeVisible flag.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * The LinearLayout in slot 8. It shares its visibility with cvMoney, so both show only for
     * coupon type 1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemSenderCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, indices 0 to 16, matching the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemSenderCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameters. For example, slot 14 is the
        // avatar, slot 7 the money card, and slot 12 the divider.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[6]
            , (android.widget.Space) bindings[15]
            , (android.widget.Space) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            );
        // Clears the binding marker on every tagged view. The two Space views were found by id, so
        // they are not touched.
        this.cvMoney.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivAward.setTag(null);
        this.ivCoupon.setTag(null);
        this.ivCustom.setTag(null);
        this.ivPackage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvAmount.setTag(null);
        this.tvCollectCoupon.setTag(null);
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUsername.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.belrelor.chatlib.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 on its own satisfies both the 0x5 mask for message-driven views and the
                // 0x4 test for the avatar listener. One invalidation therefore redraws the whole
                // row.
                mDirtyFlags = 0x4L;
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
        // The two ids are distinct, so the order of the checks does not matter. Any other id
        // returns false.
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

    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.MessageVO Data) {
        this.mData = Data;
        synchronized(this) {
            // In this row, data owns bit 0x1, which the 0x5 mask in executeBindings picks up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setOnAvatarClickHandler(@Nullable com.belrelor.chatlib.base.utils.OnClickHandler OnAvatarClickHandler) {
        this.mOnAvatarClickHandler = OnAvatarClickHandler;
        synchronized(this) {
            // Bit 0x2 lies outside both masks tested in executeBindings, so swapping the handler
            // rewrites no view. The new handler is read at the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onAvatarClickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (local field count 0), so no field change can mark
        // work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a setter that races with this pass
            // leaves new bits and a new rebind request, instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data != null
        boolean dataNotNull = false;
        // data.time
        java.lang.String dataTime = null;
        // data.coupon.couponType == 2
        boolean dataCouponTypeEquals2 = false;
        // data.userName
        java.lang.String dataUserName = null;
        // data.coupon.dateInerval
        java.lang.String dataCouponDateInerval = null;
        // data.coupon.couponType == 4
        boolean dataCouponTypeEquals4 = false;
        // data.coupon.couponType == 3
        boolean dataCouponTypeEquals3 = false;
        // data.coupon.amountStr
        java.lang.String dataCouponAmountStr = null;
        // data.coupon.packageImg
        java.lang.String dataCouponPackageImg = null;
        // data.business
        boolean dataBusiness = false;
        // onAvatarClickHandler
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;
        // data.coupon != null
        boolean dataCouponNotNull = false;
        // data.coupon.couponType
        int dataCouponType = 0;
        // data.timeVisible ? View.VISIBLE : View.GONE
        int dataTimeVisibleViewVISIBLEViewGONE = 0;
        // data
        com.belrelor.chatlib.core.model.bean.MessageVO data = mData;
        // (data.coupon.couponType == 2) ? View.VISIBLE : View.GONE
        int dataCouponTypeEquals2ViewVISIBLEViewGONE = 0;
        // data.coupon
        com.belrelor.chatlib.core.model.bean.Coupon dataCoupon = null;
        // data.business ? View.GONE : View.VISIBLE
        int dataBusiness_ViewGONE_ViewVISIBLE = 0;
        // (data.coupon.couponType == 3) ? View.VISIBLE : View.GONE
        int dataCouponTypeEquals3ViewVISIBLEViewGONE = 0;
        // data.timeVisible
        boolean dataTimeVisible = false;
        // data.coupon.couponName
        java.lang.String dataCouponCouponName = null;
        // data.coupon.couponType == 1
        boolean dataCouponTypeEquals1 = false;
        // (data.coupon.couponType == 1) ? View.VISIBLE : View.GONE
        int dataCouponTypeEquals1ViewVISIBLEViewGONE = 0;
        // (data.coupon.couponType == 4) ? View.VISIBLE : View.GONE
        int dataCouponTypeEquals4ViewVISIBLEViewGONE = 0;
        // data.coupon.couponType == 5
        boolean dataCouponTypeEquals5 = false;
        // (data.coupon.couponType == 5) ? View.VISIBLE : View.GONE
        int dataCouponTypeEquals5ViewVISIBLEViewGONE = 0;

        // Entered when data changed (0x1) or after invalidateAll (0x4). A handler-only change
        // (0x2) skips all of this.
        if ((dirtyFlags & 0x5L) != 0) {

            // With data null, every derived value keeps its default: strings null, booleans false,
            // couponType 0.
            dataNotNull = (data) != (null);
            if (dataNotNull) {


                // read data.coupon
                dataCoupon = data.getCoupon();
                // read data.timeVisible
                dataTimeVisible = data.isTimeVisible();
                // read data.time
                dataTime = data.getTime();
                // read data.userName
                dataUserName = data.getUserName();
                // read data.business
                dataBusiness = data.isBusiness();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataTimeVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataBusiness) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


            // The coupon is read only if data was non-null. A null coupon leaves couponType at 0
            // and every coupon string null.
            dataCouponNotNull = (dataCoupon) != (null);
            if (dataCouponNotNull) {


                // read data.coupon.dateInerval
                dataCouponDateInerval = dataCoupon.getDateInerval();
                // read data.coupon.couponType
                dataCouponType = dataCoupon.getCouponType();
                // read data.coupon.couponName
                dataCouponCouponName = dataCoupon.getCouponName();
                // read data.coupon.amountStr
                dataCouponAmountStr = dataCoupon.getAmountStr();
                // read data.coupon.packageImg
                dataCouponPackageImg = dataCoupon.getPackageImg();
            }
            // Example: isTimeVisible() false gives GONE, so the time view takes no space.
            dataTimeVisibleViewVISIBLEViewGONE = ((dataTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The mapping is inverted. Example: isBusiness() true sets both the collect-coupon
            // label and the divider to GONE, and false shows them.
            dataBusiness_ViewGONE_ViewVISIBLE = ((dataBusiness) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.coupon.couponType == 3
            dataCouponTypeEquals3 = (dataCouponType) == (3);
            // read data.coupon.couponType == 2
            dataCouponTypeEquals2 = (dataCouponType) == (2);
            // read data.coupon.couponType == 4
            dataCouponTypeEquals4 = (dataCouponType) == (4);
            // read data.coupon.couponType == 1
            dataCouponTypeEquals1 = (dataCouponType) == (1);
            // read data.coupon.couponType == 5
            dataCouponTypeEquals5 = (dataCouponType) == (5);
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataCouponTypeEquals3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataCouponTypeEquals2) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataCouponTypeEquals4) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataCouponTypeEquals1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataCouponTypeEquals5) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Worked case: couponType 3 makes only ivPackage VISIBLE. cvMoney, ivAward, ivCoupon,
            // ivCustom and the slot-8 LinearLayout all get GONE.
            dataCouponTypeEquals3ViewVISIBLEViewGONE = ((dataCouponTypeEquals3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            dataCouponTypeEquals5ViewVISIBLEViewGONE = ((dataCouponTypeEquals5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            dataCouponTypeEquals4ViewVISIBLEViewGONE = ((dataCouponTypeEquals4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            dataCouponTypeEquals2ViewVISIBLEViewGONE = ((dataCouponTypeEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            dataCouponTypeEquals1ViewVISIBLEViewGONE = ((dataCouponTypeEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses the same 0x5 mask as the block above, so views are written only when their values
        // were just derived.
        if ((dirtyFlags & 0x5L) != 0) {

            // Type 1 drives two views: the money card here and the slot-8 LinearLayout further
            // down.
            this.cvMoney.setVisibility(dataCouponTypeEquals1ViewVISIBLEViewGONE);
            this.ivAward.setVisibility(dataCouponTypeEquals5ViewVISIBLEViewGONE);
            this.ivCoupon.setVisibility(dataCouponTypeEquals2ViewVISIBLEViewGONE);
            this.ivCustom.setVisibility(dataCouponTypeEquals4ViewVISIBLEViewGONE);
            this.ivPackage.setVisibility(dataCouponTypeEquals3ViewVISIBLEViewGONE);
            // The URL is passed whatever the type. The view stays GONE unless the type is 3, and a
            // null coupon passes a null URL.
            this.ivPackage.setUrl(dataCouponPackageImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTime);
            this.mboundView1.setVisibility(dataTimeVisibleViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(dataCouponTypeEquals1ViewVISIBLEViewGONE);
            // If the data or coupon was null, these texts are set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataCouponAmountStr);
            this.tvCollectCoupon.setVisibility(dataBusiness_ViewGONE_ViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataCouponDateInerval);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataCouponCouponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, dataUserName);
            this.viewDivider.setVisibility(dataBusiness_ViewGONE_ViewVISIBLE);
        }
        // Only a full invalidation reattaches the avatar listener. The listener is the same object
        // each time; the handler behind it is looked up on each tap.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivAvatar.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onAvatarClickHandler
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;
        // onAvatarClickHandler != null
        boolean onAvatarClickHandlerJavaLangObjectNull = false;



        // The field is read once into a local. With a null handler, a tap does nothing.
        onAvatarClickHandlerJavaLangObjectNull = (onAvatarClickHandler) != (null);
        if (onAvatarClickHandlerJavaLangObjectNull) {


            onAvatarClickHandler.onClickTo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): onAvatarClickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): (data.coupon.couponType == 3) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): (data.coupon.couponType == 3) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): data.timeVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): data.timeVisible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): (data.coupon.couponType == 5) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): (data.coupon.couponType == 5) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): (data.coupon.couponType == 2) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): (data.coupon.couponType == 2) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): (data.coupon.couponType == 1) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): (data.coupon.couponType == 1) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): data.business ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): data.business ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): (data.coupon.couponType == 4) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): (data.coupon.couponType == 4) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
