/*
 * Fills the notice detail screen from one notice object and a group image URL, and drives the
 * included coupon layout alongside. setData and setGroupImage each store a value, set their own
 * dirty bit and request a rebind. executeBindings then applies only the blocks whose bits are set.
 * The notice block sets the date and content text, the four image slots from getImgByIndex(0) to
 * getImgByIndex(3), and the visibility of a ConstraintLayout Group from the notice type. The group
 * image only feeds the avatar.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

/**
 * Shows one group notice: date, text, up to four images, the group image and, for a coupon
 * notice (announType 2), the coupon card with the space under it.
 */
public class ActivityChatNoticeDetailBindingImpl extends ActivityChatNoticeDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve view slots; the coupon card layout is included at slot 9, under the root at slot
        // 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"item_coupon_business"},
            new int[] {9},
            new int[] {com.belrelor.chatlib.R.layout.item_coupon_business});
        // The space and tv_del views have ids but no bound expressions, so they are only mapped to
        // slots 10 and 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space, 10);
        sViewsWithIds.put(R.id.tv_del, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityChatNoticeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityChatNoticeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the included coupon binding, watched as local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[4]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[5]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[6]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[7]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1]
            , (com.belrelor.chatlib.databinding.ItemCouponBusinessBinding) bindings[9]
            , (android.widget.Space) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvDate.setTag(null);
        this.tvContent.setTag(null);
        this.iv0.setTag(null);
        this.iv1.setTag(null);
        this.iv2.setTag(null);
        this.iv3.setTag(null);
        // The Group has its tag cleared like the other bound views; its visibility later applies
        // to every view it references.
        this.group.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks, 0xa and 0xc, so a full invalidate refreshes the notice
                // views and the avatar.
                mDirtyFlags = 0x8L;
        }
        // The coupon binding keeps its own flags, so it is invalidated on its own.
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
        if (layoutCoupon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.belrelor.chatlib.core.model.bean.Announs) variable);
        }
        else if (BR.groupImage == variableId) {
            setGroupImage((java.lang.String) variable);
        }
        else {
            // Any other variable id returns false and leaves the views untouched.
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.Announs Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 reruns the notice block (mask 0xa) but not the avatar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setGroupImage(@Nullable java.lang.String GroupImage) {
        this.mGroupImage = GroupImage;
        synchronized(this) {
            // Bit 0x4 reruns only the avatar (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.groupImage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutCoupon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCoupon((com.belrelor.chatlib.databinding.ItemCouponBusinessBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCoupon(com.belrelor.chatlib.databinding.ItemCouponBusinessBinding LayoutCoupon, int fieldId) {
        // Only BR._all from the coupon binding sets bit 0x1 and returns true; any other field id
        // is ignored.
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
            // Flags are read and cleared under the same lock the setters use, so a change made
            // mid-binding sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.core.model.bean.Announs data = mData;
        java.lang.String groupImage = mGroupImage;
        // data.formatUpdateDate
        java.lang.String dataFormatUpdateDate = null;
        // data.content
        java.lang.String dataContent = null;
        // data.getImgByIndex(0) .. data.getImgByIndex(3)
        java.lang.String dataGetImgByIndex0 = null;
        java.lang.String dataGetImgByIndex1 = null;
        java.lang.String dataGetImgByIndex2 = null;
        java.lang.String dataGetImgByIndex3 = null;
        // data.announType
        int dataAnnounType = 0;
        // (data.announType) == 2 ? View.VISIBLE : View.GONE
        int dataAnnounTypeInt2ViewVISIBLEViewGONE = 0;

        // Example: a notice with announType 2 makes the Group VISIBLE; type 1, or any value other
        // than 2, hides it with GONE so it takes no space.
        if ((dirtyFlags & 0xaL) != 0) {

                // A null notice leaves every text and image null and the type 0, so the Group is
                // GONE and each image slot gets a null URL.
                if (data != null) {
                    // read data.formatUpdateDate
                    dataFormatUpdateDate = data.getFormatUpdateDate();
                    // read data.content
                    dataContent = data.getContent();
                    // read data.getImgByIndex(0)
                    dataGetImgByIndex0 = data.getImgByIndex(0);
                    // read data.getImgByIndex(1)
                    dataGetImgByIndex1 = data.getImgByIndex(1);
                    // read data.getImgByIndex(2)
                    dataGetImgByIndex2 = data.getImgByIndex(2);
                    // read data.getImgByIndex(3)
                    dataGetImgByIndex3 = data.getImgByIndex(3);
                    // read data.announType
                    dataAnnounType = data.getAnnounType();
                }
                // read (data.announType) == 2 ? View.VISIBLE : View.GONE
                dataAnnounTypeInt2ViewVISIBLEViewGONE = (((dataAnnounType) == (2)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.group.setVisibility(dataAnnounTypeInt2ViewVISIBLEViewGONE);
            // All four slots are set each time the notice changes, each with whatever
            // getImgByIndex returns for its index, null included.
            this.iv0.setUrl(dataGetImgByIndex0);
            this.iv1.setUrl(dataGetImgByIndex1);
            this.iv2.setUrl(dataGetImgByIndex2);
            this.iv3.setUrl(dataGetImgByIndex3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataFormatUpdateDate);
        }
        // The avatar depends only on groupImage, so changing the notice never reloads it.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.ivAvatar.setUrl(groupImage);
        }
        // Runs the coupon layout's pending bindings after this binding's own views.
        executeBindingsOn(layoutCoupon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCoupon
        flag 1 (0x2L): data
        flag 2 (0x4L): groupImage
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
