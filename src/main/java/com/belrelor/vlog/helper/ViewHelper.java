/*
 * Builds and switches the placeholder views around list and page content. EmptyViewHelper collects
 * optional settings through chained setters and inflates an empty-state view in create, where a
 * zero or empty setting keeps what the layout defines. StatusViewHelper wraps a MultipleStatusView
 * and moves it between the loading, error and content states. It posts each switch to the UI
 * thread and skips it when the view already shows that state. Its retry click shows loading before
 * running the caller's retry task.
 */
package com.belrelor.vlog.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.classic.common.MultipleStatusView;
import com.belrelor.vlog.R;

public class ViewHelper {
    public static class EmptyViewHelper {
        private Context mContext;
        private int mImgRes;
        private int mImgHeight;
        private String mTxt;
        private int mTxtColor;
        private int mTxtSize;
        private int mHeight;
        private View.OnClickListener mOnClickListener;

        public EmptyViewHelper(Context context) {
            mContext = context;
        }

        public View create() {
            // Because it is inflated with no parent, the root gets no layout params from the XML,
            // so sizing depends on the parent unless setHeight supplies params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty_custom, null);
            ImageView iv = (ImageView) view.findViewById(com.belrelor.chatlib.R.id.iv);
            if (mImgRes != 0) {
                iv.setImageResource(mImgRes);
            }
            if (mImgHeight != 0) {
                // The image sits inside the inflated tree, so its layout params already exist and
                // their height can be changed in place before the view is attached.
                iv.getLayoutParams().height = mImgHeight;
            }
            TextView tv = view.findViewById(com.belrelor.chatlib.R.id.tv);
            if (!TextUtils.isEmpty(mTxt)) {
                tv.setText(mTxt);
            }
            if (mTxtColor != 0) {
                tv.setTextColor(mTxtColor);
            }
            if (mTxtSize != 0) {
                // TextView.setTextSize with one argument reads the value in sp.
                tv.setTextSize(mTxtSize);
            }
            if (mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
            if (mHeight != 0) {
                // Width always fills the parent; only the height is taken from setHeight.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
                view.setLayoutParams(lp);
            }
            return view;
        }

        public EmptyViewHelper setImgRes(int imgRes) {
            mImgRes = imgRes;
            return this;
        }

        public EmptyViewHelper setImgHeight(int imgHeight) {
            mImgHeight = imgHeight;
            return this;
        }

        public EmptyViewHelper setTxt(String txt) {
            mTxt = txt;
            return this;
        }

        public EmptyViewHelper setTxtColor(int txtColor) {
            mTxtColor = txtColor;
            return this;
        }

        public EmptyViewHelper setTxtSize(int txtSize) {
            mTxtSize = txtSize;
            return this;
        }

        public EmptyViewHelper setOnClickListener(View.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        public EmptyViewHelper setHeight(int height) {
            mHeight = height;
            return this;
        }

        public static EmptyViewHelper build(Context context) {
            return new EmptyViewHelper(context);
        }
    }

    public static class StatusViewHelper {

        /**
         * Shared by every instance and passed with the loading and error layouts so that they fill
         * the status view.
         */
        private static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        private MultipleStatusView mMultipleStatusView;

        public StatusViewHelper(View rootView, Runnable retryRunnable) {
            this((MultipleStatusView) rootView.findViewById(R.id.multipleStatusView), retryRunnable);
        }

        public StatusViewHelper(MultipleStatusView multipleStatusView, Runnable retryRunnable) {
            mMultipleStatusView = multipleStatusView;
            // Clicks that come within 1000 ms of the previous accepted click are ignored, so
            // repeated taps do not start overlapping retries.
            mMultipleStatusView.setOnRetryClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000L) {
                @Override
                public void onDebouncingClick(View view) {
                    //点击重试
                    showLoading();
                    retryRunnable.run();
                }
            });
        }

        public void showLoading() {
            // The status is read on the calling thread before the switch is posted, which avoids
            // inflating the loading layout again while it is already shown.
            if (mMultipleStatusView.getViewStatus() != MultipleStatusView.STATUS_LOADING) {
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> mMultipleStatusView.showLoading(R.layout.view_status_loading, DEFAULT_LAYOUT_PARAMS));
            }
        }

        public void showContent() {
            if (mMultipleStatusView.getViewStatus() != MultipleStatusView.STATUS_CONTENT) {
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> mMultipleStatusView.showContent());
            }
        }

        public void showError() {
            if (mMultipleStatusView.getViewStatus() != MultipleStatusView.STATUS_ERROR) {
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> mMultipleStatusView.showError(R.layout.view_status_error, DEFAULT_LAYOUT_PARAMS));
            }
        }

        /**
         * Takes the MultipleStatusView status constants; any other value leaves the view as it is.
         */
        public void observe(int state) {
            switch (state) {
                case MultipleStatusView.STATUS_LOADING:
                    showLoading();
                    break;
                case MultipleStatusView.STATUS_ERROR:
                    showError();
                    break;
                case MultipleStatusView.STATUS_CONTENT:
                    showContent();
                default:
            }
        }
    }
}
