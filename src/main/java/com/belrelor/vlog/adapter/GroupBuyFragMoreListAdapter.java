/*
 * Binds group-buy deals to a compact list row showing only the deal name and its price formatted
 * through the money_format string; no images, business or original value appear here.
 */
package com.belrelor.vlog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupBuy;

import java.util.List;

public class GroupBuyFragMoreListAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> {

    public GroupBuyFragMoreListAdapter(List<GroupBuy> data) {
        super(R.layout.item_list_group_buy_frag_more, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuy item) {
        helper.setText(R.id.tv, item.getGroupName())
                .setText(R.id.tv_price, mContext.getString(R.string.money_format, item.getGroupPrice()));
    }
}
