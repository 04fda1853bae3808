/*
 * FrameLayout that wraps a refresh layout, a RecyclerView and empty-state views from a
 * data-binding layout, and links them to a page-based RefreshLoadMoreListener. initAttrs reads the
 * XML attributes and then calls initView, which inflates the layout, sets the localized header
 * texts and routes pull-to-refresh and load-more gestures to the listener. The caller answers each
 * request with setPage. The shared fields page and isRefresh decide whether the new data replaces
 * or extends the adapter's list and which refresh or load-more state is closed. Empty data shows
 * the empty views and turns off load more.
 */
package com.belrelor.chatlib.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.databinding.LayoutCustomPulltorefreshBinding;

import java.util.ArrayList;

/**
 * 封装 PullToRefresh 的方法
 *
 */
public class CustomPullToRefresh extends FrameLayout {
    public CustomPullToRefresh(@NonNull Context context) {
        super(context);
        // With no attributes, initAttrs skips all reading, so every boolean flag stays false and
        // emptyDrawable stays null; a view built in code neither auto-refreshes nor shows an empty
        // image.
        initAttrs(context, null);
    }

    public CustomPullToRefresh(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomPullToRefresh(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomPullToRefresh);
            // These are the XML defaults: auto refresh, auto load more, empty image and image tip
            // on; empty text and load more on short content off.
            enableAutoRefresh = ta.getBoolean(R.styleable.CustomPullToRefresh_EnableAutoRefresh, true);
            enableAutoLoadMore = ta.getBoolean(R.styleable.CustomPullToRefresh_EnableAutoLoadMore, true);
            enableEmptyImgTip = ta.getBoolean(R.styleable.CustomPullToRefresh_EnableEmptyImgTip, true);
            enableEmptyImg = ta.getBoolean(R.styleable.CustomPullToRefresh_EnableEmptyImg, true);
            enableEmptyString = ta.getBoolean(R.styleable.CustomPullToRefresh_EnableEmptyText, false);

            if (ta.hasValue(R.styleable.CustomPullToRefresh_EmptyImg)) {
                emptyDrawable = ta.getDrawable(R.styleable.CustomPullToRefresh_EmptyImg);
            } else {
                // When no EmptyImg attribute is given, the built-in img_empty_list drawable is
                // used.
                emptyDrawable = context.getDrawable(R.mipmap.img_empty_list);
            }

            if (ta.hasValue(R.styleable.CustomPullToRefresh_EmptyString)) {
                emptyString = ta.getString(R.styleable.CustomPullToRefresh_EmptyString);
            }

            if (ta.hasValue(R.styleable.CustomPullToRefresh_EmptyImgTip)) {
                emptyImgTip = ta.getString(R.styleable.CustomPullToRefresh_EmptyImgTip);
            }

            enableLoadMoreWhenContentNullFull = ta.getBoolean(R.styleable.CustomPullToRefresh_EnableLoadMoreWhenContentNullFull, false);
            ta.recycle();
        }


        // initView must run after all attributes are read, because it copies them into the views
        // and the refresh layout.
        initView();
    }

    /**
     * 加载本地化文本
     */
    private void initLanguage() {
        // These are static fields of ClassicsHeader, so every instance of this view overwrites
        // them for the whole process.
        ClassicsHeader.REFRESH_HEADER_PULLING = getContext().getString(R.string.pull_to_refresh_1);

        ClassicsHeader.REFRESH_HEADER_REFRESHING = getContext().getString(R.string.pull_to_refresh_2);

        ClassicsHeader.REFRESH_HEADER_LOADING = getContext().getString(R.string.pull_to_refresh_3);

        ClassicsHeader.REFRESH_HEADER_RELEASE = getContext().getString(R.string.pull_to_refresh_4);

        ClassicsHeader.REFRESH_HEADER_FINISH = getContext().getString(R.string.pull_to_refresh_5);

        ClassicsHeader.REFRESH_HEADER_FAILED = getContext().getString(R.string.pull_to_refresh_6);

        // The localized word is wrapped in single quotes so that a date-format pattern treats it
        // as literal text in front of the M-d HH:mm month, day, hour and minute part.
        ClassicsHeader.REFRESH_HEADER_UPDATE = "'" + getContext().getString(R.string.pull_to_refresh_7) + "'M-d HH:mm";

        ClassicsHeader.REFRESH_HEADER_SECONDARY = getContext().getString(R.string.pull_to_refresh_8);
    }

    private LayoutCustomPulltorefreshBinding binding;

    /**
     * Field initializers run after super() and before the constructor body, so getContext() is
     * already usable here and initAttrs can later override both defaults.
     */
    private String emptyString = getContext().getString(R.string.pull_to_refresh_no_data);
    private Drawable emptyDrawable;
    private boolean enableEmptyString;
    private boolean enableEmptyImg;
    private boolean enableAutoRefresh;
    private boolean enableAutoLoadMore;
    private boolean enableEmptyImgTip;
    private boolean enableLoadMoreWhenContentNullFull;
    private int emptyRes;
    private String emptyImgTip = getContext().getString(R.string.pull_to_refresh_no_data);

    private RecyclerView.LayoutManager manager;
    private RecyclerView.Adapter adapter;
    private RefreshLoadMoreListener listener;

    /**
     * page is the last page passed in through setPage or setNewPage. isRefresh records whether the
     * latest gesture was a refresh, and setPage uses it to choose between replacing and appending.
     */
    private Page page;
    private boolean isRefresh;

    private void initView() {
        binding = LayoutCustomPulltorefreshBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initLanguage();

        if (emptyDrawable != null) binding.imgEmpty.setImageDrawable(emptyDrawable);
        if (!TextUtils.isEmpty(emptyString)) binding.tvEmpty.setText(emptyString);
        if (!TextUtils.isEmpty(emptyImgTip)) binding.imgTip.setText(emptyImgTip);

        // Uses the flag read from XML at this point; calling setEnableAutoRefresh later does not
        // reach this call.
        if (enableAutoRefresh) binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableAutoLoadMore(enableAutoLoadMore);
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(enableLoadMoreWhenContentNullFull);

        binding.refreshLayout.setOnMultiListener(new OnMultiListener() {


            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                // Releasing the header hides any empty state and turns load more back on before
                // new data arrives.
                showEmpty(false);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more does nothing until a page has been set or once the last page reported
                // no more data. For example, pageNum 2 with hasMore true asks the listener for
                // page 3.
                if (page == null || !page.hasMore()) return;

                // Marks the next setPage as an append.
                isRefresh = false;
                if (listener != null) {
                    listener.onLoadMore(CustomPullToRefresh.this, page.getPageNum() + 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the next setPage as a replacement, even when the page it delivers has a
                // pageNum above 1.
                isRefresh = true;

                if (listener != null) {
                    listener.onRefresh(CustomPullToRefresh.this);
                }
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }


        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        binding.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.manager = manager;
        binding.setLayoutManager(manager);
    }

    public void setListener(RefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 操作当前的 page 对象
     *
     * @param page 当前页对象
     */
    public void setPage(Page page) {
        this.page = page;
        // The page is stored first; for a null adapter or one that is not a BaseQuickAdapter,
        // nothing else happens, and the refresh and load-more states stay open.
        if (adapter == null || !(adapter instanceof BaseQuickAdapter)) return;

        // Replace branch, taken after a refresh or for page 1; otherwise the data is appended. For
        // example, a load-more reply with pageNum 3 appends.
        if (isRefresh || page.getPageNum() == 1) {
            ((BaseQuickAdapter) adapter).setNewData(page.getData());
            // this.page is already updated, so finishRefresh sets the no-more-data flag from this
            // page's hasMore.
            finishRefresh();

            // A null list and an empty list both show the empty state and disable load more.
            if (page.getData() == null) {
                showEmpty(true);
            } else if (page.getData().size() == 0) {
                showEmpty(true);
            } else if (page.getPageNum() == 1) {
                showEmpty(false);

                if (!page.hasMore()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            ((BaseQuickAdapter) adapter).addData(page.getData() == null ? new ArrayList<>(): page.getData());
            if (page.hasMore()) {
                finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }

    /**
     * Replaces the adapter data without checking isRefresh or the page number, so the adapter must
     * already be a BaseQuickAdapter. It does not finish the refresh or touch the empty views.
     */
    public void setNewPage(Page page) {
        this.page = page;
        ((BaseQuickAdapter) adapter).setNewData(page.getData());
        binding.refreshLayout.setNoMoreData(!this.page.hasMore());
    }

    /**
     * 切换空视图的显示状态
     */
    private void showEmpty(boolean value) {
        // Shows only the empty views whose flags are on and leaves the rest unchanged. Hiding uses
        // INVISIBLE, so the views keep their layout space.
        if (value) {
            binding.refreshLayout.setEnableLoadMore(false);
            if (enableEmptyImg) {
                binding.imgEmpty.setVisibility(VISIBLE);
            }

            if (enableEmptyImgTip) {
                binding.imgTip.setVisibility(VISIBLE);
            }

            if (enableEmptyString) {
                binding.tvEmpty.setVisibility(VISIBLE);
            }

        } else {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.imgEmpty.setVisibility(INVISIBLE);
            binding.tvEmpty.setVisibility(INVISIBLE);
            binding.imgTip.setVisibility(INVISIBLE);
        }
    }

    public void finishRefresh() {
        // A delay of 0 closes the header at once; the no-more-data flag is updated only when a
        // page is known.
        binding.refreshLayout.finishRefresh(0);
        if (page != null) binding.refreshLayout.setNoMoreData(!page.hasMore());
    }

    /**
     * For callers that end a refresh with no data: closes the header, marks no more data and shows
     * the empty state.
     */
    public void finishRefreshAndShowEmpty() {
        binding.refreshLayout.finishRefresh(0);
        binding.refreshLayout.setNoMoreData(true);
        showEmpty(true);
    }

    public void finishLoadMore() {
        binding.refreshLayout.finishLoadMore(0);
    }

    public interface RefreshLoadMoreListener {
        void onRefresh(CustomPullToRefresh view);

        void onLoadMore(CustomPullToRefresh view, int pageNum);
    }

    public void setEmptyDrawable(int empty) {
        emptyRes = empty;
        // Changes the image right away; emptyRes only records the resource id.
        binding.imgEmpty.setImageResource(empty);
    }

    public void setEmptyString(String emptyString) {
        this.emptyString = emptyString;
        binding.tvEmpty.setText(emptyString);
    }

    public void setEnableEmptyImg(boolean imgEnable) {
        // Takes effect on the next showEmpty(true) call and does not change views that are already
        // visible.
        this.enableEmptyImg = imgEnable;
    }

    public void setEnableEmptyString(boolean stringEnable) {
        this.enableEmptyString = stringEnable;
    }

    public void autoRefresh() {
        // When the refresh layout reports that it did not start an auto refresh, the listener is
        // called directly so data still loads. This path requires a listener to be set.
        if (!binding.refreshLayout.autoRefresh()) {
            listener.onRefresh(this);
        }
    }

    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        binding.recyclerView.addItemDecoration(decoration);
    }

    public void setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
        binding.refreshLayout.setEnableAutoLoadMore(enable);
    }

    public void setEnableAutoRefresh(boolean enable) {
        // Only stores the flag; initView already ran from the constructor.
        enableAutoRefresh = enable;
    }

    public void setEnableEmptyImgTip(boolean enable) {
        enableEmptyImgTip = enable;
    }

    public void setEmptyImgTip(String tip) {
        emptyImgTip = tip;
        binding.imgTip.setText(tip);
    }

    public void enableLoadMore(boolean enable) {
        binding.refreshLayout.setEnableLoadMore(enable);
    }

    public void enableRefresh(boolean enable) {
        binding.refreshLayout.setEnableRefresh(enable);
    }

    public void emptyViewShowCenter() {
        // The cast requires relativeEmpty's parent in the layout to be a RelativeLayout. Centering
        // vertically and clearing the top margin moves the empty views to the middle.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.relativeEmpty.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.topMargin = 0;
        binding.relativeEmpty.setLayoutParams(lp);
    }

    public View getView(int id) {
        // Searches only inside this view's inflated layout and returns null when the id is absent.
        return binding.getRoot().findViewById(id);
    }

    public View getEmptyParent() {
        return binding.relativeEmpty;
    }
}
