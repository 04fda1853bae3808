/*
 * Concrete binding for the received-image chat item. It maps the layout's views, tracks which
 * inputs changed in a dirty-bit word, and on each executeBindings pass writes the sender name, the
 * time text and the time label's visibility from MessageVO. The bits here are 0x1 for the avatar
 * handler, 0x2 for data and 0x4 for a full invalidation. The avatar listener is attached only by a
 * full pass, and clicks are forwarded to whatever handler is set at that moment.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

public class ItemReceiverImgBindingImpl extends ItemReceiverImgBinding implements com.belrelor.chatlib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ivContent has no binding expression, so it is found by id and placed in slot 4, the last
        // of the five slots.
        sViewsWithIds.put(R.id.iv_content, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemReceiverImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 5 slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemReceiverImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots become ivAvatar, ivContent and tvUsername in that order; no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[2]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belrelor.chatlib.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only 0x4 set, which fills the text views and attaches
        // mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks executeBindings checks (0x4 and 0x6), so it alone
                // refreshes everything.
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

    /**
     * Bit 0x1 is not part of any mask in executeBindings. The handler needs no view update because
     * the click callback reads it directly.
     */
    public void setOnAvatarClickHandler(@Nullable com.belrelor.chatlib.base.utils.OnClickHandler OnAvatarClickHandler) {
        this.mOnAvatarClickHandler = OnAvatarClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onAvatarClickHandler);
        super.requestRebind();
    }
    /**
     * Bit 0x2 triggers the text refresh. Calling again with the same object picks up changed
     * fields inside it, since none are observed.
     */
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.MessageVO Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Snapshot and clear under the lock, so a setter racing with this pass schedules another
        // one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;
        java.lang.String dataUserName = null;
        com.belrelor.chatlib.core.model.bean.MessageVO data = mData;
        boolean dataIsTimeVisible = false;
        java.lang.String dataTime = null;
        int dataIsTimeVisibleViewVISIBLEViewGONE = 0;

        // 0x6 covers data (0x2) and full invalidation (0x4). Example: after setData alone the word
        // is 0x2, so the name and time update but the listener block below is skipped because 0x2
        // & 0x4 is 0.
        if ((dirtyFlags & 0x6L) != 0) {



                // Null data leaves the defaults: null name and time text, with the time label
                // GONE.
                if (data != null) {
                    // read data.userName
                    dataUserName = data.getUserName();
                    // read data.isTimeVisible
                    dataIsTimeVisible = data.isTimeVisible();
                    // read data.time
                    dataTime = data.getTime();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataIsTimeVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read data.isTimeVisible ? View.VISIBLE : View.GONE
                dataIsTimeVisibleViewVISIBLEViewGONE = ((dataIsTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once per full invalidation; the same listener object is reused each time.
            this.ivAvatar.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTime);
            this.mboundView1.setVisibility(dataIsTimeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, dataUserName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onAvatarClickHandler != null
        boolean onAvatarClickHandlerJavaLangObjectNull = false;
        // onAvatarClickHandler
        com.belrelor.chatlib.base.utils.OnClickHandler onAvatarClickHandler = mOnAvatarClickHandler;


        // The local copy keeps the field from being cleared between the null check and the call.
        // With no handler set, a click is ignored.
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
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): data.isTimeVisible ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.isTimeVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
