/*
 * Holds one account-detail entry and derives display text and a colour from its fields, each
 * computed on first read and cached in its backing field.
 */
package com.belrelor.vlog.sell.entity

import android.graphics.Color
import com.blankj.utilcode.util.TimeUtils

data class SellDetailBean(
        var type: Int = 0,
        var status: Int = 0,
        var money: Double = 0.0,
        var newTime: Long = 0
){
    var typeStr: String? = null
        get() {
            // Codes 1 to 5 map to fixed labels; any other code yields an empty string, which the
            // empty check recomputes on every read.
            if (field.isNullOrEmpty()){
                field = when(type){
                    1 -> "邀请佣金"
                    2 -> "团购券"
                    3 -> "提现"
                    4 -> "抵扣"
                    5 -> "抵扣退还"
                    else -> ""
                }
            }
            return field
        }

    var newTimeStr: String? = null
        get() {
            if (field.isNullOrEmpty()){
                field = TimeUtils.millis2String(newTime, "yyyy.MM.dd HH:mm:ss")
            }
            return field
        }

    var moneyStr: String? = null
        get() {
            if (field.isNullOrEmpty()){
                // Status 0 prefixes a plus sign and any other status a minus, so money 12.5 gives
                // +12.50 or -12.50.
                field = if (status == 0) String.format("+%.2f", money) else String.format("-%.2f", money)
            }
            return field
        }

    var moneyStrColor: Int = 0
    get() {
        // Zero means not yet computed, so the parsed colour is kept after the first read.
        if (field == 0){
            field = if (status == 0) Color.parseColor("#4CAF50") else Color.parseColor("#ED6767")
        }
        return field
    }

}
