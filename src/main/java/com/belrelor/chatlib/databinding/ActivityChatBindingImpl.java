/*
 * Turns the chat screen's three variables into view state and keeps the included notice binding in
 * step. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose mask matches. The announs value drives several views at once: the notice bar's visibility
 * and marquee text, and the expanded notice's visibility and data. Invalidation, pending checks,
 * the lifecycle owner and binding execution are all forwarded to the included layout.
 */
package com.belrelor.chatlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;

/**
 * Binds the chat title, the notice bar (shown while the group has notices, first notice as
 * marquee text) and the expanded notice (data = first notice, shown while it is unseen).
 */
public class ActivityChatBindingImpl extends ActivityChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen view slots in total; the included expanded-notice layout sits in slot 4, under
        // the root at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_chat_notice_expand"},
            new int[] {4},
            new int[] {com.belrelor.chatlib.R.layout.layout_chat_notice_expand});
        // Views that have ids but no bound expressions, mapped to their fixed slots 5 to 13 in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_msg_list, 5);
        sViewsWithIds.put(R.id.ll_function, 6);
        sViewsWithIds.put(R.id.ll_coupon, 7);
        sViewsWithIds.put(R.id.ll_bulk, 8);
        sViewsWithIds.put(R.id.ll_video, 9);
        sViewsWithIds.put(R.id.cb_func_expand_collapse, 10);
        sViewsWithIds.put(R.id.keyboard_layout, 11);
        sViewsWithIds.put(R.id.iv_notice_bg, 12);
        sViewsWithIds.put(R.id.frame_layout_close_notice, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-entry array by these slot numbers,
        // which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included notice binding, observed as local field 0 so its changes
        // reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.belrelor.chatlib.core.view.widget.ChatEmoticonsKeyBoard) bindings[11]
            , (com.belrelor.chatlib.databinding.LayoutChatNoticeExpandBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Bound views have their layout tags cleared once mapped; the root then gets this
        // binding's tag via setRootTag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChatName.setTag(null);
        this.llNotice.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 belongs to no variable but is part of every mask in executeBindings
                // (0x18, 0x14, 0x12), so a full invalidate reruns all three update blocks.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags outside mDirtyFlags, so it is invalidated
        // separately.
        layoutNoticeExpand.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNoticeExpand.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.marquee == variableId) {
            // safeUnbox turns a null Boolean into false instead of throwing on unboxing.
            setMarquee(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) variable));
        }
        else if (BR.announs == variableId) {
            setAnnouns((com.belrelor.chatlib.core.model.bean.GroupAnnouns) variable);
        }
        else {
            // An id this binding does not declare returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Title uses bit 0x2, so only the block masked with 0x12 reruns for it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setMarquee(boolean Marquee) {
        this.mMarquee = Marquee;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.marquee);
        super.requestRebind();
    }
    public void setAnnouns(@Nullable com.belrelor.chatlib.core.model.bean.GroupAnnouns Announs) {
        this.mAnnouns = Announs;
        synchronized(this) {
            // Bit 0x8 reruns the announs block (mask 0x18), which updates four views together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.announs);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows this
        // screen's lifecycle.
        layoutNoticeExpand.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNoticeExpand((com.belrelor.chatlib.databinding.LayoutChatNoticeExpandBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNoticeExpand(com.belrelor.chatlib.databinding.LayoutChatNoticeExpandBinding LayoutNoticeExpand, int fieldId) {
        // Only a whole-binding change (BR._all) on the included layout marks bit 0x1 and returns
        // true; other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset inside the lock, so a setter that runs during binding sets a
        // fresh bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        boolean marquee = mMarquee;
        com.belrelor.chatlib.core.model.bean.GroupAnnouns announs = mAnnouns;
        // announs.bmsChatAnnouns
        java.util.List<com.belrelor.chatlib.core.model.bean.Announs> announsBmsChatAnnouns = null;
        // announs.isSeen
        int announsIsSeen = 0;
        // announs.bmsChatAnnouns.size() > 0
        boolean announsBmsChatAnnounsSizeInt0 = false;
        // announs.bmsChatAnnouns.get(0)
        com.belrelor.chatlib.core.model.bean.Announs announsBmsChatAnnounsGetInt0 = null;
        // announs.bmsChatAnnouns.get(0).content
        java.lang.String announsBmsChatAnnounsGetInt0Content = null;
        // announs.bmsChatAnnouns.size() > 0 ? View.VISIBLE : View.GONE
        int announsBmsChatAnnounsSizeInt0ViewVISIBLEViewGONE = 0;
        // announs.bmsChatAnnouns.size() > 0 && announs.isSeen == 0 ? View.VISIBLE : View.INVISIBLE
        int announsUnseenViewVISIBLEViewINVISIBLE = 0;

        // Example: announs with two notices and isSeen 1 makes the notice bar VISIBLE with the
        // first notice's content. The expanded notice is INVISIBLE but still bound to that first
        // notice. With isSeen 0 it becomes VISIBLE too.
        if ((dirtyFlags & 0x18L) != 0) {

                // With announs null the list stays null and isSeen stays 0, so the notice bar ends
                // GONE and the expanded notice INVISIBLE.
                if (announs != null) {
                    // read announs.bmsChatAnnouns
                    announsBmsChatAnnouns = announs.getBmsChatAnnouns();
                    // read announs.isSeen
                    announsIsSeen = announs.getIsSeen();
                }
                // read announs.bmsChatAnnouns.size() > 0
                announsBmsChatAnnounsSizeInt0 = (announsBmsChatAnnouns != null) && (announsBmsChatAnnouns.size() > 0);
                // get(0) is read only after the size check, so an empty list is never indexed; a
                // null first item leaves the content null.
                if (announsBmsChatAnnounsSizeInt0) {
                    // read announs.bmsChatAnnouns.get(0)
                    announsBmsChatAnnounsGetInt0 = announsBmsChatAnnouns.get(0);
                }
                if (announsBmsChatAnnounsGetInt0 != null) {
                    // read announs.bmsChatAnnouns.get(0).content
                    announsBmsChatAnnounsGetInt0Content = announsBmsChatAnnounsGetInt0.getContent();
                }
                // read announs.bmsChatAnnouns.size() > 0 ? View.VISIBLE : View.GONE
                announsBmsChatAnnounsSizeInt0ViewVISIBLEViewGONE = ((announsBmsChatAnnounsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read announs.bmsChatAnnouns.size() > 0 && announs.isSeen == 0 ? View.VISIBLE : View.INVISIBLE
                announsUnseenViewVISIBLEViewINVISIBLE = ((announsBmsChatAnnounsSizeInt0 && announsIsSeen == 0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.layoutNoticeExpand.getRoot().setVisibility(announsUnseenViewVISIBLEViewINVISIBLE);
            // The expanded notice is given the first notice, or null, whatever its visibility;
            // being INVISIBLE rather than GONE, it still takes its layout space.
            this.layoutNoticeExpand.setData(announsBmsChatAnnounsGetInt0);
            // The notice bar is GONE when there are no notices, so it takes no space.
            this.llNotice.setVisibility(announsBmsChatAnnounsSizeInt0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, announsBmsChatAnnounsGetInt0Content);
        }
        // setSelected on the notice text is what starts or stops scrolling when the TextView uses
        // marquee ellipsizing.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.mboundView3.setSelected(marquee);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChatName, title);
        }
        // Runs the included layout's pending bindings after this binding's own views are set,
        // including the data passed to it above.
        executeBindingsOn(layoutNoticeExpand);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutNoticeExpand
        flag 1 (0x2L): title
        flag 2 (0x4L): marquee
        flag 3 (0x8L): announs
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
