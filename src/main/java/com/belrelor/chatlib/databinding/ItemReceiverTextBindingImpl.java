/*
 * Fills a chat row from a MessageVO. The time, user name and content strings go into three
 * TextViews, and the time view is shown only when the message asks for it. Taps on the avatar go
 * to a replaceable OnClickHandler. Each setter records its change as a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views they cover. The click handler is read at tap time, so replacing it needs
 * no view update.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;

public class ItemReceiverTextBindingImpl extends ItemReceiverTextBinding implements com.belrelor.chatlib.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null because there are no included layouts. Every view this row touches carries a
     * binding tag, so none has to be looked up by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemReceiverTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns five slots. Indices 0 to 4 match the
        // casts in the private constructor: for example, slot 2 is the avatar and slot 3 the user
        // name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemReceiverTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each tag drops the marker that mapBindings matched on to find the view.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.belrelor.chatlib.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. Without it the views would keep their layout defaults
        // until a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x4 on its own falls in both masks in
                // executeBindings (0x4 for the listener, 0x6 for the message fields), so every
                // view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added while executeBindings was running, means a bind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so a caller can tell that the
        // variable was ignored.
        if (BR.onAvatarClickHandler == variableId) {
            setOnAvatarClickHandler((com.belrelor.chatlib.base.utils.OnClickHandler) variable);
        }
        else if (BR.data == variableId) {
            setData((com.belrelor.chatlib.core.model.bean.MessageVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnAvatarClickHandler(@Nullable com.belrelor.chatlib.base.utils.OnClickHandler OnAvatarClickHandler) {
        this.mOnAvatarClickHandler = OnAvatarClickHandler;
        synchronized(this) {
            // Bit 0x1 lies outside both masks in executeBindings, so it causes no view work. The
            // handler is only read when the avatar is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onAvatarClickHandler);
        super.requestRebind();
    }
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.MessageVO Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so the next pass rereads every message field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock. A setter that runs while views are being written
            // sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onAvatarClickHandler
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;
        // data.time
        java.lang.String dataTime = null;
        // data.userName
        java.lang.String dataUserName = null;
        // data.content
        java.lang.String dataContent = null;
        // data.timeVisible
        boolean dataTimeVisible = false;
        // data != null
        boolean dataNotNull = false;
        // data
        com.belrelor.chatlib.core.model.bean.MessageVO data = mData;
        // data.timeVisible ? View.VISIBLE : View.GONE
        int dataTimeVisibleViewVISIBLEViewGONE = 0;

        // Example: with data null, the strings stay null and dataTimeVisible stays false. The
        // three texts are set to null and the time view becomes GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            dataNotNull = (data) != (null);
            if (dataNotNull) {

                dataTime = data.getTime();
                dataUserName = data.getUserName();
                dataContent = data.getContent();
                dataTimeVisible = data.isTimeVisible();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(dataTimeVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            dataTimeVisibleViewVISIBLEViewGONE = ((dataTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation. The listener object never changes; only the
            // handler it reaches does.
            this.ivAvatar.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTime);
            this.mboundView1.setVisibility(dataTimeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, dataUserName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onAvatarClickHandler
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;
        // onAvatarClickHandler != null
        boolean onAvatarClickHandlerJavaLangObjectNull = false;



        // The field is copied to a local and read once. A null handler means a tap does nothing.
        onAvatarClickHandlerJavaLangObjectNull = (onAvatarClickHandler) != (null);
        if (onAvatarClickHandlerJavaLangObjectNull) {


            onAvatarClickHandler.onClickTo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onAvatarClickHandler
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): data.timeVisible ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.timeVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
