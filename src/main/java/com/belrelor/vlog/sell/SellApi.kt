/*
 * Holds the distribution-centre endpoint URLs, each built at compile time by appending a path to
 * IP_BASE.
 */
package com.belrelor.vlog.sell

object SellApi {

    /**
     * All URLs below share this prefix, so changing it moves every endpoint at once.
     */
    private const val IP_BASE = "https://api.shop.example/MDD_API/distSys/fxCenter/"

    const val FX_SHARE_LINK_URL = IP_BASE + "shareLink"

    const val FX_USER_INFO_URL = IP_BASE + "userInfo"

    /**
     * 分销订单列表
     */
    const val FX_GET_ORDER_LIST_URL = IP_BASE + "getOrderList"

    /**
     * 订单明细
     */
    const val FX_DETAIL_URL = IP_BASE + "checkDetail"

    /**
     * 去提现
     */
    const val FX_GET_MONEY_URL = IP_BASE + "useGetMoney"

    /**
     * 获取渠道商
     */
    const val FX_GET_USER_AGENCY_URL = IP_BASE + "getUserAgency"
}
