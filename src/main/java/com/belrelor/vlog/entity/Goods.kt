/*
 * Implements IGoods for a product item. The title comes from productBrief, and the price string
 * puts a yuan sign before the formatted minMoney.
 */
package com.belrelor.vlog.entity

import com.belrelor.common.util.CommonUtils
import com.belrelor.vlog.R

class Goods: IGoods {
    var id: Int = 0
    var productBrief: String = ""
    var minMoney: Double = 0.0
    var hotRes: Int = R.mipmap.icon_life_item_top1
    private val imgUrl: String = ""

    override fun getImgUrl(): String {
        return imgUrl
    }

    override fun getTitle(): String {
        return productBrief
    }

    override fun getMoneyStr(): String {
        return "¥ " + CommonUtils.formatMoney(minMoney)
    }

}
