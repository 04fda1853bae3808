/*
 * Holds group-buy configuration: index banners, one Regions block with server time and a GroupBuy
 * list, and gold config entries. Every property has a default, so an instance can be built with no
 * arguments.
 */
package com.belrelor.vlog.entity

import com.belrelor.vlog.entity.order.GroupBuy

data class GroupBuyConfigBean(
    var indexBanners: List<IndexBanner> = listOf(),
    var regions: Regions = Regions(),
    var goldConfig: List<GoldConfig> = listOf(),
) {
    data class IndexBanner(
        var imgUrl: String = "",
        var groupId: Int = 0
    )

    data class Regions(
        var count: Int = 0,
        var serverTime: Long = 0,
        var title: String = "",
        var groupbuys: List<GroupBuy> = listOf(),
        var isShow:Int = 0,
    )

    data class GoldConfig(
        var iconTitle: String = "",
        var iconUrl: String = "",
        var index: Int = 0
    )

}
