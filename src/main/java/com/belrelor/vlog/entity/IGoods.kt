/*
 * Contract for goods shown by title, image URL and money text.
 */
package com.belrelor.vlog.entity

interface IGoods {
    fun getTitle(): String
    fun getImgUrl(): String
    fun getMoneyStr(): String
}
