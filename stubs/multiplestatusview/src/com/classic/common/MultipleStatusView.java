// Stand-in for MultipleStatusView (com.classic.common): a RelativeLayout whose own children are the
// content; showLoading/showEmpty/showError hide the content and show that status's view (from the
// given layout, the app:loadingView/emptyView/errorView attribute, or a plain default), showContent
// brings the content back. The retry listener goes on the status view's retry view
// (empty_retry_view, error_retry_view), or on the whole error view when it has none.
package com.classic.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    /**
     * Unlike the library, this stub has no no-network status (no showNoNetwork and no matching
     * constant), only content, loading, empty and error.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private static final int[] RETRY_IDS = {0, 0, R.id.empty_retry_view, R.id.error_retry_view};

    private final int[] layoutIds = new int[4];
    private final View[] views = new View[4];
    private final int[] viewLayoutIds = new int[4];
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        layoutIds[STATUS_CONTENT] = a.getResourceId(R.styleable.MultipleStatusView_contentView, 0);
        layoutIds[STATUS_LOADING] = a.getResourceId(R.styleable.MultipleStatusView_loadingView, 0);
        layoutIds[STATUS_EMPTY] = a.getResourceId(R.styleable.MultipleStatusView_emptyView, 0);
        layoutIds[STATUS_ERROR] = a.getResourceId(R.styleable.MultipleStatusView_errorView, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0 && layoutIds[STATUS_CONTENT] != 0) {
            LayoutInflater.from(getContext()).inflate(layoutIds[STATUS_CONTENT], this, true);
        }
        showContent();
    }

    public final int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        onRetryClickListener = listener;
        for (int status = STATUS_EMPTY; status <= STATUS_ERROR; status++) bindRetry(status);
    }

    public final void showContent() {
        showOnly(STATUS_CONTENT);
    }

    public final void showLoading() {
        show(STATUS_LOADING, layoutIds[STATUS_LOADING], null);
    }

    public final void showLoading(int layoutId, ViewGroup.LayoutParams layoutParams) {
        show(STATUS_LOADING, layoutId, layoutParams);
    }

    public final void showEmpty() {
        show(STATUS_EMPTY, layoutIds[STATUS_EMPTY], null);
    }

    public final void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        show(STATUS_EMPTY, layoutId, layoutParams);
    }

    public final void showError() {
        show(STATUS_ERROR, layoutIds[STATUS_ERROR], null);
    }

    public final void showError(int layoutId, ViewGroup.LayoutParams layoutParams) {
        show(STATUS_ERROR, layoutId, layoutParams);
    }

    private void show(int status, int layoutId, ViewGroup.LayoutParams layoutParams) {
        View view = views[status];
        if (view == null || viewLayoutIds[status] != layoutId) {
            if (view != null) removeView(view);
            view = layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, this, false) : defaultView(status);
            addView(view, layoutParams != null ? layoutParams : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            views[status] = view;
            viewLayoutIds[status] = layoutId;
            bindRetry(status);
        }
        showOnly(status);
    }

    /** Shows the status's view, or with STATUS_CONTENT every child that is not a status view. */
    private void showOnly(int status) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int of = STATUS_CONTENT;
            for (int s = STATUS_LOADING; s <= STATUS_ERROR; s++) if (views[s] == child) of = s;
            child.setVisibility(of == status ? VISIBLE : GONE);
        }
    }

    /**
     * The library falls back to its own bundled loading, empty and error layouts. This stub builds
     * a plain centred ProgressBar or TextView instead. The TextView takes the retry id, so
     * bindRetry finds it.
     */
    private View defaultView(int status) {
        FrameLayout frame = new FrameLayout(getContext());
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (status == STATUS_LOADING) {
            frame.addView(new ProgressBar(getContext()), center);
        } else {
            TextView text = new TextView(getContext());
            text.setId(RETRY_IDS[status]);
            text.setText(status == STATUS_EMPTY ? "暂无数据" : "加载失败，点击重试");
            frame.addView(text, center);
        }
        return frame;
    }

    private void bindRetry(int status) {
        View view = views[status];
        if (view == null || onRetryClickListener == null) return;
        View retry = view.findViewById(RETRY_IDS[status]);
        if (retry == null && status != STATUS_EMPTY) retry = view;
        if (retry != null) retry.setOnClickListener(onRetryClickListener);
    }
}
