/*
 * Lists the two payment channels: Alipay and WeChat.
 */
package com.belrelor.shareandpay.entity

enum class PayChannel {
    ALI, WECHAT
}
