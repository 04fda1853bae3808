/*
 * Shows coupons for the user side by binding each one as the layout's data variable, with no other
 * per-row logic.
 */
package com.belrelor.chatlib.core.view.adapter;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.core.model.bean.Coupon;

public class CouponUserAdapter extends BaseBindingAdapter<Coupon> {

    public CouponUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, Coupon item) {
        helper.getBinding().setVariable(BR.data, item);
    }
}
