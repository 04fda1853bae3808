/*
 * Shows two kinds of dialog fragment. The static helpers pick a success, failure or warning icon
 * and pass it, with a text and a display time, to InfoDialogFragment.show. That method moves to
 * the main looper when needed, packs the values into the arguments bundle and adds a fragment that
 * dismisses itself after the delay. ProgressDialogFragment shows a titled progress bar kept under
 * one tag. showDialog dismisses any earlier instance found under that tag and returns the new one,
 * so the caller can push progress values into it.
 */
package com.belrelor.common.util;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.britetix.util.MeasureUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.R;
import com.belrelor.common.base.BaseDialogFragment;

public class CommonDialogUtil {

    /**
     * Arguments key for the auto-dismiss delay in milliseconds, written by showInMain and read in
     * onViewCreated.
     */
    public static final String EXTRA_SHOW_TIME = "time_millis";
    /**
     * Delay used by the overloads that take no time, so those dialogs close about one second after
     * their view is built.
     */
    public static final int DEFAULT_SHOW_TIME_MILLIS = 1000;

    public static void showSuccessInfoDialog(FragmentManager fragmentManager, String info) {
        InfoDialogFragment.show(fragmentManager, R.mipmap.ty_chenggong_icon_nor, info, DEFAULT_SHOW_TIME_MILLIS);
    }

    public static void showFailInfoDialog(FragmentManager fragmentManager, String info) {
        InfoDialogFragment.show(fragmentManager, R.mipmap.ty_cuowu_icon_nor, info, DEFAULT_SHOW_TIME_MILLIS);
    }

    public static void showWarningInfoDialog(FragmentManager fragmentManager, String info) {
        InfoDialogFragment.show(fragmentManager, R.mipmap.ty_jinggao_icon_nor, info, DEFAULT_SHOW_TIME_MILLIS);
    }

    /**
     * Same as the short overloads but with a caller-chosen delay; for example 3000 keeps the
     * dialog for about three seconds.
     */
    public static void showSuccessInfoDialog(FragmentManager fragmentManager, String info,int showTimeMillis) {
        InfoDialogFragment.show(fragmentManager, R.mipmap.ty_chenggong_icon_nor, info, showTimeMillis);
    }

    public static void showFailInfoDialog(FragmentManager fragmentManager, String info,int showTimeMillis) {
        InfoDialogFragment.show(fragmentManager, R.mipmap.ty_cuowu_icon_nor, info, showTimeMillis);
    }

    public static void showWarningInfoDialog(FragmentManager fragmentManager, String info,int showTimeMillis) {
        InfoDialogFragment.show(fragmentManager, R.mipmap.ty_jinggao_icon_nor, info, showTimeMillis);
    }

    public static class InfoDialogFragment extends DialogFragment {
        private int showTimeMillis;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.common_fragment_dialog_info, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            ImageView iv = view.findViewById(R.id.iv);
            // The arguments must hold icRes, info and the delay; showInMain sets all three before
            // the fragment is added.
            iv.setImageResource(getArguments().getInt("icRes"));
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(getArguments().getString("info"));
            // The timer starts when the view is created. dismissAllowingStateLoss lets it close
            // the dialog even if the host has already saved its state.
            int showTimeMillis = getArguments().getInt(EXTRA_SHOW_TIME);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            }, showTimeMillis);

        }

        @Override
        public void onStart() {
            super.onStart();
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0f;
            lp.flags = lp.flags | 2;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);//去掉dialog黑色背景
            // Square window half the screen width; on a 1080 px wide screen that gives 540 by 540.
            int size = MeasureUtils.getScreenWidth() / 2;
            window.setLayout(size, size);
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

        /**
         * On the main looper it calls showInMain directly; from any other thread it defers the
         * same call through ThreadUtils.post.
         */
        public static void show(final FragmentManager fragmentManager, int iconRes, String info, int showTimeMillis) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showInMain(fragmentManager, iconRes, info, showTimeMillis);
            } else {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        showInMain(fragmentManager, iconRes, info, showTimeMillis);
                    }
                });
            }
        }

        /**
         * The tag "info" is not looked up first, so several info dialogs can be on screen at once.
         */
        private static void showInMain(FragmentManager fragmentManager, int iconRes, String info, int showTimeMillis) {
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("icRes", iconRes);
            bundle.putString("info", info);
            bundle.putInt(EXTRA_SHOW_TIME, showTimeMillis);
            infoDialogFragment.setArguments(bundle);
            infoDialogFragment.show(fragmentManager, "info");
        }

    }

    //loading progressDialog START

    public static class ProgressDialogFragment extends BaseDialogFragment {
        /**
         * Tag under which showDialog looks for an earlier instance to dismiss before adding a new
         * one.
         */
        public static String TAG_PROGRESS = "progress";
        private ProgressBar mProgressBar;
        private TextView mTitleTv;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.common_fragment_dialog_progress, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            initView(view);
            initData();

        }

        private void initView(View view) {
            mTitleTv = v(view, R.id.tv_title);
            mProgressBar = v(view, R.id.progressBar);
            // With a maximum of 100, setProgress takes a percentage; 45 fills the bar to 45
            // percent.
            mProgressBar.setMax(100);
        }

        private void initData() {
            String title = getArguments().getString("title");
            mTitleTv.setText(title);
        }

        /**
         * Does nothing until initView has run, so values set before the view exists are dropped.
         */
        public void setProgress(int progress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Clears the window background and sizes the dialog to its content, centered on the
            // screen.
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }

        /**
         * Builds the new fragment with its title before replacing any ProgressDialogFragment found
         * under TAG_PROGRESS. The returned instance is the handle for setProgress.
         */
        public static ProgressDialogFragment showDialog(FragmentManager fragmentManager, String title) {
            ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            progressDialogFragment.setArguments(bundle);
            Fragment fragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG_PROGRESS);
            if (fragment != null && fragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
            }
            progressDialogFragment.show(fragmentManager, ProgressDialogFragment.TAG_PROGRESS);
            return progressDialogFragment;
        }
    }

    //loading progressDialog END
}
