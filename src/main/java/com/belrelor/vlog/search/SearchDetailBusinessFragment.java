/*
 * Loads paged business results for the query in the fragment arguments and shows them in a
 * two-column staggered grid. A pull to refresh calls refreshData(true) and load-more calls
 * refreshData(false). Each call builds its request on a cached worker thread, then posts the
 * parsed lists back through ThreadUtils.post to update the adapter. mPage holds the next page to
 * ask for, and mGeneration drops replies that a newer refresh has overtaken. On the last page a
 * tip item and the recommended businesses follow the results, and the item decoration spaces the
 * grid cells but leaves those tip and header items alone.
 */
package com.belrelor.vlog.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.widget.CommonRefreshLayout;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchDetailBusinessFragment extends BaseFragment{

    private CommonRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private SearchBusinessGridAdapter mAdapter;
    /**
     * This is the next page to request. A refresh resets it to 1 and each accepted reply advances
     * it, so the first load-more after a refresh asks for pageNum 2.
     */
    private int mPage;
    // Bumped by each refresh so results of requests started before it are dropped.
    private int mGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_refresh_rv, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    private void initView(View rootView){
        mRefreshLayout = v(rootView, R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        mRecyclerView = v(rootView, R.id.rv);
        // The grid, including the adapter's empty view, stays hidden until the first request
        // reaches onFinally.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SearchBusinessStaggeredGridItemDecoration());
    }

    private void initData(){
        mAdapter = new SearchBusinessGridAdapter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(getContext())
                .setImgRes(R.mipmap.ic_error_search_video)
                .setTxt(getString(R.string.tips_search_video_error))
                .create());
        mRecyclerView.setAdapter(mAdapter);

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void refreshData(boolean isRefresh){
        // A load-more reuses the current generation. For example, while a load-more under
        // generation 1 is in flight, a pull moves to generation 2, and the load-more reply then
        // sees 1 != 2 and is discarded.
        final int generation = isRefresh ? ++mGeneration : mGeneration;
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                if (isRefresh){
                    // The reset happens on the worker thread before pageNum is read, so a refresh
                    // always asks for page 1.
                    mPage = 1;
                }

                Map<String, String> params = new HashMap<>();
                params.put("searchText", getArguments().getString("searchText"));
                params.putAll(LocationJobService.getCommonParams());
                params.put("pageNum", String.valueOf(mPage));
                // This page size must match the 10 in the short-page check below.
                params.put("pageSize", "10");
                params.put("searchType", "2");

                NetUtil.handleResultWithException("https://api.vlog.example/MDD_API/DSP_API/search/typeMatch", params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        JSONObject dataObject = result.getJSONObject("data");
                        final int isLastPage = dataObject.getInt("isLastPage");
                        // Both lists are parsed before posting, so the main-thread block only adds
                        // finished lists.
                        final List<Business> beanList = NetUtil.analyzeList(dataObject.getString("bmsBusinesses"), Business.class);
                        final List<Business> recommendBeanList = NetUtil.analyzeList(dataObject.getString("recommendBmsBusiness"), Business.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != mGeneration){
                                    return;
                                }
                                mPage++;
                                if (isRefresh){
                                    // A refresh clears the old items, and when it has results it
                                    // puts a type 3 header item first.
                                    mAdapter.setNewData(null);
                                    if (beanList.size() > 0){
                                        Business headerBean = new Business();
                                        headerBean.setItemType(3);
                                        mAdapter.addData(headerBean);
                                    }
                                }
                                mAdapter.addData(beanList);
                                // On the last page, a type 1 tip is added if the adapter is still
                                // empty (no results and no header), otherwise a type 2 tip. The
                                // recommendations follow in both cases; a refresh with no results
                                // gives type 1 followed by the recommended businesses.
                                if (isLastPage == 1){
                                    Business emptyBean = new Business();
                                    if (mAdapter.getData().size() == 0){                    //无搜索数据的时候
                                        emptyBean.setItemType(1);
                                    }else {
                                        emptyBean.setItemType(2);
                                    }
                                    mAdapter.addData(emptyBean);
                                    mAdapter.addData(recommendBeanList);
                                }
                                // The last page, or a page shorter than 10, means there is nothing
                                // more to fetch. Passing true hides the load-more footer.
                                if (isLastPage == 1 || beanList.size() < 10){
                                    mAdapter.loadMoreEnd(true);
                                }else {
                                    mAdapter.loadMoreComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailOrCatchException() {
                        // A failed refresh is left to onFinally, which stops the refresh
                        // indicator. Only a failed load-more marks the footer as failed, and only
                        // while its generation is still current.
                        if (!isRefresh){
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (generation == mGeneration){
                                        mAdapter.loadMoreFail();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinally() {
                        // This is not checked against the generation, so even a stale request
                        // stops the refresh indicator and reveals the grid.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshLayout.finishRefresh();
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });

    }

    class SearchBusinessStaggeredGridItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The outer offset is 14dp minus 4dp in pixels, and the inner offset is 4dp. Adjacent
         * cells in the two columns therefore sit 8dp apart, and each outer edge gets 10dp. These
         * fields read the enclosing fragment's resources, so the decoration has to be built while
         * the fragment is attached.
         */
        private int mOutSide = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp) - getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp);
        private int mInSide = getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp);

        public SearchBusinessStaggeredGridItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int index = params.getSpanIndex();

            BaseQuickAdapter adapter = (BaseQuickAdapter)parent.getAdapter();
            int position = params.getViewAdapterPosition();
            int type = adapter.getItemViewType(position);
            // Tip/header item types and the adapter's header, loading, footer and empty views get no offsets
            if (type == 3 || type == 2
                    || type == 1 || type == 546
                    || type == 273 || type == 819
                    || type == 1365)
            {
                return ;
            }

            // Only cells in the first row get a top offset, meaning a position below spanCount
            // that equals its span index, such as position 1 in span 1.
            if (position < spanCount) {
                if (position == index) {
                    outRect.top = mOutSide;
                }
            }

            // With two spans, span 0 is the left column, with the outer offset on its left and the
            // inner one on its right; span 1 is the mirror image.
            if (index%spanCount == 0) {
                outRect.left = mOutSide;
                outRect.right = mInSide;
            }else {
                outRect.left = mInSide;
                outRect.right = mOutSide;
            }

            outRect.bottom = mOutSide;
        }
    }

    /**
     * The query is stored in the arguments, and refreshData reads it on every request.
     */
    public static SearchDetailBusinessFragment newInstance(String searchKey){
        SearchDetailBusinessFragment fragment = new SearchDetailBusinessFragment();
        Bundle arguments = new Bundle();
        arguments.putString("searchText", searchKey);
        fragment.setArguments(arguments);
        return fragment;
    }

}
