package com.belrelor.vlog.entity

import com.belrelor.chatlib.base.utils.BaseViewGroupAdapter

interface IProduct : BaseViewGroupAdapter.MultiItem {
    fun getImgUrl(): String
    fun getTitle(): String
    fun getMoney(): Float
    fun getCount(): Int
    fun getSumMoney(): Float
    fun getMoneyStr(): String
    fun setCount(count:Int)
    fun setMoney(money:Float)
    fun getCountStr():String = getCount().toString()
    /**
     * toInt throws NumberFormatException on empty or non-numeric text, and then count stays
     * unchanged.
     */
    fun setCountStr(value:String) {
        setCount(value.toInt())
    }
}
