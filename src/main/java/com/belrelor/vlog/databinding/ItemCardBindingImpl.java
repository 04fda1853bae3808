/*
 * Fills an item_card row from a Card. setData stores the card, raises dirty bit 0x1 and asks for a
 * rebind. executeBindings later copies five string getters into two image URLs and three text
 * views. invalidateAll raises bit 0x2, and either bit triggers the same full refresh through the
 * 0x3 mask. The flag word is read and cleared under the instance lock, so a setData that arrives
 * during executeBindings leaves its bit for the next pass.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Card;

public class ItemCardBindingImpl extends ItemCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only space and tv_use are looked up by id, into slots 6 and 7; slots 1 to 5 come from
        // views the layout tags for binding, and the constructor clears those tags after reading
        // them.
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.tv_use, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, five bound views at 1 to 5, and the two views mapped by id
        // at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (Space) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        // Clears the binding tags on the bound views once mapBindings has read them; space and
        // tvUse are found by id and are not touched here.
        this.ivAvatarBusiness.setTag(null);
        this.ivPackage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBusinessName.setTag(null);
        this.tvCouponTitle.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, so a pending 0x1 is dropped; 0x2 alone
                // already passes the 0x3 test and rebinds every view.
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
            setData((Card) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Card Data) {
        // The field is written outside the lock, so executeBindings uses whichever Card is current
        // when it runs, even if several setData calls come before it.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 4 before the rebind is requested, so observers hear of
        // the change before the views are updated.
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
            // Taking the snapshot and zeroing the flags inside the lock lets a concurrent setData
            // set new bits that survive this pass.
            mDirtyFlags = 0;
        }
        Card data = mData;
        String dataEndTimesStr = null;
        String dataBusNameStr = null;
        String dataBusLogoStr = null;
        String dataNameStr = null;
        String dataImgStr = null;

        // Both bits share one refresh path: 0x1 from setData or 0x2 from invalidateAll gives a
        // nonzero result under the 0x3 mask, and 0 means there is nothing to do.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null Card leaves all five strings null, so the views below receive null text
                // and null URLs instead of being skipped.
                if (data != null) {
                    // read data.endTimesStr
                    dataEndTimesStr = data.getEndTimesStr();
                    // read data.busNameStr
                    dataBusNameStr = data.getBusNameStr();
                    // read data.busLogoStr
                    dataBusLogoStr = data.getBusLogoStr();
                    // read data.nameStr
                    dataNameStr = data.getNameStr();
                    // read data.imgStr
                    dataImgStr = data.getImgStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setUrl belongs to the custom ImageView type, not the platform widget, and it
            // receives null when no Card is set.
            this.ivAvatarBusiness.setUrl(dataBusLogoStr);
            this.ivPackage.setUrl(dataImgStr);
            TextViewBindingAdapter.setText(this.tvBusinessName, dataBusNameStr);
            TextViewBindingAdapter.setText(this.tvCouponTitle, dataNameStr);
            TextViewBindingAdapter.setText(this.tvTips, dataEndTimesStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
