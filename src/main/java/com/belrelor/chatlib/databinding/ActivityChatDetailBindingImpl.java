/*
 * Fills the chat detail screen from a GroupDetail. A bit mask records which inputs changed, and
 * when the data binding framework runs executeBindings, only the affected views are rewritten. The
 * static tables describe the layout: which nested layouts sit inside which views, and which view
 * ids go to which slots of the array that mapBindings fills. setData and invalidateAll set bits
 * and request a rebind. executeBindings takes and clears the mask under the object's lock, then
 * writes texts, the avatar URL and one visibility. The two nested bindings are invalidated and
 * executed together with this one, and they report their changes through onFieldChange.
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

public class ActivityChatDetailBindingImpl extends ActivityChatDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 28 slots: 0 is the root, 1 to 7 are tagged views, 8 and 9 are the nested
        // bindings, and 10 to 27 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The info expand layout is included directly under the root (index 0), and its binding is
        // stored in slot 9.
        sIncludes.setIncludes(0, 
            new String[] {"layout_chat_detail_info_expand"},
            new int[] {9},
            new int[] {com.belrelor.chatlib.R.layout.layout_chat_detail_info_expand});
        // The notice icon layout is included inside the view at index 4, which is the avatar card,
        // and its binding goes to slot 8.
        sIncludes.setIncludes(4, 
            new String[] {"layout_notice_icon"},
            new int[] {8},
            new int[] {com.belrelor.chatlib.R.layout.layout_notice_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_bg, 10);
        sViewsWithIds.put(R.id.top_bar, 11);
        sViewsWithIds.put(R.id.sv_content, 12);
        sViewsWithIds.put(R.id.cv_info, 13);
        sViewsWithIds.put(R.id.iv_divider, 14);
        sViewsWithIds.put(R.id.iv_arrow, 15);
        sViewsWithIds.put(R.id.ll_notice_title, 16);
        sViewsWithIds.put(R.id.tv_new, 17);
        sViewsWithIds.put(R.id.cv_members, 18);
        sViewsWithIds.put(R.id.cv_nickname, 19);
        sViewsWithIds.put(R.id.cv_head_chat_msg, 20);
        sViewsWithIds.put(R.id.sw_up_chat, 21);
        sViewsWithIds.put(R.id.sw_bus_discount, 22);
        sViewsWithIds.put(R.id.cv_exit, 23);
        sViewsWithIds.put(R.id.tv_exit, 24);
        sViewsWithIds.put(R.id.cv_join, 25);
        sViewsWithIds.put(R.id.tv_join, 26);
        sViewsWithIds.put(R.id.iv_bg_expand_info, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ActivityChatDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and places each view or nested binding
        // into a 28-entry array, using the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityChatDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Index 0 is the info expand binding and
        // index 1 is the notice icon binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (com.belrelor.chatlib.base.view.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (com.belrelor.chatlib.databinding.LayoutChatDetailInfoExpandBinding) bindings[9]
            , (com.belrelor.chatlib.databinding.LayoutNoticeIconBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[21]
            , (com.belrelor.chatlib.core.view.widget.BaseHeader) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.cvAvatar.setTag(null);
        this.ivAvatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        // This runs after the field initializer of mDirtyFlags, so it replaces the all-ones
        // starting value with just the invalidate-all bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. The value is assigned rather than ORed, so
                // pending bits 0x1 and 0x2 are dropped. 0x8 alone still matches the 0xc mask in
                // executeBindings, so every data-driven view is rewritten.
                mDirtyFlags = 0x8L;
        }
        // The nested bindings keep their own dirty state, so each must be invalidated separately.
        layoutNoticeIcon.invalidateAll();
        layoutInfoExpand.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNoticeIcon.hasPendingBindings()) {
            return true;
        }
        if (layoutInfoExpand.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is recognized; any other id returns false. A value of the wrong
        // type makes the cast throw ClassCastException.
        if (BR.data == variableId) {
            setData((com.belrelor.chatlib.core.model.bean.GroupDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.chatlib.core.model.bean.GroupDetail Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 marks data as changed. It is part of the 0xc mask, so the next
            // executeBindings rewrites every data-driven view, even when the same object is set
            // again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutNoticeIcon.setLifecycleOwner(lifecycleOwner);
        layoutInfoExpand.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInfoExpand((com.belrelor.chatlib.databinding.LayoutChatDetailInfoExpandBinding) object, fieldId);
            case 1 :
                return onChangeLayoutNoticeIcon((com.belrelor.chatlib.databinding.LayoutNoticeIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutInfoExpand(com.belrelor.chatlib.databinding.LayoutChatDetailInfoExpandBinding LayoutInfoExpand, int fieldId) {
        // Only a change reported as BR._all counts here. It sets bit 0x1, which keeps
        // hasPendingBindings true, but the bit lies outside the 0xc mask, so executeBindings does
        // not rewrite this binding's own views because of it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNoticeIcon(com.belrelor.chatlib.databinding.LayoutNoticeIconBinding LayoutNoticeIcon, int fieldId) {
        // The notice icon binding follows the same rule, using bit 0x2.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the mask is copied and cleared under the lock, a setter that runs during the
            // rebind sets bits in the fresh mask and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataGroupName = null;
        java.lang.String userMember0NameInGroupChat = null;
        com.belrelor.chatlib.core.model.bean.GroupDetail data = mData;
        java.lang.String dataGroupNumChatDetail = null;
        java.lang.String dataGroupImg = null;
        int dataLatestAnnounsImgListEmptyViewGONEViewVISIBLE = 0;
        com.belrelor.chatlib.core.model.bean.Announs dataLatestAnnouns = null;
        boolean dataLatestAnnounsImgListEmpty = false;
        java.lang.String dataLatestAnnounsContent = null;
        java.lang.String dataGroupIntroduce = null;
        java.util.List<com.belrelor.chatlib.core.model.bean.UserMember> dataUserMember = null;
        com.belrelor.chatlib.core.model.bean.UserMember dataUserMember0 = null;

        // 0xc combines the data bit 0x4 and the invalidate-all bit 0x8. When neither is set, every
        // local keeps its default and the view writes below are skipped.
        if ((dirtyFlags & 0xcL) != 0) {



                // When data is null, every string stays null and the image-list-empty flag stays
                // false.
                if (data != null) {
                    // read data.groupName
                    dataGroupName = data.getGroupName();
                    // read data.groupImg
                    dataGroupImg = data.getGroupImg();
                    // read data.groupNumChatDetail
                    dataGroupNumChatDetail = data.getGroupNumChatDetail();
                    // read data.userMember
                    dataUserMember = data.getUserMember();
                    // read data.groupIntroduce
                    dataGroupIntroduce = data.getGroupIntroduce();
                    // read data.latestAnnouns
                    dataLatestAnnouns = data.getLatestAnnouns();
                    // read data.latestAnnounsContent
                    dataLatestAnnounsContent = data.getLatestAnnounsContent();
                }


                // The member name comes from the first member only. A null or empty list leaves it
                // null, which clears that text view.
                if (dataUserMember != null && !dataUserMember.isEmpty()) {
                    // read data.userMember.get(0)
                    dataUserMember0 = dataUserMember.get(0);
                }
                // A missing announcement leaves the flag false, so the avatar card stays VISIBLE.
                if (dataLatestAnnouns != null) {
                    // read data.latestAnnouns.imgListEmpty
                    dataLatestAnnounsImgListEmpty = dataLatestAnnouns.isImgListEmpty();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(dataLatestAnnounsImgListEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                if (dataUserMember0 != null) {
                    // read data.userMember.get(0).nameInGroupChat
                    userMember0NameInGroupChat = dataUserMember0.getNameInGroupChat();
                }
            // read data.latestAnnouns.imgListEmpty ? View.GONE : View.VISIBLE
            dataLatestAnnounsImgListEmptyViewGONEViewVISIBLE = ((dataLatestAnnounsImgListEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: the latest announcement has an empty image list and the member list is empty.
        // The avatar card becomes GONE and mboundView7 is cleared, while the group name,
        // announcement content, count text and introduction show their getter values.
        if ((dirtyFlags & 0xcL) != 0) {

            this.cvAvatar.setVisibility(dataLatestAnnounsImgListEmptyViewGONEViewVISIBLE);
            // setUrl belongs to the library's own ImageView, and it receives null when there is no
            // data.
            this.ivAvatar.setUrl(dataGroupImg);
            // The same GroupDetail object is handed to the info expand binding, which is executed
            // at the end of this method.
            this.layoutInfoExpand.setData((com.belrelor.chatlib.core.model.bean.GroupDetail)(data));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataLatestAnnounsContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataGroupNumChatDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userMember0NameInGroupChat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, dataGroupIntroduce);
        }
        // The nested bindings are executed after this binding's own writes on every call, whether
        // or not any bits were set here.
        executeBindingsOn(layoutNoticeIcon);
        executeBindingsOn(layoutInfoExpand);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutInfoExpand
        flag 1 (0x2L): layoutNoticeIcon
        flag 2 (0x4L): data
        flag 3 (0x8L): null
        flag 4 (0x10L): data.latestAnnouns.imgListEmpty ? View.GONE : View.VISIBLE
        flag 5 (0x20L): data.latestAnnouns.imgListEmpty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
