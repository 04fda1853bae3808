/*
 * Concrete binding for item_life_goods_select_product that shows an IProduct's image, title, money
 * and count, and binds the count text both ways. Changes are tracked in a two-bit mask under the
 * binding's lock: setData sets 0x1, invalidateAll sets 0x2, and either one schedules
 * executeBindings through requestRebind. A pass with either bit pushes all four values to the
 * views. Only the 0x2 bit also installs the text watcher on tvCount, whose listener copies edited
 * text back into the current product through setCountStr.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public class ItemLifeGoodsSelectProductBindingImpl extends ItemLifeGoodsSelectProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 5 and 6, after the root at 0 and the four expression-bound
        // views at 1 to 4.
        sViewsWithIds.put(R.id.iv_plus, 5);
        sViewsWithIds.put(R.id.iv_minus, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs whenever tvCount's text changes once the watcher is installed, including changes made
     * by executeBindings itself, so setCountStr can receive the very string just read from
     * getCountStr. With no product set, the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener tvCountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.countStr
            //         is data.setCountStr((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCount);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.belrelor.vlog.entity.IProduct data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                data.setCountStr(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ItemLifeGoodsSelectProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots, which matches the highest index, 6, read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLifeGoodsSelectProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[6] goes to ivMinus and bindings[5] to ivPlus, following the id mapping in the
        // static block; swapping them would cross the two views.
        super(bindingComponent, root, 0
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.britetix.util.widget.CustomTextView) bindings[4]
            , (com.britetix.util.widget.CustomTextView) bindings[3]
            , (com.britetix.util.widget.CustomTextView) bindings[2]
            );
        this.iv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCount.setTag(null);
        this.tvMoney.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which both fills the views and attaches the count text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full invalidate leaves only bit 0x2, so the next pass
                // refreshes every value and reinstalls the watcher.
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
        // Accepts only the id that setData reports through notifyPropertyChanged; other ids return
        // false. A value that is not an IProduct throws ClassCastException.
        if (4 == variableId) {
            setData((com.belrelor.vlog.entity.IProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.vlog.entity.IProduct Data) {
        // The field is replaced before the dirty bit is set, so a pass triggered by this bit reads
        // the new product.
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
            // Snapshot and clear under the lock; a setData arriving during the pass sets its bit
            // again and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataCountStr = null;
        java.lang.String dataImgUrl = null;
        java.lang.String dataMoneyStr = null;
        com.belrelor.vlog.entity.IProduct data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // Null data leaves all four strings null, which clears the image URL and the three
                // texts.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.countStr
                    dataCountStr = data.getCountStr();
                    // read data.imgUrl
                    dataImgUrl = data.getImgUrl();
                    // read data.moneyStr
                    dataMoneyStr = data.getMoneyStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.iv.setUrl(dataImgUrl);
            // On the first pass this text is set before the watcher exists, so nothing is written
            // back; on later passes a changed count fires the listener and stores the same string
            // into the product.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, dataCountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataMoneyStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
        // Runs only on a full invalidate, not on setData; the adapter replaces the watcher it
        // tracked before, so repeated invalidates do not stack listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCountandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
