/*
 * Holds one sales order's buyer, vendor, group-buy and commission fields, and derives an expiry
 * date string from expireTime.
 */
package com.belrelor.vlog.sell.entity

import com.blankj.utilcode.util.TimeUtils

data class SellOrderBean(
        var id: Int = 0,
        var orderNo: String = "",
        var loginName: String? = null,
        var headImg: String = "",
        var vendorName: String = "",
        var logoUrl: String = "",
        var groupName: String = "",
        var groupImg: String = "",
        var groupBuyNum: Int = 0,
        var actualConsum: Double = 0.0,
        var orderComm: Double = 0.0,
        var alreadyComm: Double = 0.0,
        var waitComm: Double = 0.0,
        var expireTime: Long = 0L,
        var type: Int = 0
){
    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString, and it
     * is cached after its first read.
     */
    var expireTimeStr: String? = null
        get() {
            if (field.isNullOrEmpty()){
                field = TimeUtils.millis2String(expireTime, "yyyy.MM.dd")
            }
            return field
        }
}
