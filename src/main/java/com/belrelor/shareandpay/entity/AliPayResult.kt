/*
 * Wraps an Alipay result map, defaulting absent keys to empty; success means resultStatus equals
 * ALI_SUCCESS.
 */
package com.belrelor.shareandpay.entity

class AliPayResult(rawResult: Map<String, String>) : PayResult() {
    companion object{
        val ALI_SUCCESS="9000"
    }

    var resultStatus : String = rawResult["resultStatus"]?:""
    var result : String = rawResult["result"]?:""
    var memo:String = rawResult["memo"]?:""
    override fun isSuccess():Boolean {
        // A missing status becomes empty, which counts as failure.
        return ALI_SUCCESS.equals(resultStatus)
    }

    override fun getMsg(): String {
        return if(isSuccess()) "支付成功" else "支付失败"
    }
}
