/*
 * DialogFragment base with typed view lookups and show overrides that swallow
 * IllegalStateException, so a show the fragment manager rejects is quietly skipped instead of
 * crashing.
 */
package com.britetix.util.base;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseLibDialogFragment extends DialogFragment {

    protected <T extends View> T v(View parentView, int id) {
        return (T) parentView.findViewById(id);
    }

    protected <T extends View> T v(View parentView, int id, final View.OnClickListener clickListner) {
        View childView = (T) parentView.findViewById(id);
        childView.setOnClickListener(clickListner);
        return (T) childView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        }catch (IllegalStateException e) {
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        }catch (IllegalStateException e) {
        }
        // Reached only when the transaction show threw; 0 is returned in place of a back stack
        // entry id.
        return 0;
    }
}
