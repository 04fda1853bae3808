/*
 * Tags one row of a group-buy order detail list with a type, which getItemType returns to the
 * MultiItemEntity adapter. Its values 1 to 11 differ from GroupBuyDetailItemBean's, e.g. 6 is
 * TETELE_USE here but REMARK there.
 */
package com.belrelor.vlog.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class GroupBuyOrderDetailItemBean(var type: Int) : MultiItemEntity {
    companion object {
        const val ITEM_TYPE_INFO = 1
        const val ITEM_TYPE_CODE = 2
        const val ITEM_TYPE_GROUP = 3
        const val ITEM_TYPE_DATE = 4
        const val ITEM_TYPE_USE = 5
        const val ITEM_TYPE_TETELE_USE = 6
        const val ITEM_TYPE_ORDER_INFO = 7
        const val ITEM_TYPE_REMARK = 8
        const val ITEM_TYPE_RICHTEXT = 9
        const val ITEM_TYPE_LARGE_IMG = 10
        const val ITEM_TYPE_WEB_IMG = 11
    }

    override fun getItemType(): Int {
        return type
    }
}
