/*
 * Shows a paginated list of coupons for one business, whose id arrives through the launching
 * Intent. The RecyclerView sits inside a CustomPullToRefresh, and both its refresh and its
 * load-more callbacks go through getCouponPage. That method asks ChatCouponViewModel for one page
 * and hands the result back to the refresh layout.
 */
package com.belrelor.chatlib.core.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.chatlib.core.view.adapter.CouponBusinessAdapter;
import com.belrelor.chatlib.core.viewmodel.ChatCouponViewModel;
import com.belrelor.chatlib.databinding.ActivityBusinessCouponListBinding;
import com.belrelor.common.adapter.OLinearItemDecoration;

public class BusinessCouponListActivity extends BaseDataBindingActivity<ActivityBusinessCouponListBinding, ChatCouponViewModel> {

    /**
     * Intent key for the business id; start() writes it and initIntentData reads it.
     */
    public static final String EXTRA_ID = "EXTRA_ID";

    private CouponBusinessAdapter adapter;

    private int businessId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_coupon_list;
    }

    @Override
    protected Class<ChatCouponViewModel> getViewModelClass() {
        return ChatCouponViewModel.class;
    }

    @Override
    protected void initIntentData(Intent intent) {
        // Falls back to 0 when the extra is absent, so launch through start() to pass a real id.
        businessId = intent.getIntExtra(EXTRA_ID, 0);
    }

    @Override
    protected void initStaticView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.setLayoutManager(layoutManager);
        adapter = new CouponBusinessAdapter(R.layout.item_coupon_business, mViewModel, this);
        mBinding.setAdapter(adapter);
        mBinding.refreshLayout.setItemDecoration(new OLinearItemDecoration(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp), true));
    }

    @Override
    protected void initTrendsView() {
        mBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh refreshLayout) {
                // A pull-down refresh always requests page 1, while load-more passes on the page
                // number the layout supplies.
                getCouponPage(refreshLayout, 1);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh refreshLayout, int page) {
                getCouponPage(refreshLayout, page);
            }
        });
    }

    private void getCouponPage(CustomPullToRefresh refreshLayout, int page) {
        // Observes the LiveData the view model returns for this request, bound to this activity's
        // lifecycle, so the observer is dropped when the activity is destroyed.
        mViewModel.getCouponListByBusinessId(page, businessId, this).observe(this, new Observer<Page<Coupon>>() {
            @Override
            public void onChanged(Page<Coupon> couponPage) {
                refreshLayout.setPage(couponPage);
            }
        });
    }

    /**
     * Launches the screen with the given business id stored under EXTRA_ID.
     */
    public static void start(int businessId, Context context) {
        Intent intent = new Intent(context, BusinessCouponListActivity.class);
        intent.putExtra(EXTRA_ID, businessId);
        context.startActivity(intent);
    }
}
