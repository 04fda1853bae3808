/*
 * Shows a centered confirmation dialog with a title, body text, tip line, optional custom view and
 * up to two buttons, all configured before display. Callers chain setters on the nested Builder,
 * which passes each value into one new fragment and then shows it under the fixed tag "alert",
 * first dismissing any fragment already holding that tag. The stored fields are read only in
 * initView, which runs from onViewCreated, so values must be set before the view is created. A
 * click on either button always dismisses the dialog and then forwards the click to the caller's
 * listener for that button, if one was given.
 */
package com.belrelor.vlog.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.vlog.R;

/**
 * 描述：提示弹窗
 */

public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Optional texts. Each matching TextView is made visible and filled only when its string is
     * non-empty; otherwise it keeps the visibility and text declared in the layout.
     */
    private String mTitle;
    private String mContent;
    private String mTips;
    /**
     * Caller-supplied view placed inside lyt_content. It must not already have a parent, since
     * ViewGroup.addView throws IllegalStateException for a child that has one.
     */
    private View mContentView;

    /**
     * Both buttons are shown by default. A null or empty label keeps the button text defined in
     * the layout.
     */
    private boolean mIsShowConfirm = true;
    private String mConfirmStr;
    /**
     * Runs after the dialog has already been asked to dismiss. When it is null, the button only
     * closes the dialog.
     */
    private View.OnClickListener mOnConfirmClickListener;

    private boolean mIsShowCancel = true;
    private String mCancelStr;
    private View.OnClickListener mOnCancelClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_alert, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    /**
     * Each block touches its view only when there is something to show. A dialog with only content
     * set therefore leaves the title and tips exactly as the layout declares them.
     */
    private void initView(View view) {
        if (!TextUtils.isEmpty(mTitle)) {
            TextView titleTv = v(view, R.id.tv_title);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            TextView contentTv = v(view, R.id.tv_content);
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(mContent);
        }

        if (!TextUtils.isEmpty(mTips)) {
            TextView tipsTv = v(view, R.id.tv_tips);
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(mTips);
        }

        if (mContentView != null) {
            FrameLayout contentView = v(view, R.id.lyt_content);
            contentView.addView(mContentView);
        }

        if (mIsShowConfirm) {
            // The fragment, as the View.OnClickListener, is handed to v together with the button
            // id, and onClick tells confirm and cancel apart by that id.
            TextView confirmTv = v(view, R.id.tv_confirm, this);
            confirmTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mConfirmStr)) {
                confirmTv.setText(mConfirmStr);
            }
        }

        if (mIsShowCancel) {
            TextView cancelTv = v(view, R.id.tv_cancel, this);
            cancelTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCancelStr)) {
                cancelTv.setText(mCancelStr);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first and uses the state-loss variant, so a click arriving after the
        // activity has saved its state does not throw. The caller's listener still runs
        // afterwards.
        dismissAllowingStateLoss();
        // Ids other than the two buttons fall through, so such a click only dismisses the dialog.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                break;
            case R.id.tv_confirm:
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
        // background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        m.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // The width is 80% of the screen, multiplying before dividing: a 1080 px wide screen gives
        // 1080 * 4 / 5 = 864 px. The height follows the content.
        p.width = ScreenUtils.getScreenWidth() * 4 / 5;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    /**
     * Entry point for the chained setup; nothing is displayed until Builder.show is called.
     */
    public static Builder build(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * Every setter writes straight into the single fragment created in the constructor. Using the
     * Builder again after show would change that same instance.
     */
    public static class Builder {
        FragmentManager mFragmentManager;
        AlertDialogFragment mAlertDialogFragment;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
            mAlertDialogFragment = new AlertDialogFragment();
        }

        public Builder setTitle(String title) {
            mAlertDialogFragment.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            mAlertDialogFragment.setContent(content);
            return this;
        }

        public Builder setTips(String tips) {
            mAlertDialogFragment.setTips(tips);
            return this;
        }

        public Builder setContentView(View contentView) {
            mAlertDialogFragment.setContentView(contentView);
            return this;
        }

        public Builder setShowConfirm(boolean isShowConfirm) {
            mAlertDialogFragment.setShowConfirm(isShowConfirm);
            return this;
        }

        public Builder setConfirmStr(String confirmStr) {
            mAlertDialogFragment.setConfirmStr(confirmStr);
            return this;
        }

        public Builder setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
            mAlertDialogFragment.setOnConfirmClickListener(onConfirmClickListener);
            return this;
        }

        public Builder setShowCancel(boolean isShowCancel) {
            mAlertDialogFragment.setShowCancel(isShowCancel);
            return this;
        }

        public Builder setCancelStr(String cancelStr) {
            mAlertDialogFragment.setCancelStr(cancelStr);
            return this;
        }

        public Builder setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
            mAlertDialogFragment.setOnCancelClickListener(onCancelClickListener);
            return this;
        }

        /**
         * Forwards to DialogFragment.setCancelable, which decides whether the back key and touches
         * outside the dialog close it.
         */
        public Builder setCancelable(boolean cancelable) {
            mAlertDialogFragment.setCancelable(cancelable);
            return this;
        }

        public AlertDialogFragment show() {
            // Only one alert is kept at a time. A previous fragment under the tag is dismissed on
            // the UI thread through blankj's ThreadUtils before the new one is shown. The cast
            // assumes that fragment is an AlertDialogFragment.
            Fragment alert = mFragmentManager.findFragmentByTag("alert");
            if (alert != null) {
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(((AlertDialogFragment)alert)::dismissAllowingStateLoss);
            }
            // When already on the main looper, the dialog is shown directly; otherwise the show
            // call is handed to ThreadUtils.post.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mAlertDialogFragment.show(mFragmentManager, "alert");
            } else {
                ThreadUtils.post(() -> mAlertDialogFragment.show(mFragmentManager, "alert"));
            }
            // The instance is returned at once, even when showing was deferred, so its view may
            // not exist yet.
            return mAlertDialogFragment;
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setShowConfirm(boolean showConfirm) {
        mIsShowConfirm = showConfirm;
    }

    public void setConfirmStr(String confirmStr) {
        mConfirmStr = confirmStr;
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public void setShowCancel(boolean showCancel) {
        mIsShowCancel = showCancel;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }
}
