/*
 * Shows a paged list of coupons for one business, loaded from a network endpoint ten at a time.
 * onCreate reads the business id from the launching Intent, sets up a status view and list, then
 * loads page 1. refreshData runs the request on a background thread and posts every UI change back
 * to the main thread, where mPage and the adapter are updated. A refresh puts a synthetic
 * online-payment entry at the top of the list. Tapping a child view of an item opens either online
 * payment or coupon payment, depending on the item's view type.
 */
package com.belrelor.vlog.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.CouponListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.CouponListBean;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListActivity extends BaseActivity {

    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private RecyclerView mRecyclerView;
    private CouponListAdapter mAdapter;

    /**
     * Taken from the "businessId" extra; it is 0 when the extra is absent, and it is sent with
     * every request.
     */
    private long mBusinessId;
    /**
     * Next page number to load more from; it is set only after a successful load, and a refresh
     * never reads it.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mBusinessId = getIntent().getLongExtra("businessId", 0);
    }

    private void initView() {
        // The retry action reloads from page 1, so a failed first load can be fully recovered from
        // the status view.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        // The loading state stays visible until the first success calls showContent or a failure
        // calls showError.
        mStatusViewHelper.showLoading();

        mRecyclerView = v(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        int spacing = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setTop(spacing).setLeft(spacing).setRight(spacing).setSpacing(spacing));
    }

    private void initData() {
        // Starts with no data; rows arrive only through refreshData.
        mAdapter = new CouponListAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both checks must pass before the item type is examined; if either fails the tap
                // is ignored and nothing is recorded.
                if (!BeanHelper.checkIsLogin(CouponListActivity.this)) return;
                if (!BeanHelper.checkIsBindPhone(CouponListActivity.this)) return;

                // Normal rows, including the synthetic leading row, open online payment with the
                // business id and the vendor name forwarded from this activity's Intent. Coupon
                // rows open coupon payment with the whole bean.
                switch (mAdapter.getItemViewType(position)) {
                    case CouponListAdapter.ITEM_TYPE_NORMAL:
                        OnlinePayActivity.start(CouponListActivity.this,
                                mAdapter.getItem(position).getBmsBusinessId(),
                                getIntent().getStringExtra("vendorName"));
                        break;
                    case CouponListAdapter.ITEM_TYPE_COUPON:
                        CouponPayActivity.start(CouponListActivity.this, mAdapter.getItem(position));
                        break;
                }
                // Runs after the switch for any row whose checks passed, whichever branch was
                // taken.
                RecordOperationHelper.record("67");
            }
        });
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this).create());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Kicks off the first load, which is what the loading state set in initView waits for.
        refreshData(true);
    }

    private void refreshData(final boolean isRefresh) {
        // The page is chosen on the main thread and only advances there after a success, so a
        // failed load-more retries the same page.
        final int page = isRefresh ? 1 : mPage;
        // The request runs off the main thread; mAdapter, mPage and the status view are touched
        // only inside the posted runnables.
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("business_id", String.valueOf(mBusinessId));
                params.put("page_num", String.valueOf(page));
                // The page size of 10 must match the threshold used below to detect the last page.
                params.put("page_size", "10");
                NetUtil.handleResultWithException("https://w.example/MDD_API/DSP_API/dxCoupon/userGetBusinessCoupon", params, new SimpleHandleResultCallback(CouponListActivity.this) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        int onLineIsUse = result.getJSONObject("userData").getInt("onLineIsUse");
                        final List<CouponListBean> beanList = NetUtil.analyzeList(result.getString("data"), CouponListBean.class);
                        // Only a refresh adds the leading row with id 0, so load-more pages never
                        // duplicate it.
                        if (isRefresh) {
                            // Leading entry for online payment
                            CouponListBean bean = new CouponListBean();
                            bean.setId(0L);
                            bean.setBmsBusinessId((int) mBusinessId);
                            bean.setIsUse(onLineIsUse);
                            beanList.add(0, bean);
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mPage = page + 1;
                                // Clearing first means a refresh replaces the list instead of
                                // appending to stale rows.
                                if (isRefresh) mAdapter.setNewData(null);
                                mAdapter.addData(beanList);
                                // The count includes the synthetic row on a refresh. If the server
                                // returns 9 coupons for page 1, the list has 10 entries, so
                                // loadMoreComplete runs and page 2 is still requested. If it
                                // returns 8, the list has 9 entries, and loadMoreEnd(true) stops
                                // paging and hides the footer.
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    // A failed refresh shows the error view with its retry action. A failed
                    // load-more marks the footer as failed, so scrolling can retry the same page.
                    @Override
                    public void onFail(String errCode, String errMsg) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    mStatusViewHelper.showError();
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    // Exceptions get the same handling as server-reported failures.
                    @Override
                    public void onCatchException(Exception e) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    mStatusViewHelper.showError();
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The vendorName extra is not used here except to pass it on to OnlinePayActivity when a
     * normal row is tapped.
     */
    public static void start(Context context, long businessId, String vendorName) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("businessId", businessId);
        intent.putExtra("vendorName", vendorName);
        context.startActivity(intent);
    }

}
