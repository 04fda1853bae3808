/*
 * Holds one order's status record as a mutable data class; every field defaults to zero, while
 * payTime and bmsDxOrder are untyped Any values.
 */
package com.belrelor.vlog.entity

/**
 * Because every argument has a default, the class also gets a no-argument constructor.
 */
data class OrderStatusBean(var id: Int = 0,
                           var orderId: Int = 0,
                           var orderType: Int = 0,
                           var groupBuyType: Int = 0,
                           var userId: Int = 0,
                           var businessId: Int = 0,
                           var newTime: Long = 0,
                           var payTime: Any = Any(),
                           var status: Int = 0,
                           var isDelete: Int = 0,
                           var bmsDxOrder: Any = Any()
)
