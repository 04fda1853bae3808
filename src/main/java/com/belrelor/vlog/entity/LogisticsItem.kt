package com.belrelor.vlog.entity

import com.britetix.util.TimeUtils
import com.belrelor.chatlib.base.utils.BaseViewGroupAdapter

data class LogisticsItem(val content: String, val time: Long, var viewType: Int = TYPE_MID) : BaseViewGroupAdapter.MultiItem {
    companion object {
        const val TYPE_END = 7
        const val TYPE_MID = 8
        const val TYPE_START = 9
    }

    init {
        // Every item starts as a middle entry, whatever type was passed in
        viewType = TYPE_MID
    }

    val formatTimeStr: String
        get() = TimeUtils.millis2String(time, "yyyy.MM.dd HH:mm")

    /**
     * Only a viewType assigned after construction shows here, because init resets any constructor
     * value to TYPE_MID.
     */
    override fun getItemType(): Int = viewType
}
