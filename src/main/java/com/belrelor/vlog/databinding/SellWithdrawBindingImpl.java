/*
 * Binds a price EditText both ways to the view model's mPrice LiveData and fills a tips TextView
 * with the view model's balance formatted into a string resource. Replacing the view model, an
 * mPrice change or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears those bits and updates the affected views. The balance is read through a plain
 * getter and is not observed, so tvTips refreshes only when the view model is set or everything is
 * invalidated.
 */
package com.belrelor.vlog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belrelor.chatlib.R;

public class SellWithdrawBindingImpl extends SellWithdrawBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The id for tv comes from the imported chatlib R class, while tv_submit uses the vlog R
        // class. These id-only views fill slots 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv, 3);
        sViewsWithIds.put(com.belrelor.vlog.R.id.tv_submit, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPriceandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the etPrice text into mPrice. The text is lost when the view model or mPrice is
        // null.
        @Override
        public void onChange() {
            // Inverse of viewModel.mPrice.getValue()
            //         is viewModel.mPrice.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPrice);
            // viewModel.mPrice
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMPrice = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belrelor.vlog.sell.activity.SellWithdrawActivity.SellWithdrawViewModel viewModel = mViewModel;
            // viewModel.mPrice != null
            boolean viewModelMPriceJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMPrice = viewModel.getMPrice();

                viewModelMPriceJavaLangObjectNull = (viewModelMPrice) != (null);
                if (viewModelMPriceJavaLangObjectNull) {




                    viewModelMPrice.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 means mPrice changed, 0x2 means the view model was replaced and 0x4 means a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    public SellWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, etPrice at 1, tvTips at 2, tv at 3 and tvSubmit at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SellWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot, 0, is watched for mPrice.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (com.britetix.util.widget.CustomTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.etPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies every mask, so the first pass fills both views and installs
                // the watcher.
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
        // Only id 19 is accepted; any other id returns false.
        if (19 == variableId) {
            setViewModel((com.belrelor.vlog.sell.activity.SellWithdrawActivity.SellWithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belrelor.vlog.sell.activity.SellWithdrawActivity.SellWithdrawViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0x7 and 0x6 masks, so both views refresh and the mPrice
            // observer is re-registered.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMPrice, int fieldId) {
        // Only whole-value changes set 0x1. That refreshes etPrice but not tvTips.
        if (fieldId == com.belrelor.vlog.BR._all) {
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
        // Snapshot and clear under the lock, so changes that arrive mid-pass are kept for the next
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMPriceGetValue = null;
        com.belrelor.vlog.sell.activity.SellWithdrawActivity.SellWithdrawViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMPrice = null;
        double viewModelBalance = 0.0;
        java.lang.String tvTipsResourcesGetStringTvTipsAndroidStringTextSellWithdrawTipsFormatStringFormatViewModelBalance = null;

        // Any bit rereads mPrice and re-registers its observer, even when only the tips need work.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mPrice
                    viewModelMPrice = viewModel.getMPrice();
                }
            updateLiveDataRegistration(0, viewModelMPrice);


                if (viewModelMPrice != null) {
                    // read viewModel.mPrice.getValue()
                    viewModelMPriceGetValue = viewModelMPrice.getValue();
                }

            // With a null view model the balance stays 0.0 and is still formatted into the tips
            // text.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBalance()
                    viewModelBalance = viewModel.getBalance();
                }


                // read tvTips.getResources().getString(R.string.text_sell_withdraw_tips_format, ViewModel.getBalance())
                tvTipsResourcesGetStringTvTipsAndroidStringTextSellWithdrawTipsFormatStringFormatViewModelBalance = (tvTips.getResources().getString(com.belrelor.vlog.R.string.text_sell_withdraw_tips_format, Double.valueOf(viewModelBalance)));
            }
        }
        // etPrice is updated on any bit. The adapter skips the view when its text already matches,
        // so text being typed is not reset.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.etPrice, viewModelMPriceGetValue);
        }
        // The text watcher is attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPriceandroidTextAttrChanged);
        }
        // Runs only for 0x2 or 0x4, because a price change does not affect the tips.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvTips, tvTipsResourcesGetStringTvTipsAndroidStringTextSellWithdrawTipsFormatStringFormatViewModelBalance);
        }
    }
}
