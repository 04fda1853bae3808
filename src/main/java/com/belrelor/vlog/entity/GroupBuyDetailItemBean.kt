/*
 * Tags one row of a group-buy detail list with a type. getItemType returns that type, one of the
 * ITEM_TYPE constants 1 to 9, so the MultiItemEntity adapter can choose the row's layout.
 */
package com.belrelor.vlog.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class GroupBuyDetailItemBean(var type: Int) : MultiItemEntity {
    companion object{
        const val ITEM_TYPE_INFO = 1
        const val ITEM_TYPE_SHOP = 2
        const val ITEM_TYPE_GROUP = 3
        const val ITEM_TYPE_DATE = 4
        const val ITEM_TYPE_USE = 5
        const val ITEM_TYPE_REMARK = 6
        const val ITEM_TYPE_RICHTEXT = 7
        const val ITEM_TYPE_LARGE_IMG = 8
        const val ITEM_TYPE_WEB_IMG = 9
    }
    override fun getItemType(): Int {
        return type
    }
}
