/*
 * Shows the user's used and expired coupons as two tabs, each a pull-to-refresh list with its own
 * CouponAdapter. initStaticView builds both list pages and their adapters. initTrendsView then
 * attaches refresh and load-more listeners to those pages, so it relies on initStaticView having
 * run first. Every listener goes through getCoupon, which asks CouponCardViewModel for one page of
 * a given coupon type and hands the result back to the list that asked.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.adapter.ViewPagerTitleAdapter;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.common.adapter.OLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.CouponAdapter;
import com.belrelor.vlog.databinding.ActivityCouponCardUnuseBinding;
import com.belrelor.vlog.databinding.LayoutCouponCardListBinding;
import com.belrelor.vlog.entity.ReceiveCoupon;
import com.belrelor.vlog.viewmodel.CouponCardViewModel;

public class CouponCardUnuseActivity extends BaseDataBindingActivity<ActivityCouponCardUnuseBinding, CouponCardViewModel> {

    private CouponAdapter expiredAdapter;
    private CouponAdapter usedAdapter;

    /**
     * Both are inflated with no parent; their roots become the ViewPager's pages, and each holds
     * its own CustomPullToRefresh list.
     */
    private LayoutCouponCardListBinding usedBinding, expiredBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card_unuse;
    }

    @Override
    protected void initStaticView() {
        expiredBinding = LayoutCouponCardListBinding.inflate(getLayoutInflater(), null, false);
        usedBinding = LayoutCouponCardListBinding.inflate(getLayoutInflater(), null, false);
        // Titles and pages are paired by array index, so the used list is tab 0 and the expired
        // list is tab 1; swapping one array without the other mislabels the tabs.
        ViewPagerTitleAdapter adapter = new ViewPagerTitleAdapter(new String[]{"已使用", "已过期"}
                , new View[]{usedBinding.getRoot(), expiredBinding.getRoot()});
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        expiredAdapter = new CouponAdapter();
        expiredBinding.refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        // Both lists use the same 10dp decoration, so the two tabs share their spacing.
        expiredBinding.refreshLayout.setItemDecoration(new OLinearItemDecoration(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp), true));
        expiredBinding.refreshLayout.setAdapter(expiredAdapter);
        // Both adapters are flagged useless, but only this one is also flagged expired, which is
        // the only adapter setting that differs between the tabs.
        expiredAdapter.setUseless(true);
        expiredAdapter.setExpired(true);

        usedAdapter = new CouponAdapter();
        usedBinding.refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        usedBinding.refreshLayout.setItemDecoration(new OLinearItemDecoration(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp), true));
        usedBinding.refreshLayout.setAdapter(usedAdapter);
        usedAdapter.setUseless(true);

    }

    @Override
    protected void initIntentData(Intent intent) {

    }

    @Override
    protected void initTrendsView() {
        // The used tab always requests type 1. A refresh restarts at page 1, and load-more passes
        // on the page number that the pull view supplies.
        usedBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh refreshView) {
                getCoupon(refreshView, 1, 1);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh refreshView, int pageNum) {
                getCoupon(refreshView, 1, pageNum);
            }
        });
        // The expired tab follows the same pattern but requests type 2.
        expiredBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh refreshView) {
                getCoupon(refreshView, 2, 1);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh refreshView, int pageNum) {
                getCoupon(refreshView, 2, pageNum);
            }
        });
    }

    @Override
    protected Class<CouponCardViewModel> getViewModelClass() {
        return CouponCardViewModel.class;
    }

    /**
     * The useless value picks the coupon type sent to the view model. Each emitted Page goes to
     * setPage on the same pull view that started the request, so results can't land in the other
     * tab's list.
     */
    private void getCoupon(CustomPullToRefresh view, int useless, int pageNum) {
        mViewModel.getUnuseReceiveCouponPage(this, useless, pageNum).observe(this, new Observer<Page<ReceiveCoupon>>() {
            @Override
            public void onChanged(Page<ReceiveCoupon> data) {
                view.setPage(data);
            }
        });
    }

    /**
     * Needs no extras, because both tabs fetch their own data once their listeners fire.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CouponCardUnuseActivity.class);
        context.startActivity(starter);
    }
}
