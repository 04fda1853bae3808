/*
 * Binds the content of a ComplaintsVO to the layout's EditText in both directions. executeBindings
 * copies data.getContent() into the EditText. Once the watcher is installed, each edit runs the
 * inverse listener, which writes the text back through setContent. setData sets bit 0x1 and
 * invalidateAll sets bit 0x2. The text is refreshed when either bit is set, but the watcher is
 * installed only for 0x2.
 */
package com.belrelor.vlog.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.R;

public class ActivityComplaintsBindingImpl extends ActivityComplaintsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 2 through 9. Slots 0 and 1, the root LinearLayout and the
        // EditText, are not listed here; the constructor reads them directly.
        sViewsWithIds.put(R.id.tv_complaints_type_title, 2);
        sViewsWithIds.put(R.id.rg_type, 3);
        sViewsWithIds.put(R.id.rb_talk_not_right, 4);
        sViewsWithIds.put(R.id.rb_forbidden_words, 5);
        sViewsWithIds.put(R.id.rb_not_use_discount, 6);
        sViewsWithIds.put(R.id.rb_molest, 7);
        sViewsWithIds.put(R.id.rb_other, 8);
        sViewsWithIds.put(R.id.tv_submit, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the EditText's current text and stores it in whichever ComplaintsVO is held at
        // that moment.
        @Override
        public void onChange() {
            // Inverse of data.content
            //         is data.setContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // data
            com.belrelor.vlog.activity.ComplaintsActivity.ComplaintsVO data = mData;
            // data.setContent((java.lang.String) callbackArg_0)
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            // With no data set, the typed text is dropped rather than kept anywhere.
            if (dataJavaLangObjectNull) {




                data.setContent(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityComplaintsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityComplaintsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example,
        // rbForbiddenWords comes from slot 5 and rbMolest from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit is distinct from setData's 0x1, so executeBindings can tell a full
                // refresh, which also installs the watcher, from a data change.
                mDirtyFlags = 0x2L;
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
        // Only id 4 is accepted and routed to setData; any other id returns false and stores
        // nothing.
        if (4 == variableId) {
            setData((com.belrelor.vlog.activity.ComplaintsActivity.ComplaintsVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.belrelor.vlog.activity.ComplaintsActivity.ComplaintsVO Data) {
        // The value is stored before the bit is set, so the pass that the rebind triggers reads
        // the new value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // The flags are read and cleared under the lock, so a setData arriving during this
            // pass sets its bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContent = null;
        com.belrelor.vlog.activity.ComplaintsActivity.ComplaintsVO data = mData;

        // 0x3 tests both bits. After the constructor the flags are 0x2, so the text is set and the
        // watcher installed. After a later setData they are 0x1, and only the text is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, dataContent stays null, and that null is what the EditText
                // receives.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataContent);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The three text-change callbacks are null and only the inverse listener is passed. It
            // is attached only when 0x2 is set, not on each setData.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
