/*
 * Shows a coupon list in a vertical linear layout. The layout manager and an adapter for the
 * coupon item layout are set as binding variables rather than on a RecyclerView directly. Neither
 * data hook does anything.
 */
package com.belrelor.chatlib.core.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.fragment.BaseDataBindingFragment;
import com.belrelor.chatlib.core.view.adapter.CouponUserAdapter;
import com.belrelor.chatlib.core.viewmodel.ChatCouponViewModel;
import com.belrelor.chatlib.databinding.FragmentCouponListBinding;

public class CouponListFragment extends BaseDataBindingFragment<FragmentCouponListBinding, ChatCouponViewModel> {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected Class<ChatCouponViewModel> getViewModelClass() {
        return ChatCouponViewModel.class;
    }

    @Override
    protected void initStaticData() {

    }

    @Override
    protected void initTrendsView() {

    }

    @Override
    protected void initStaticView(@Nullable Bundle savedInstanceState) {
        mBinding.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and nothing in this fragment fills it.
        CouponUserAdapter adapter = new CouponUserAdapter(R.layout.item_coupon_user);
        mBinding.setAdapter(adapter);
    }

}
