/*
 * Keeps a conversation row's avatar, name and time views in step with one ConversationVO held in
 * mData. Setting the data, or a change in its avatarUrl or latestTimeStr observable, only ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits in
 * one step and rewrites only the views whose bits were set. The two observable fields are watched
 * through registration slots 0 and 1, which executeBindings re-points at whatever fields the
 * current data holds. Every access to mDirtyFlags is made under the instance lock.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

/**
 * Binds a ConversationVO: its name, and its observable avatar url and latest-time text, which
 * rebind the row when they change. The latest message text is styled by the adapter.
 */
public class ItemChatBindingImpl extends ItemChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by a binding expression and fill slots 4 to 6 of
        // the 7-slot array; slots 0 to 3 hold the four views with expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cons_layout, 4);
        sViewsWithIds.put(R.id.frame_badge, 5);
        sViewsWithIds.put(R.id.tv_latest_msg, 6);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the row once and returns the 7 views in the slot order the private
        // constructor casts them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding registers: slot 0 for avatarUrl and
        // slot 1 for latestTimeStr.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // These four views carry expressions; their tags are cleared once the views are held in
        // fields.
        this.cvParent.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means a full refresh, and every mask in executeBindings includes it, so
                // the next pass re-reads all three values; plain assignment is enough because 0x8
                // already covers the other bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter or
            // observable change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data id is accepted and any other id returns false; the value is cast
        // unchecked, so a non-null object of another type throws ClassCastException.
        if (BR.data == variableId) {
            setData((com.belrelor.chatlib.core.model.bean.ConversationVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.ConversationVO Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 marks the whole object as replaced and is part of the 0xd, 0xe and 0xc
            // masks, so avatar, time and name are all re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration: 0 is avatarUrl and 1 is
        // latestTimeStr. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataAvatarUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataLatestTimeStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataAvatarUrl(androidx.databinding.ObservableField<java.lang.String> DataAvatarUrl, int fieldId) {
        // ObservableField reports set() through notifyChange as BR._all, so only that id sets bit
        // 0x1; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataLatestTimeStr(androidx.databinding.ObservableField<java.lang.String> DataLatestTimeStr, int fieldId) {
        // Same rule as for the avatar, but it sets bit 0x2, so only the time text is redone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under one lock means a change that arrives while the
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.core.model.bean.ConversationVO data = mData;
        // data.avatarUrl
        androidx.databinding.ObservableField<java.lang.String> dataAvatarUrl = null;
        // data.avatarUrl.get()
        java.lang.String dataAvatarUrlGet = null;
        // data.latestTimeStr
        androidx.databinding.ObservableField<java.lang.String> dataLatestTimeStr = null;
        // data.latestTimeStr.get()
        java.lang.String dataLatestTimeStrGet = null;
        // data.name
        java.lang.String dataName = null;

        // 0xf covers every flag; with none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is avatarUrl, data or full refresh. For example, if only latestTimeStr changed,
            // the flags are 0x2 and 0x2 & 0xd is 0, so this block and the avatar write are
            // skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (data != null) {
                        // read data.avatarUrl
                        dataAvatarUrl = data.getAvatarUrl();
                    }
                    // Registering even a null field drops the watch on a field from an earlier
                    // data object, so a reused row stops reacting to the old conversation's
                    // avatar.
                    updateRegistration(0, dataAvatarUrl);


                    if (dataAvatarUrl != null) {
                        // read data.avatarUrl.get()
                        dataAvatarUrlGet = dataAvatarUrl.get();
                    }
            }
            // 0xe is latestTimeStr, data or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (data != null) {
                        // read data.latestTimeStr
                        dataLatestTimeStr = data.getLatestTimeStr();
                    }
                    updateRegistration(1, dataLatestTimeStr);


                    if (dataLatestTimeStr != null) {
                        // read data.latestTimeStr.get()
                        dataLatestTimeStrGet = dataLatestTimeStr.get();
                    }
            }
            // The name is a plain value and is not observed, so it is re-read only when data is
            // replaced (0x4) or on a full refresh (0x8).
            if ((dirtyFlags & 0xcL) != 0) {

                    if (data != null) {
                        // read data.name
                        dataName = data.getName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.ivAvatar.setUrl(dataAvatarUrlGet);
        }
        // With null data, dataName stays null and the name view is cleared.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataName);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, dataLatestTimeStrGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataAvatarUrl
        flag 1 (0x2L): dataLatestTimeStr
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
