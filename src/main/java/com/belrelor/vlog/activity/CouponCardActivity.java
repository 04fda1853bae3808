/*
 * Shows three swipeable tabs: a consumption total, a card list and a received-coupon list, opening
 * at the tab index passed to startByIndex. initStaticView builds the pager, the two list bindings
 * and their adapters. initTrendsView then wires each list's refresh to reload it from
 * CouponCardViewModel. The total is pushed through the view model's mConsumerValue LiveData, which
 * initConsumer observes before asking for a refresh. When coupons come back, a footer that links
 * to the unused-coupon screen is added to the coupon list.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.adapter.ViewPagerTitleAdapter;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.adapter.OLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.CardAdapter;
import com.belrelor.vlog.adapter.CouponAdapter;
import com.belrelor.vlog.databinding.ActivityCouponCardBinding;
import com.belrelor.vlog.databinding.LayoutCouponCardListBinding;
import com.belrelor.vlog.databinding.LayoutCouponFooterBinding;
import com.belrelor.vlog.entity.Card;
import com.belrelor.vlog.entity.ReceiveCoupon;
import com.belrelor.vlog.viewmodel.CouponCardViewModel;

import java.util.ArrayList;
import java.util.List;

public class CouponCardActivity extends BaseDataBindingActivity<ActivityCouponCardBinding, CouponCardViewModel> {
    /**
     * The key is private, so other screens choose the tab only through start or startByIndex.
     */
    private static final String EXTRA_INDEX = "extra_index";

    /**
     * Page shown first: 0 is the consumption page, 1 the cards and 2 the coupons, following the
     * order of viewList.
     */
    private int startIndex;
    private CouponAdapter couponAdapter;
    private CardAdapter cardAdapter;

    /**
     * Both lists use the same binding type; both fields are assigned in initStaticView.
     */
    private LayoutCouponCardListBinding couponBinding;
    private LayoutCouponCardListBinding cardBinding;

    @Override
    protected Class<CouponCardViewModel> getViewModelClass() {
        return CouponCardViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card;
    }

    @Override
    protected void initIntentData(Intent intent) {
        startIndex = intent.getIntExtra(EXTRA_INDEX, 0);
    }

    @Override
    protected void initTrendsView() {
        // couponBinding and cardBinding are assigned only in initStaticView, so this method must
        // run after it.
        couponBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh view) {
                getCoupon(view);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh view, int pageIndex) {
                // Load-more reloads the whole list just as refresh does, because the request takes
                // no page number; load-more is also turned off for both lists in initStaticView.
                getCoupon(view);
            }
        });
        cardBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh view) {
                getCard(view);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh view, int pageIndex) {
                getCard(view);
            }
        });
    }

    @Override
    protected void initStaticView() {
        // Titles are matched to pages by position, so titleList and viewList must keep the same
        // order.
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.label_coupon_card_1));
        titleList.add(getString(R.string.label_coupon_card_2));
        titleList.add(getString(R.string.label_coupon_card_3));

        View consumer = getLayoutInflater().inflate(R.layout.view_pager_coupon_card_consumer, null);
        couponBinding = LayoutCouponCardListBinding.inflate(getLayoutInflater(), null, false);
        cardBinding = LayoutCouponCardListBinding.inflate(getLayoutInflater(), null, false);

        List<View> viewList = new ArrayList<>();
        // The order is consumer, cards, coupons, and startIndex counts in this order.
        viewList.add(consumer);
        viewList.add(cardBinding.getRoot());
        viewList.add(couponBinding.getRoot());

        ViewPagerTitleAdapter viewPagerTitleAdapter = new ViewPagerTitleAdapter(titleList.toArray(
                new String[titleList.size()]), viewList.toArray(new View[viewList.size()]));
        mBinding.viewPager.setAdapter(viewPagerTitleAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        // The starting tab is selected after the adapter is set, so the pages exist when it is
        // chosen.
        mBinding.viewPager.setCurrentItem(startIndex);
        // With three pages, a limit of 2 keeps every page attached whichever tab is shown, so the
        // lists are not rebuilt on swipe.
        mBinding.viewPager.setOffscreenPageLimit(2);
        initConsumer(consumer);
        cardAdapter = new CardAdapter();
        cardBinding.refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        int space = getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp);
        // Leaves a 10 dp gap between cards and along all four edges of the list.
        cardBinding.refreshLayout.setItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(space).setTop(space).setLeft(space).setRight(space).setBottom(space));
        cardBinding.refreshLayout.setAdapter(cardAdapter);
        cardBinding.refreshLayout.enableLoadMore(false);
        couponAdapter = new CouponAdapter();
        couponBinding.refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        couponBinding.refreshLayout.setItemDecoration(new OLinearItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp),
                true));
        couponBinding.refreshLayout.setAdapter(couponAdapter);
        couponBinding.refreshLayout.enableLoadMore(false);
        // An empty coupon list shows an empty string as its placeholder.
        couponBinding.refreshLayout.setEmptyString("");
    }

    private void initConsumer(final View view) {
        // Registered before refreshConsumer is called, and it redraws the amount on every later
        // change too.
        mViewModel.mConsumerValue.observe(this, new Observer<Double>() {
            @Override
            public void onChanged(Double value) {
                SpanUtils.with((TextView) view.findViewById(R.id.tv_value))
                        .append("¥")
                        .append(String.format("%.2f", value))
                        .setFontSize(48, true)
                        .create();
            }
        });
        mViewModel.refreshConsumer();
    }

    /**
     * 获取卡劵
     *
     * @param view
     */
    private void getCard(final CustomPullToRefresh view) {
        mViewModel.getCardList(this).observe(this, new Observer<Response<List<Card>>>() {
            @Override
            public void onChanged(Response<List<Card>> response) {
                // A null response is shown as an empty page rather than as an error.
                if (response == null) {
                    view.setPage(Page.buildRefreshPage(null));
                } else {
                    view.setPage(Page.buildRefreshPage(response.getData()));
                }
            }
        });
    }

    /**
     * 获取优惠劵
     *
     * @param view
     */
    private void getCoupon(final CustomPullToRefresh view) {
        mViewModel.getReceiveCouponList(this).observe(this, new Observer<Response<List<ReceiveCoupon>>>() {
            @Override
            public void onChanged(Response<List<ReceiveCoupon>> response) {
                if (response == null) {
                    view.setPage(Page.buildRefreshPage(null));
                } else {
                    view.setPage(Page.buildRefreshPage(response.getData()));
                    if (response.getData() != null && response.getData().size() > 0) {
                        // Old footers are removed first, so repeated refreshes do not stack
                        // several links; after an empty result any existing footer is left in
                        // place.
                        couponAdapter.removeAllFooterView();
                        LayoutCouponFooterBinding binding = LayoutCouponFooterBinding.inflate(getLayoutInflater(), null, false);
                        binding.tvViewFailure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the screen of coupons that can no longer be used.
                                CouponCardUnuseActivity.start(CouponCardActivity.this);
                            }
                        });
                        couponAdapter.addFooterView(binding.getRoot());
                    }
                }
            }
        });
    }

    /**
     * Opens at the consumption tab, index 0.
     */
    public static void start(Context context) {
        startByIndex(context, 0);
    }

    public static void startByIndex(Context context, int index) {
        Intent intent = new Intent(context, CouponCardActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }
}
