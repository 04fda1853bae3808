/*
 * Shows video search results for the search text in the fragment's arguments in a two-column
 * staggered grid, requesting pages of 10 with search type 1. A refresh clears the list and, when
 * the page has videos, adds a type 2 notice row first; when the server flags the last page, a
 * notice row (type 3 if the list is empty, type 4 otherwise) is followed by recommended videos.
 * After each batch is added, the snapshot image of every new video is preloaded and, if its
 * intrinsic size differs from the stored width and height, the item is updated and its image
 * repainted. An inner item decoration spaces the grid cells and leaves notice and other special
 * view types without offsets.
 */
package com.belrelor.vlog.search;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.britetix.util.MeasureUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.widget.CommonRefreshLayout;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchDetailVideoFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Page to request on the next load-more; advanced to page + 1 only after a successful
     * response.
     */
    private int mPage;
    private SearchVideoGridAdapter mAdapter;
    private CommonRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned unattached.
        return inflater.inflate(R.layout.view_refresh_rv, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    private void initView(View view) {
        mRefreshLayout = v(view, R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });

        mRecyclerView = v(view, R.id.rv);
        // Hidden until the first request finishes; onFinally shows it after success or failure.
        mRecyclerView.setVisibility(View.INVISIBLE);

        // Two columns; the item decoration reads this span count to pick each cell's margins.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SearchVideoStaggeredGridItemDecoration());
    }

    private void initData() {
        mAdapter = new SearchVideoGridAdapter(null);
        // Cell width is the screen width minus three gaps (left, middle and right) split over two
        // columns, matching the decoration's margins. If the spacing resolves to 42px on a 1080px
        // screen, (1080 - 126) / 2 = 477px.
        mAdapter.setItemWidth((MeasureUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp) * 3) / 2);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper
                .build(getContext())
                .setImgRes(R.mipmap.ic_error_search_video)
                .setTxt(getString(R.string.tips_search_video_error))
                .create());

        mRecyclerView.setAdapter(mAdapter);

        // Posted so the automatic refresh runs after the current main-thread work, once the view
        // and adapter are set up.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * isRefresh true requests page 1 and replaces the list; false appends the page in mPage.
     */
    private void refreshData(final boolean isRefresh) {
        // The requested page is chosen here on the main thread, and the page counter advances
        // only after a successful response.
        final int page = isRefresh ? 1 : mPage;
        // The request runs off the main thread; every adapter and view change is posted back.
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("searchText", getArguments().getString("searchText"));
                // Later puts overwrite equal keys, so a location parameter with the same key would
                // replace searchText, while pageNum, pageSize and searchType always win over
                // location parameters.
                map.putAll(LocationJobService.getCommonParams());
                map.put("pageNum", String.valueOf(page));
                map.put("pageSize", "10");
                map.put("searchType", "1");
                NetUtil.handleResultWithException("https://w.shop.example/MDD_API/DSP_API/search/typeMatch", map, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        JSONObject data = result.getJSONObject("data");
                        // isLastPage is compared with 1 below; videos holds this page's results
                        // and recommendBmsVideos the extra list shown only on the last page.
                        final int isLastPage = data.getInt("isLastPage");
                        String videos = data.getString("videos");
                        final List<Video> beanList = NetUtil.analyzeList(videos, Video.class);
                        String recommendBmsVideos = data.getString("recommendBmsVideos");
                        final List<Video> recommendBeanList = NetUtil.analyzeList(recommendBmsVideos, Video.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Page counter and adapter are updated together on the main
                                // thread.
                                mPage = page + 1;
                                if (isRefresh) {
                                    mAdapter.setNewData(null);
                                    // The type 2 notice heads the list only on a refresh that
                                    // returned videos.
                                    if (beanList.size() > 0) {
                                        Video noticeVideo = new Video();
                                        noticeVideo.setItemType(2);
                                        mAdapter.addData(noticeVideo);
                                    }
                                }
                                // Start of this batch in the adapter, so the preload loop below
                                // visits only rows added now.
                                int position = mAdapter.getData().size();
                                mAdapter.addData(beanList);
                                // On the last page the notice type depends on the whole list. A
                                // refresh with no videos leaves it empty and gives type 3;
                                // otherwise type 4. The recommended videos follow the notice.
                                if (isLastPage == 1) {
                                    Video noticeVideo = new Video();
                                    if (mAdapter.getData().size() == 0) {
                                        noticeVideo.setItemType(3);
                                    } else {
                                        noticeVideo.setItemType(4);
                                    }
                                    mAdapter.addData(noticeVideo);
                                    mAdapter.addData(recommendBeanList);
                                }
                                // Load-more stops on the last page or on a short page; 7 videos
                                // without the flag still ends it.
                                if (isLastPage == 1 || beanList.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // The item count can exceed the data size (for example the
                                // load-more footer); those positions give a null item and are
                                // skipped.
                                for (; position < mAdapter.getItemCount(); position++) {
                                    int itemViewType = mAdapter.getItemViewType(position);
                                    switch (itemViewType) {
                                        // Notice rows have no snapshot to preload.
                                        case 2:
                                        case 3:
                                        case 4:
                                            break;
                                        default:
                                            if (mAdapter.getItem(position) == null) {
                                                continue;
                                            }
                                            // Index and item are captured so the asynchronous
                                            // callback can check the row still holds the same
                                            // video.
                                            final int index = position;
                                            final Video item = mAdapter.getItem(position);
                                            Glide.with(MDDApplication.getInstance())
                                                    .asDrawable()
                                                    .load(mAdapter.getItem(position).getCloudFileSnapshot10Url())
                                                    .listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            // A failed load is ignored and the stored size stays
                                                            // as it was; returning false lets Glide handle the
                                                            // failure as usual.
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            // If a refresh or load replaced the row meanwhile,
                                                            // the loaded size belongs to another item and is
                                                            // dropped.
                                                            if (mAdapter.getItem(index) != item) {
                                                                return false;
                                                            }
                                                            int width = resource.getIntrinsicWidth();
                                                            int height = resource.getIntrinsicHeight();
                                                            // Only a changed size updates the item, and the "iv"
                                                            // payload repaints just the image instead of
                                                            // rebinding the whole cell.
                                                            if (mAdapter.getItem(index).getWidth() != width || mAdapter.getItem(index).getHeight() != height) {
                                                                mAdapter.getItem(index).setWidth(resource.getIntrinsicWidth());
                                                                mAdapter.getItem(index).setHeight(resource.getIntrinsicHeight());

                                                                mAdapter.notifyItemChanged(index, "iv");
                                                            }
                                                            return false;
                                                        }
                                                    }).preload();
                                            break;
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailOrCatchException() {
                        // Refresh failures keep the current list; load-more failures switch the
                        // footer to its failed state.
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinally() {
                        // Runs after success or failure, so the indicator always stops and the
                        // grid becomes visible.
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

    /**
     * The search text goes into the arguments because refreshData reads it there on every request.
     */
    public static SearchDetailVideoFragment newInstance(String searchText) {
        SearchDetailVideoFragment fragment = new SearchDetailVideoFragment();
        Bundle args = new Bundle();
        args.putString("searchText", searchText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inner class, so the spacing is read from the enclosing fragment's resources when the
     * decoration is created in initView.
     */
    class SearchVideoStaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpacing = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);

        public SearchVideoStaggeredGridItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The casts rely on the staggered grid manager and BaseQuickAdapter set in initView
            // and initData.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int spanIndex = layoutParams.getSpanIndex();
            BaseQuickAdapter baseQuickAdapter = ((BaseQuickAdapter) parent.getAdapter());

            // 这里做了多种布局的兼容
            int layoutPosition = layoutParams.getViewAdapterPosition();
            int itemViewType = baseQuickAdapter.getItemViewType(layoutPosition);
            // The listed view types, including the notice types 2, 3 and 4, get no offsets; every
            // other row is treated as a video cell.
            switch (itemViewType) {
                case 2:
                case 3:
                case 4:
                case 273:
                case 546:
                case 819:
                case 1365:
                    break;
                default:
                    // 为保证效果美观：上面和左右留出间隙
                    if (layoutPosition < spanCount) {
                        if (layoutPosition == spanIndex) {
                            outRect.top = mSpacing;
                        }
                    }
                    // The left column gets full left and half right spacing, the right column the
                    // reverse, so the middle gap adds up to one full spacing; with 42px spacing
                    // that is 42 and 21 on the left cell, 21 and 42 on the right.
                    if (spanIndex % spanCount == 0) {
                        outRect.left = mSpacing;
                        outRect.right = mSpacing / 2;
                    } else {
                        outRect.left = mSpacing / 2;
                        outRect.right = mSpacing;
                    }
                    // Every video cell gets bottom spacing, which also separates rows.
                    outRect.bottom = mSpacing;
                    break;
            }
        }
    }
}
