/*
 * Two-way binding between three edit fields and the address, phone and contacts MutableLiveData of
 * a LifePayModifyExpressViewModel. Changes arrive as bits in mDirtyFlags: setViewModel sets one
 * bit, each LiveData change sets its own bit through onFieldChange, and invalidateAll sets a setup
 * bit. requestRebind then leads to executeBindings, which takes and clears the flags under the
 * lock and updates only the views whose mask matches. In the other direction, three
 * InverseBindingListener fields are installed as text watchers on the first pass and copy typed
 * text back into the matching LiveData.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.belrelor.vlog.R;
import com.belrelor.vlog.life.LifePayModifyExpressViewModel;

public class LifePayModifyExpressBindingImpl extends LifePayModifyExpressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the four non-editable views are mapped by id, to slots 4 to 7; slot 0 is the root,
        // and slots 1 to 3 hold the edit fields, which the mapping finds by their binding tags
        // instead.
        sViewsWithIds.put(R.id.tv_label_contacts, 4);
        sViewsWithIds.put(R.id.tv_label_phone, 5);
        sViewsWithIds.put(R.id.tv_label_address, 6);
        sViewsWithIds.put(R.id.tv_save, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Runs when etAddress's text changes: it reads the current text and stores it in
     * viewModel.mAddress. If the model or that LiveData is null, the typed text goes nowhere. The
     * setValue wakes the address observer, which sets bit 0x1 and triggers a rebind that writes
     * the same text back; TextViewBindingAdapter.setText skips that write when the text equals
     * what is shown.
     */
    private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mAddress.getValue()
            //         is viewModel.mAddress.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etAddress);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mAddress != null
            boolean viewModelMAddressJavaLangObjectNull = false;
            // viewModel.mAddress
            MutableLiveData<String> viewModelMAddress = null;
            // viewModel
            LifePayModifyExpressViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMAddress = viewModel.getMAddress();

                viewModelMAddressJavaLangObjectNull = (viewModelMAddress) != (null);
                if (viewModelMAddressJavaLangObjectNull) {




                    viewModelMAddress.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etContacts and viewModel.mContacts, whose change sets bit 0x4.
     */
    private InverseBindingListener etContactsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mContacts.getValue()
            //         is viewModel.mContacts.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etContacts);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mContacts
            MutableLiveData<String> viewModelMContacts = null;
            // viewModel.mContacts != null
            boolean viewModelMContactsJavaLangObjectNull = false;
            // viewModel
            LifePayModifyExpressViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMContacts = viewModel.getMContacts();

                viewModelMContactsJavaLangObjectNull = (viewModelMContacts) != (null);
                if (viewModelMContactsJavaLangObjectNull) {




                    viewModelMContacts.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etPhone and viewModel.mPhone, whose change sets bit 0x2.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhone.getValue()
            //         is viewModel.mPhone.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel.mPhone
            MutableLiveData<String> viewModelMPhone = null;
            // viewModel
            LifePayModifyExpressViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mPhone != null
            boolean viewModelMPhoneJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMPhone = viewModel.getMPhone();

                viewModelMPhoneJavaLangObjectNull = (viewModelMPhone) != (null);
                if (viewModelMPhoneJavaLangObjectNull) {




                    viewModelMPhone.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    public LifePayModifyExpressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, three edit fields and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LifePayModifyExpressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three edit fields are fed by three LiveData slots, so the local field count is 3.
        // Mind the view order: slot 3 is the address field, slot 1 contacts and slot 2 phone.
        super(bindingComponent, root, 3
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        this.etAddress.setTag(null);
        this.etContacts.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with just 0x10, which still matches every mask in
        // executeBindings, so the first pass reads all three values and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the setup bit: it is part of the 0x19, 0x1a and 0x1c masks, so every
                // field is re-read, and it alone triggers installation of the text watchers.
                mDirtyFlags = 0x10L;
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
        // 19 is the id of the viewModel variable
        if (19 == variableId) {
            setViewModel((LifePayModifyExpressViewModel) variable);
        }
        else {
            // Any other id is left unhandled and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LifePayModifyExpressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 matches all three per-field masks but not the setup bit, so a new model
            // refreshes every edit field without reinstalling the watchers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 address, 1 phone, 2
        // contacts. Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMAddress((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMPhone((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelMContacts((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeViewModelMAddress(MutableLiveData<String> ViewModelMAddress, int fieldId) {
        // A LiveData change is reported with field id 0; any other id leaves the flags alone and
        // returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMPhone(MutableLiveData<String> ViewModelMPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMContacts(MutableLiveData<String> ViewModelMContacts, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMAddressGetValue = null;
        MutableLiveData<String> viewModelMAddress = null;
        String viewModelMPhoneGetValue = null;
        MutableLiveData<String> viewModelMPhone = null;
        LifePayModifyExpressViewModel viewModel = mViewModel;
        String viewModelMContactsGetValue = null;
        MutableLiveData<String> viewModelMContacts = null;

        // 0x1f is the union of all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after setViewModel the flags are 0x8, and 0x8 & 0x19 is nonzero, so the
            // address is re-read. After only mPhone changes, the flags are 0x2, which matches 0x1a
            // but not 0x19 or 0x1c, so only the phone field is touched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mAddress
                        viewModelMAddress = viewModel.getMAddress();
                    }
                    // Registering again for slot 0 replaces the observer on any previous LiveData.
                    // When the model or the field is null, null is passed and the slot is left
                    // unobserved.
                    updateLiveDataRegistration(0, viewModelMAddress);


                    // With a null model or null LiveData the value stays null, and setText below
                    // receives null.
                    if (viewModelMAddress != null) {
                        // read viewModel.mAddress.getValue()
                        viewModelMAddressGetValue = viewModelMAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mPhone
                        viewModelMPhone = viewModel.getMPhone();
                    }
                    updateLiveDataRegistration(1, viewModelMPhone);


                    if (viewModelMPhone != null) {
                        // read viewModel.mPhone.getValue()
                        viewModelMPhoneGetValue = viewModelMPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mContacts
                        viewModelMContacts = viewModel.getMContacts();
                    }
                    updateLiveDataRegistration(2, viewModelMContacts);


                    if (viewModelMContacts != null) {
                        // read viewModel.mContacts.getValue()
                        viewModelMContactsGetValue = viewModelMContacts.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.etAddress, viewModelMAddressGetValue);
        }
        // Only the setup bit installs the watchers, so they are attached once per invalidateAll
        // and not on every model or value change.
        if ((dirtyFlags & 0x10L) != 0) {

            // Only the after-change inverse listener is supplied; the other three callbacks are
            // null.
            TextViewBindingAdapter.setTextWatcher(this.etAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etContacts, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etContactsandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.etContacts, viewModelMContactsGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.etPhone, viewModelMPhoneGetValue);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x10 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mAddress
        flag 1 (0x2L): viewModel.mPhone
        flag 2 (0x4L): viewModel.mContacts
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
