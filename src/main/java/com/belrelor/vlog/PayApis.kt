/*
 * Holds the payment endpoint address that fetches a user's balance.
 */
package com.belrelor.vlog

/**
 * @Description：支付Api
 */
object PayApis {

     val GET_GROUPBUY_CONFIG_URL =
             "https://app.example/MDD_API/distSys/fxCenter/getUserBalance" //获取用户余额
}
