/*
 * Shows each Card in a data-bound row and routes taps. A tap on the row opens the group-buy order
 * detail screen for the card's order id. A tap on the business-name view opens that business's
 * page. convert binds the card to the layout's data variable and registers the business-name view
 * as a clickable child, which lets the child-click listener set up in the constructor receive that
 * tap.
 */
package com.belrelor.vlog.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.vlog.BR;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.GroupBuyOrderDetail2Activity;
import com.belrelor.vlog.databinding.ItemCardBinding;
import com.belrelor.vlog.entity.Card;

public class CardAdapter extends BaseBindingAdapter<Card> {

    public CardAdapter() {
        super(R.layout.item_card);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupBuyOrderDetail2Activity.start(mContext, getItem(position).getOrderId());
            }
        });
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_business_name:
                        // Expects the card to carry a group-buy object, whose business id picks
                        // the page to open.
                        BusinessActivity.start(mContext, getItem(position).getBmsDxGroupBuy().getBusinessId());
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, Card item) {

        ItemCardBinding binding = (ItemCardBinding) helper.getBinding();
        binding.setVariable(BR.data, item);

        //商家名称
        helper.addOnClickListener(R.id.tv_business_name);
    }

}
