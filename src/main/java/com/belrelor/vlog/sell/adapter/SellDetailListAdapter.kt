/*
 * Binds each SellDetailBean to the item_list_sell_detail layout, showing the bean's preformatted
 * type, date and amount strings as they are.
 */
package com.belrelor.vlog.sell.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.vlog.R
import com.belrelor.vlog.sell.entity.SellDetailBean

/**
 * 明细列表适配器
 */
class SellDetailListAdapter(data: List<SellDetailBean>?) :
    BaseQuickAdapter<SellDetailBean, BaseViewHolder>(
        R.layout.item_list_sell_detail,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: SellDetailBean) {
        // tv_price takes both its text and its colour from the bean. Because
        // BaseViewHolder.setTextColor expects a colour value, moneyStrColor must hold a resolved
        // colour int, not a resource id.
        helper.setText(R.id.tv_type, item.typeStr)
            .setText(com.belrelor.chatlib.R.id.tv_date, item.newTimeStr)
            .setText(R.id.tv_price, item.moneyStr)
            .setTextColor(R.id.tv_price, item.moneyStrColor)
    }

}
