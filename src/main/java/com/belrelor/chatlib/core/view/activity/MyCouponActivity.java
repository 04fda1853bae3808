/*
 * Shows the chat room's coupons on two tabs. initStaticView builds a titled pager adapter holding
 * two CouponListFragment pages, attaches it to the view pager, and links the tab layout to it. The
 * screen needs no intent data.
 */
package com.belrelor.chatlib.core.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.adapter.FragmentPagerTitleAdapter;
import com.belrelor.chatlib.core.view.fragment.CouponListFragment;
import com.belrelor.chatlib.core.viewmodel.ChatCouponViewModel;
import com.belrelor.chatlib.databinding.ActivityMyCouponBinding;

/**
 * 聊天室优惠券
 */
public class MyCouponActivity extends BaseDataBindingActivity<ActivityMyCouponBinding, ChatCouponViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected Class<ChatCouponViewModel> getViewModelClass() {
        return ChatCouponViewModel.class;
    }

    @Override
    protected void initIntentData(Intent intent) {

    }

    @Override
    protected void initStaticView() {
        // The title array order must match the addFragment order: the first title labels the first
        // added fragment.
        FragmentPagerTitleAdapter adapter = new FragmentPagerTitleAdapter(getSupportFragmentManager(), new String[]{"团购券", "领取券"}, this);
        // Both tabs get identical fragments with no arguments, so nothing passed from here tells
        // them apart.
        adapter.addFragment(new CouponListFragment());
        adapter.addFragment(new CouponListFragment());
        mBinding.viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

    }

    @Override
    protected void initTrendsView() {

    }

    /**
     * No extras are needed, because initIntentData reads nothing.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCouponActivity.class));
    }
}
