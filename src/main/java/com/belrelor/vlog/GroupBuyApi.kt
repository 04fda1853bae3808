/*
 * Holds the two endpoint addresses used for purchasing: system configuration and purchase detail
 * lookup.
 */
package com.belrelor.vlog

/**
 * @Description：采购Api
 */
object GroupBuyApi {

     const val GET_GROUPBUY_CONFIG_URL = "https://app.example/MDD_API/DSP_API/config/getMiniAppConfig" //获取采购系统配置

     const val GET_GROUP_BUY_DETAIL_URL = "https://app.example/MDD_API/DSP_API/dxGroupBuy/getGroupBuyDetail" //获取采购详情
}
