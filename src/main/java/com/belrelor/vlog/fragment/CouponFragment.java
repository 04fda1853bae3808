/*
 * Shows the coupon screen by giving the base data-binding fragment its layout and the
 * ChatCouponViewModel class to build. All three setup hooks are empty, so any behaviour comes from
 * the base class, the layout and the view model.
 */
package com.belrelor.vlog.fragment;

import android.os.Bundle;

import com.belrelor.chatlib.base.view.fragment.BaseDataBindingFragment;
import com.belrelor.chatlib.core.viewmodel.ChatCouponViewModel;
import com.belrelor.vlog.R;
import com.belrelor.vlog.databinding.FragmentCouponBinding;

public class CouponFragment extends BaseDataBindingFragment<FragmentCouponBinding, ChatCouponViewModel> {

    @Override
    protected Class<ChatCouponViewModel> getViewModelClass() {
        return ChatCouponViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initStaticView(Bundle savedInstanceState) {

    }

    @Override
    protected void initStaticData() {

    }

    @Override
    protected void initTrendsView() {

    }
    /**
     * Creates the fragment with an empty arguments Bundle; keys added here are what the fragment
     * can read later.
     */
    public static CouponFragment newInstance () {

        Bundle args = new Bundle();

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
