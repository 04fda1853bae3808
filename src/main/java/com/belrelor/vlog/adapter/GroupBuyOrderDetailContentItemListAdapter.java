/*
 * Lists the food items of a group-buy order, each with its name, its count in parentheses and a
 * line total.
 */
package com.belrelor.vlog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupBuySubFoods;

import java.util.List;

public class GroupBuyOrderDetailContentItemListAdapter extends BaseQuickAdapter<GroupBuySubFoods, BaseViewHolder> {

    public GroupBuyOrderDetailContentItemListAdapter(List<GroupBuySubFoods> data) {
        super(R.layout.item_list_group_buy_order_detail_content_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuySubFoods item) {
        // The price shown is unit price times count, e.g. price 12 and count 3 display 36 through
        // money_format.
        helper.setText(R.id.tv_name, item.getFoodName())
                .setText(R.id.tv_num, "(" + item.getFoodNum() + "份)")
                .setText(R.id.tv_price, mContext.getString(R.string.money_format, item.getFoodPrice() * item.getFoodNum()));
    }
}
