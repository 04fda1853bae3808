/*
 * Pairs a Long id with a remark string in an immutable data class.
 */
package com.belrelor.vlog.entity

data class RemarkCache(val id: Long, val remark: String)
