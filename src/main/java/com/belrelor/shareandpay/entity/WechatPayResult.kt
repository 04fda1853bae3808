/*
 * Adapts a WeChat SDK response, turning its numeric errCode into a string compared against fixed
 * codes.
 */
package com.belrelor.shareandpay.entity

import com.tencent.mm.opensdk.modelbase.BaseResp

class WechatPayResult(val resp: BaseResp) : PayResult() {
    companion object{
        val WE_CHAT_SUCCESS = "0"
        val WE_CHAT_ERROR = "-1"
        val WE_CHAT_CANCEL = "-2"
    }

    val errorCode: String = resp.errCode.toString()

    override fun isSuccess(): Boolean = WE_CHAT_SUCCESS.equals(errorCode)

    override fun getMsg(): String =
            when (errorCode) {
                WE_CHAT_SUCCESS -> "支付成功"
                WE_CHAT_ERROR -> "支付失败"
                WE_CHAT_CANCEL -> "支付取消"
                else -> "未知错误"
            }
}
