/*
 * Holds one agency record's profile and earnings figures, and derives a date string from the
 * newTime millisecond timestamp on first read.
 */
package com.belrelor.vlog.sell.entity

import com.blankj.utilcode.util.TimeUtils

data class SellAgencyBean(
        var headImg: String = "",
        var loginName: String = "",
        var phone: String = "",
        var inviteMoney: Double = 0.0,
        var orderNum: Int = 0,
        var shareMoney: Double = 0.0,
        var newTime: Long = 0,
        var totalMoney: Double = 0.0
) {
    var newTimeStr: String? = null
        get() {
            // Formats once and caches the result, so later changes to newTime leave the cached
            // text unchanged.
            if (field.isNullOrEmpty()){
                field = TimeUtils.millis2String(newTime, "yyyy.MM.dd")
            }
            return field
        }
}
