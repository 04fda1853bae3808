package com.belrelor.vlog.entity

/**
 * @title: 物流信息
 */
data class LogisticsDetail(
        val courier: String,
        val courierPhone: String,
        val goodImg: String,
        val id: Int,
        val list: List<LogisticsItem>,
        val name: String,
        val no: String,
        val phone: String,
        val state: String
)
