/*
 * Concrete binding for the notice item. It maps the inflated views into slots and tracks changes
 * in a bit mask. On each scheduled rebind it copies fields of the current Announs into the texts,
 * the card's visibility and four image URLs on the included icon layout. setData and invalidateAll
 * only set bits and request a rebind; executeBindings later reads and clears the mask under the
 * object lock. The included icon binding is kept in step by forwarding invalidation, the lifecycle
 * owner and pending checks, and by running its bindings at the end of every pass.
 */
package com.belrelor.chatlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.Announs;

public class ItemChatNoticeBindingImpl extends ItemChatNoticeBinding  {

    /**
     * Eight binding slots. The include attached under slot 4 (the card) puts the
     * layout_notice_icon binding in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(4, 
            new String[] {"layout_notice_icon"},
            new int[] {6},
            new int[] {R.layout.layout_notice_icon});
        // iv_coupon is found by its id rather than by a binding tag, and it lands in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_coupon, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root's tree once and fills the eight slots whose order the private
     * constructor's casts rely on: 0 root, 1 year, 2 day, 3 month, 4 card, 5 content, 6 icon
     * include, 7 coupon image.
     */
    public ItemChatNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemChatNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the included icon binding, and it reports to onFieldChange
        // with id 0.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.belrelor.chatlib.databinding.LayoutNoticeIconBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags used to find views during mapping, so the views keep no layout tags.
        this.cvImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvDay.setTag(null);
        this.tvMonth.setTag(null);
        this.tvYear.setTag(null);
        setRootTag(root);
        // Forces a first full bind once the views are wired.
        invalidateAll();
    }

    /**
     * Assigning 0x4 rather than OR-ing it replaces the initial all-ones mask with the full-refresh
     * bit, which executeBindings accepts through its 0x6 test.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        layoutNoticeIcon.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included icon binding still
     * has work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNoticeIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.data is handled. Other ids return false, and a value that is not an Announs fails on
     * the cast.
     */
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

    /**
     * Stores the item before setting bit 0x2, so the scheduled pass reads the new value. The
     * BR.data notification lets property listeners react, and the rebind is only requested here,
     * not run.
     */
    @Override
    public void setData(@Nullable Announs Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutNoticeIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNoticeIcon((com.belrelor.chatlib.databinding.LayoutNoticeIconBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change (BR._all) sets bit 0x1 and returns true; other ids are ignored.
     * Bit 0x1 lies outside the 0x6 mask, so on its own it changes nothing in this binding's views.
     */
    private boolean onChangeLayoutNoticeIcon(LayoutNoticeIconBinding LayoutNoticeIcon, int fieldId) {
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
        // The mask is copied and zeroed inside the lock, so a setData call during the pass sets
        // fresh bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.core.model.bean.Announs data = mData;
        java.lang.String url3 = null;
        java.lang.String url2 = null;
        java.lang.String yearData = null;
        int viewVisible = 0;
        java.lang.String url0 = null;
        boolean lImgListEmpty = false;
        java.lang.String tvContent = null;
        java.lang.String url1 = null;
        java.lang.String tvDay = null;
        java.lang.String tvMonth = null;

        // Runs for the data bit (0x2) or the full-refresh bit (0x4). For example, after setData
        // the mask is 0x2, and 0x2 & 0x6 = 0x2, so values are read and applied.
        if ((dirtyFlags & 0x6L) != 0) {



                // With null data every string stays null and lImgListEmpty stays false, so the
                // card is set VISIBLE while the texts and all four URLs are passed as null.
                if (data != null) {
                    // read data.getImgByIndex(3)
                    url3 = data.getImgByIndex(3);
                    // read data.getImgByIndex(2)
                    url2 = data.getImgByIndex(2);
                    // read data.getYearData()
                    yearData = data.getYearData();
                    // read data.isImgListEmpty()
                    lImgListEmpty = data.isImgListEmpty();
                    // read data.getContent()
                    tvContent = data.getContent();
                    // read data.getImgByIndex(1)
                    url1 = data.getImgByIndex(1);
                    // read data.getUpdateDayStr()
                    tvDay = data.getUpdateDayStr();
                    // read data.getImgByIndex(0)
                    url0 = data.getImgByIndex(0);
                    // read data.getUpdateMonthStr()
                    tvMonth = data.getUpdateMonthStr();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(lImgListEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read lImgListEmpty ? View.GONE : View.VISIBLE
                viewVisible = ((lImgListEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Views are written under the same test, so an icon-only change (bit 0x1) leaves the texts
        // and the card untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.cvImg.setVisibility(viewVisible);
            this.layoutNoticeIcon.setUrl0(url0);
            this.layoutNoticeIcon.setUrl1(url1);
            this.layoutNoticeIcon.setUrl2(url2);
            this.layoutNoticeIcon.setUrl3(url3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, tvContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDay, tvDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMonth, tvMonth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYear, yearData);
        }
        // Runs the included icon binding's pending updates on every pass, including the URLs just
        // set on it.
        executeBindingsOn(layoutNoticeIcon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutNoticeIcon
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): imgListEmpty ? View.GONE : View.VISIBLE
        flag 4 (0x10L): imgListEmpty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
