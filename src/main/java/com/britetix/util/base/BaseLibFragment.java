/*
 * Fragment base that turns hidden changes and pause/resume into onHide and onShow callbacks for
 * subclasses. mIsFragHidden keeps the last hidden state so that resuming a hidden fragment does
 * not report it as shown.
 */
package com.britetix.util.base;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseLibFragment extends Fragment {

	protected <T extends View> T v(View parentView, int id) {
		return (T) parentView.findViewById(id);
	}

	protected <T extends View> T v(View parentView,int id, final View.OnClickListener clickListner) {
		View childView = (T) parentView.findViewById(id);
		if (childView != null) {
			childView.setOnClickListener(clickListner);
		}
		return (T) childView;
	}

    private boolean mIsFragHidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        mIsFragHidden = hidden;
        if (hidden)
            onHide();
        else
            onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even when the fragment is already hidden, so onHide can be called
        // twice in a row.
        onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after hide then pause, resume finds the flag true and skips onShow.
        if (!mIsFragHidden) {
            onShow();
        }
    }


    public boolean isFragHidden() {
        return mIsFragHidden;
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
