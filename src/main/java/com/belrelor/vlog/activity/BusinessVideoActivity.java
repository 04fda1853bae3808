/*
 * Shows one business's videos as a two-column grid that loads page by page through a
 * pull-to-refresh list. The business id arrives as an intent extra written by start. Each refresh
 * or load-more calls getPage, which asks VideoViewModel for that page and hands the result back to
 * the list. When the first page fails, a status helper shows an error view, and its retry action
 * starts a new refresh. Tapping a cell opens VideoActivity with every loaded video and the tapped
 * position.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.VideoGridAdapter;
import com.belrelor.vlog.databinding.ActivityBusinessVideoBinding;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.viewmodel.VideoViewModel;

import java.util.ArrayList;

public class BusinessVideoActivity extends BaseDataBindingActivity<ActivityBusinessVideoBinding, VideoViewModel> {
    /**
     * Intent key read by initIntentData and written by start, so both sides use this one constant.
     */
    public static final String EXTRA_BUSINESS_ID = "businessId";
    private String businessId;
    private VideoGridAdapter adapter;
    private ViewHelper.StatusViewHelper statusViewHelper;

    @Override
    protected Class<VideoViewModel> getViewModelClass() {
        return VideoViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_video;
    }

    @Override
    protected void initIntentData(Intent intent) {
        // Null if the activity is started without the extra; it is passed unchanged to every page
        // request.
        businessId = intent.getStringExtra(EXTRA_BUSINESS_ID);
    }

    @Override
    protected void initTrendsView() {

    }

    @Override
    protected void initStaticView() {
        // The adapter starts with no data; items arrive only through the refresh list's setPage.
        adapter = new VideoGridAdapter(null);
        adapter.setShowSign(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes every item loaded so far plus the tapped index, so VideoActivity can open
                // at that video within the list.
                VideoActivity.start(getActivity(), (ArrayList<Video>) BusinessVideoActivity.this.adapter.getData(), position);
            }
        });
        mBinding.refreshLayout.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.refreshLayout.setItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp), true));
        mBinding.refreshLayout.setAdapter(adapter);
        // The retry runnable starts a refresh and switches back to the content view at once,
        // without waiting for the result.
        statusViewHelper = new ViewHelper.StatusViewHelper(mBinding.getRoot(), new Runnable() {
            @Override
            public void run() {
                mBinding.refreshLayout.autoRefresh();
                statusViewHelper.showContent();
            }
        });
        statusViewHelper.showContent();
        mBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh view) {
                // Pull-down always asks for page 1.
                getPage(view, 1);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh view, int pageIndex) {
                getPage(view, pageIndex);
            }
        });
    }

    /**
     * 获取数据
     *
     * @param view
     * @param pageNum
     */
    private void getPage(final CustomPullToRefresh view, int pageNum) {
        // Each call observes a new LiveData from the view model, with the activity as lifecycle
        // owner.
        mViewModel.getBusinessVideoPage(pageNum, businessId, getActivity()).observe(getActivity(), new Observer<Page<Video>>() {
            @Override
            public void onChanged(Page<Video> videoPage) {
                // Content is shown before success is checked, so a later success hides an earlier
                // error view.
                statusViewHelper.showContent();
                if (videoPage.isSuccess()) {
                    view.setPage(videoPage);
                } else {
                    // Only a failed first page replaces the list with the error view; a failed
                    // later page, such as page 3, still goes to setPage, so the items already
                    // loaded stay on screen.
                    if (videoPage.getPageNum() == 1) {
                        statusViewHelper.showError();
                    } else {
                        view.setPage(videoPage);
                    }
                }
            }
        });
    }

    public static void start(Context context, String businessId) {
        Intent intent = new Intent(context, BusinessVideoActivity.class);
        intent.putExtra(EXTRA_BUSINESS_ID, businessId);
        context.startActivity(intent);
    }
}
