/*
 * Keeps a search EditText and an order-type label in step with a SellOrderViewModel. Setting the
 * view model, a LiveData change or invalidateAll each sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. Text typed into etSearch goes back through an inverse listener into mSearchStr,
 * and the resulting LiveData change returns as a rebind. The label shows mSellTypes indexed by the
 * current mOrderType value.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belrelor.vlog.R;

public class SellOrderBindingImpl extends SellOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no bound expression are found by id and placed at slots 3 to 5 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.iv_search, 4);
        sViewsWithIds.put(R.id.lyt_type, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener etSearchandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the etSearch text changes and copies that text into mSearchStr. The text is
        // dropped silently when either the view model or its LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.mSearchStr.getValue()
            //         is viewModel.mSearchStr.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etSearch);
            // viewModel.mSearchStr
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMSearchStr = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belrelor.vlog.sell.activity.SellOrderActivity.SellOrderViewModel viewModel = mViewModel;
            // viewModel.mSearchStr != null
            boolean viewModelMSearchStrJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMSearchStr = viewModel.getMSearchStr();

                viewModelMSearchStrJavaLangObjectNull = (viewModelMSearchStr) != (null);
                if (viewModelMSearchStrJavaLangObjectNull) {




                    // Setting the LiveData notifies the observer in slot 0, which sets bit 0x1 and
                    // rebinds. The adapter's setText leaves the view alone when the text already
                    // matches, so typing does not loop back into the field.
                    viewModelMSearchStr.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 means mSearchStr changed, 0x2 means mOrderType changed, 0x4 means the view
     * model was replaced and 0x8 means a full invalidate. The field starts as all ones and is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SellOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, etSearch at 1, the label at 2, and the header, search icon and
        // type layout at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SellOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched LiveData slots: slot 0 for mSearchStr and slot 1 for
        // mOrderType.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (com.belrelor.vlog.widget.BarUIHeader) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.etSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets 0x8, so the first executeBindings fills every view and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. 0x8 alone passes every mask in executeBindings,
                // so earlier bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is accepted, and it is routed to setViewModel. Any other id returns
        // false so the caller knows the value was ignored.
        if (19 == variableId) {
            setViewModel((com.belrelor.vlog.sell.activity.SellOrderActivity.SellOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belrelor.vlog.sell.activity.SellOrderActivity.SellOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both the 0xd and the 0xe mask. A new view model therefore rereads
            // the search text and the order label and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSearchStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMOrderType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSearchStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMSearchStr, int fieldId) {
        // Only a whole-value change (BR._all), which is what LiveData observers report, marks the
        // slot dirty. Returning true asks for a rebind.
        if (fieldId == com.belrelor.vlog.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1, setting 0x2 so that only the order label is refreshed.
     */
    private boolean onChangeViewModelMOrderType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMOrderType, int fieldId) {
        if (fieldId == com.belrelor.vlog.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during binding set fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMSearchStrGetValue = null;
        java.lang.String[] viewModelMSellTypes = null;
        int viewModelMOrderTypeValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMOrderType = null;
        com.belrelor.vlog.sell.activity.SellOrderActivity.SellOrderViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMSearchStr = null;
        java.lang.String viewModelMSellTypesViewModelMOrderType = null;
        java.lang.Integer viewModelMOrderTypeGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSearchStr
                    viewModelMSearchStr = viewModel.getMSearchStr();
                }
                // Moves the slot 0 observer to the current LiveData, or drops it when that is
                // null. A replaced view model then stops feeding this binding.
                updateLiveDataRegistration(0, viewModelMSearchStr);


                if (viewModelMSearchStr != null) {
                    // read viewModel.mSearchStr.getValue()
                    viewModelMSearchStrGetValue = viewModelMSearchStr.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSellTypes
                    viewModelMSellTypes = viewModel.getMSellTypes();
                    // read viewModel.mOrderType
                    viewModelMOrderType = viewModel.getMOrderType();
                }
                updateLiveDataRegistration(1, viewModelMOrderType);


                if (viewModelMOrderType != null) {
                    // read viewModel.mOrderType.getValue()
                    viewModelMOrderTypeGetValue = viewModelMOrderType.getValue();
                }

                // unbox viewModel.mOrderType.getValue(), null becomes 0
                viewModelMOrderTypeValue = ViewDataBinding.safeUnbox(viewModelMOrderTypeGetValue);


                // Example: mSellTypes {"A","B","C"} with mOrderType 1 shows "B", and a null
                // mOrderType unboxes to 0 and shows "A". An index outside the array yields null
                // rather than throwing.
                if(viewModelMSellTypes!= null) {
                    // read viewModel.mSellTypes[]
                    viewModelMSellTypesViewModelMOrderType = getFromArray(viewModelMSellTypes, viewModelMOrderTypeValue);
                }
            }
        }
        // Runs for bit 0x1, 0x4 or 0x8. A null value leaves the field empty.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.etSearch, viewModelMSearchStrGetValue);
        }
        // The watcher is installed only on a full invalidate, not on every rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etSearch, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etSearchandroidTextAttrChanged);
        }
        // Runs for bit 0x2, 0x4 or 0x8. A change to mSearchStr alone skips the label.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelMSellTypesViewModelMOrderType);
        }
    }
}
