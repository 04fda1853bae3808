/*
 * Binds a sent-text row from a MessageVO and an OnClickHandler. Each setter ORs one bit into
 * mDirtyFlags under the instance lock and asks for a rebind. executeBindings takes and clears the
 * bits, then writes the time label's text and visibility, the message text and the user name.
 * Avatar clicks go through one listener made in the constructor and attached on a full refresh,
 * which looks up the current handler only when clicked. MessageVO fields are read once per pass
 * and are not observed, so edits to a bound message need another setData or invalidateAll.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

/**
 * Binds one MessageVO to a sent-text row: time, user name and text, and forwards avatar clicks
 * to the current OnClickHandler.
 */
public class ItemSenderTextBindingImpl extends ItemSenderTextBinding implements com.belrelor.chatlib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the error icon is found by id, at slot 5; slots 0 to 4 carry expressions, including
        // the message text at slot 4.
        sViewsWithIds.put(R.id.iv_send_error_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSenderTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of views mapBindings collects: five with expressions plus the error
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSenderTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange never has work to do and returns false.
        super(bindingComponent, root, 0
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvUsername.setTag(null);
        // The message text view at slot 4 is kept privately because the base class has no field
        // for it.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belrelor.chatlib.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is a full refresh; the next pass re-reads all values and re-attaches the
                // click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true right after construction, because the constructor's invalidateAll has set
            // bit 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two ids are accepted and any other returns false; values are cast unchecked.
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
            // Bit 0x1 is in neither mask below, because the handler is read only when a click
            // happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onAvatarClickHandler);
        super.requestRebind();
    }
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.MessageVO Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 feeds the 0x6 mask, so time, visibility, content and user name are re-read,
            // but the click listener is not touched.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrelor.chatlib.core.model.bean.MessageVO data = mData;
        // data.time
        java.lang.String dataTime = null;
        // data.timeVisible
        boolean dataTimeVisible = false;
        // data.timeVisible ? View.VISIBLE : View.GONE
        int dataTimeVisibleViewVISIBLEViewGONE = 0;
        // data.userName
        java.lang.String dataUserName = null;
        // data.content
        java.lang.String dataContent = null;

        // Example: a full refresh sets 0x4 and 0x4 & 0x6 is 4, so all four values are read;
        // setData alone sets 0x2, which also passes here but fails the 0x4 listener check.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    // read data.time
                    dataTime = data.getTime();
                    // read data.isTimeVisible
                    dataTimeVisible = data.isTimeVisible();
                    // read data.userName
                    dataUserName = data.getUserName();
                    // read data.content
                    dataContent = data.getContent();
                }
                // read data.isTimeVisible ? View.VISIBLE : View.GONE
                dataTimeVisibleViewVISIBLEViewGONE = ((dataTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.ivAvatar.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTime);
            this.mboundView1.setVisibility(dataTimeVisibleViewVISIBLEViewGONE);
            // With null data, or a message whose content is null, the text view is cleared rather
            // than keeping an old message.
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

        // The handler was copied to a local first, so a setter on another thread cannot null it
        // between this check and the call; with no handler, the click is ignored.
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
    flag mapping end*/
    //end
}
