/*
 * Base result; by default it fails with an empty message.
 */
package com.belrelor.shareandpay.entity

open class PayResult {

    open fun isSuccess():Boolean = false

    open fun getMsg(): String = ""
}
