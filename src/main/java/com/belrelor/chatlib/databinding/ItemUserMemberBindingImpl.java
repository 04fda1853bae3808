/*
 * Shows one group member row: an avatar, the member's name in the group and a role label whose
 * text and visibility both come from roleId. Setting the data variable, directly or through
 * setVariable, stores the bean, sets bit 0x1 in a dirty mask and asks for a rebind; invalidateAll
 * sets bit 0x2 instead. executeBindings later takes and clears that mask under the object lock,
 * reads the bean once and writes all four view values whenever either bit is set. No observable
 * fields are watched, so changes made inside the bean show only after data is set again or
 * invalidateAll runs.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;

/**
 * Binds a UserMember: avatar (url or drawable), name in the group and role label (roleId 2
 * business, 3 shop manager; ordinary users, roleId 1, have none).
 */
public class ItemUserMemberBindingImpl extends ItemUserMemberBinding {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view used here is reached through its binding slot; no view is looked up
     * only by its id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.belrelor.chatlib.base.view.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUserMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root row, the avatar, the name text and the role label, at
        // indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUserMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange can return false; slot 3 becomes
        // the inherited tvType field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to locate this view; the next three views get the
        // same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvType.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything, and executeBindings tests the mask 0x3, so this
                // bit alone still pushes every value. It replaces the mask rather than or-ing into
                // it; the mask starts with all bits set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false so the caller learns this layout has no such
        // variable; a value of the wrong type fails the cast with a ClassCastException.
        if (BR.data == variableId) {
            setData((com.belrelor.chatlib.core.model.bean.UserMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.UserMember Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks data as changed; or-ing keeps a full-rebind bit that may already be
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners registered on this binding that the data variable changed.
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setData racing with this pass sets a
            // fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.core.model.bean.UserMember data = mData;
        // data.avatraDrawableRes
        java.lang.Object dataAvatraDrawableRes = null;
        // data.nameInGroupChat
        java.lang.String dataNameInGroupChat = null;
        // data.roleId
        int dataRoleId = 0;
        // (data.roleId) == 1 ? View.GONE : View.VISIBLE
        int dataRoleIdInt1ViewGONEViewVISIBLE = 0;
        // (data.roleId) == 2 ? "商户" : "店长"
        java.lang.String dataRoleIdInt2TvTypeText = null;

        // Both bits lead to the same reads, because every view value here depends only on data.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null data the locals keep their defaults: null avatar and name, and roleId
                // 0, which the checks below turn into a visible label with the non-2 text.
                if (data != null) {
                    // read data.avatraDrawableRes
                    dataAvatraDrawableRes = data.getAvatraDrawableRes();
                    // read data.nameInGroupChat
                    dataNameInGroupChat = data.getNameInGroupChat();
                    // read data.roleId
                    dataRoleId = data.getRoleId();
                }
                // read (data.roleId) == 1 ? View.GONE : View.VISIBLE
                dataRoleIdInt1ViewGONEViewVISIBLE = (((dataRoleId) == (1)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (data.roleId) == 2 ? "商户" : "店长"
                dataRoleIdInt2TvTypeText = (((dataRoleId) == (2)) ? ("商户") : ("店长"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setUrlRes(dataAvatraDrawableRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataNameInGroupChat);
            // Label text: roleId 2 gives the first string; any other value, such as 3, or 0 for
            // null data, gives the second.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, dataRoleIdInt2TvTypeText);
            // Visibility is chosen apart from the text: roleId 1 hides the label, so its text is
            // never seen. For example, roleId 2 shows the first string and roleId 3 shows the
            // second.
            this.tvType.setVisibility(dataRoleIdInt1ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
