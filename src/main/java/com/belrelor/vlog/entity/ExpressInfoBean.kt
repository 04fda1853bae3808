/*
 * Mutable holder for a user id with contact name, phone and address.
 */
package com.belrelor.vlog.entity

data class ExpressInfoBean(
    var userId: Long,
    var contacts: String,
    var phone: String,
    var address: String
)
