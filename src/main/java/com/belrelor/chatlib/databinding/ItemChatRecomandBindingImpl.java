/*
 * Binds a Group into the recommendation item. setData stores the group and sets bit 0x1, and
 * invalidateAll sets bit 0x2. Either bit makes executeBindings read the group's image URL, name
 * and introduction and write them to an image view and two text views. With no included layouts
 * and no observed fields, the mask is the only record of pending work.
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
import com.belrelor.chatlib.core.model.bean.Group;

public class ItemChatRecomandBindingImpl extends ItemChatRecomandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes, and tv_join is the only view found by id, in slot 4 of five: 0
        // root, 1 image, 2 name, 3 introduction, 4 join.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_join, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemChatRecomandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChatRecomandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full bind right after the views are wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the initial all-ones mask with the full-refresh bit.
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

    /**
     * Unknown ids return false, and a non-Group value for BR.data fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Group Data) {
        // The group is stored before its bit is set, so the scheduled pass sees it.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so bits set during the pass trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.core.model.bean.Group data = mData;
        java.lang.String dataGroupIntroduce = null;
        java.lang.String dataGroupName = null;
        java.lang.String dataGroupImg = null;

        // For example, after setData alone the mask is 0x1, and 0x1 & 0x3 = 0x1, so the fields are
        // read. With null data all three values stay null and are written as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.getGroupIntroduce()
                    dataGroupIntroduce = data.getGroupIntroduce();
                    // read data.getGroupName()
                    dataGroupName = data.getGroupName();
                    // read data.getGroupImg()
                    dataGroupImg = data.getGroupImg();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The group image goes to the library's own ImageView through setUrl, and the name and
            // introduction go to the two text views.
            this.mboundView1.setUrl(dataGroupImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataGroupIntroduce);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
