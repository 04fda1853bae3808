/*
 * Copies two title strings into the two text views of the members layout. Each title has its own
 * dirty bit, so only the view of the changed title is rewritten. The setters store the value, set
 * their bit and request a rebind. executeBindings takes and clears the mask under the lock and
 * tests it against a separate mask for each view. There are no nested layouts and no observed
 * objects, so onFieldChange has nothing to react to.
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

public class ActivityChatMembersBindingImpl extends ActivityChatMembersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no nested layouts. Only the four views with ids are looked up, into slots 3 to
        // 6; slots 1 and 2 hold the tagged title views and slot 0 holds the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_bus_manager, 3);
        sViewsWithIds.put(R.id.rv_manager, 4);
        sViewsWithIds.put(R.id.cv_members, 5);
        sViewsWithIds.put(R.id.rv_members, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityChatMembersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityChatMembersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the invalidate-all bit 0x4, so the first rebind
        // writes both titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unrecognized ids return false, and a value that is not a String makes the cast throw.
        if (BR.managerTitle == variableId) {
            setManagerTitle((java.lang.String) variable);
        }
        else if (BR.memberTitle == variableId) {
            setMemberTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManagerTitle(@Nullable java.lang.String ManagerTitle) {
        this.mManagerTitle = ManagerTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.managerTitle);
        super.requestRebind();
    }
    @Override
    public void setMemberTitle(@Nullable java.lang.String MemberTitle) {
        this.mMemberTitle = MemberTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.memberTitle);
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
            // Clearing the mask under the lock lets a setter that runs during the rebind request a
            // new pass instead of losing its bit.
            mDirtyFlags = 0;
        }
        java.lang.String managerTitle = mManagerTitle;
        java.lang.String memberTitle = mMemberTitle;

        // 0x5 is the managerTitle bit 0x1 plus the invalidate-all bit 0x4. Example: if only
        // setMemberTitle was called, the mask is 0x2. 0x2 & 0x5 is 0, so this view is left alone,
        // while 0x2 & 0x6 is 2, so the member title view is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, managerTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, memberTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): managerTitle
        flag 1 (0x2L): memberTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
