/*
 * Product row for BaseViewGroupAdapter with a price, a count and a total; the count can also be
 * read and set as text.
 */
package com.belrelor.vlog.entity

import com.belrelor.chatlib.base.utils.BaseViewGroupAdapter

interface IProduct : BaseViewGroupAdapter.MultiItem {
    val imgUrl: String
    val title: String
    var money: Float
    var count: Int
    val sumMoney: Float
    val moneyStr: String
    fun getCountStr():String = count.toString()
    /**
     * toInt throws NumberFormatException on empty or non-numeric text, which leaves count
     * unchanged.
     */
    fun setCountStr(value:String) {
        count = value.toInt()
    }
}
