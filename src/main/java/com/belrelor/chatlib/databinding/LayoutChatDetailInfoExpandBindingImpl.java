/*
 * Fills layout_chat_detail_info_expand from a GroupDetail. The group image URL goes to ivAvatar,
 * and the group name and introduction go to two TextViews that have no id. setData sets dirty bit
 * 0x1 and invalidateAll sets bit 0x2; each then requests a rebind. executeBindings takes a
 * snapshot of the bits under the object lock, clears them, and rewrites all three views if either
 * bit was set. With null data, all three views receive null.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.GroupDetail;

@SuppressWarnings("unchecked")
public class LayoutChatDetailInfoExpandBindingImpl extends LayoutChatDetailInfoExpandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: the divider goes to slot 4 and collapse to
     * slot 5. Slots 0 to 3 are filled from tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_divider, 4);
        sViewsWithIds.put(R.id.iv_collapse, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public LayoutChatDetailInfoExpandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a six-slot array, indexes 0 to 5, that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutChatDetailInfoExpandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view to this binding, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already makes every view be
                // rewritten.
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
        // Returns false for any id other than BR.data, so the caller can tell the variable does
        // not belong to this layout.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((GroupDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable GroupDetail Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks data as changed and is ORed so that a pending invalidateAll bit is
            // kept.
            mDirtyFlags |= 0x1L;
        }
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
        // Takes the snapshot and clears under the lock, so a setData during the pass sets the bit
        // again and causes another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGroupImg = null;
        java.lang.String dataGroupIntroduce = null;
        java.lang.String dataGroupName = null;
        com.belrelor.chatlib.core.model.bean.GroupDetail data = mData;

        // 0x3 covers both bits. For example, after only setData the flags are 0x1, and 0x1 & 0x3
        // is nonzero, so the getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.groupImg
                    dataGroupImg = data.getGroupImg();
                    // read data.groupIntroduce
                    dataGroupIntroduce = data.getGroupIntroduce();
                    // read data.groupName
                    dataGroupName = data.getGroupName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for a null avatar URL too, so the previous group's image is replaced.
            this.ivAvatar.setUrl(dataGroupImg);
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
