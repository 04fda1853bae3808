/*
 * Holds one page of paged results together with a status and message, and decides whether another
 * page can follow, using either the total count or the size of this page. The companion builds
 * success pages and failure pages, and failure pages carry an empty list.
 */
package com.belrelor.vlog.ext

/**
 * desc   : 分页的 page
 */
class Page<T>(
    var pageNo: Int = START_PAGE_NO,
    var pageSize: Int = DEFAULT_PAGE_SIZE,
    data: List<T> = emptyList(),
    var status: Int = STATUS_SUCCESS, // 状态码
    var msg: String = "", // 提示信息
    var totalCount: Int = -1
) {
    var data: List<T> = data

    fun canLoadMore(): Boolean {
        // A failed page never allows more loading.
        if (status == STATUS_FAILED) {
            return false
        }
        // With a known total, pageNo 3 × pageSize 10 = 30 < 35 allows more. With the default total
        // of -1, a full page of 10 items allows more, while 9 items ends the list.
        return if (totalCount > 0) {
            pageNo * pageSize < totalCount
        } else {
            data.size >= pageSize
        }
    }

    fun isSuccess() = status == STATUS_SUCCESS

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_FAILED = -1

        const val START_PAGE_NO = 1
        const val DEFAULT_PAGE_SIZE = 10
        /**
         * Overloads without pageSize use 10, and those without totalCount leave it at -1, so
         * canLoadMore falls back to the size test.
         */
        inline fun <T> success(pageNo: Int, pageSize: Int, data: List<T>) =
            Page(pageNo, pageSize, data, STATUS_SUCCESS)

        inline fun <T> success(pageNo: Int, data: List<T>) =
            Page(pageNo, data = data, status = STATUS_SUCCESS)

        inline fun <T> success(pageNo: Int, pageSize: Int, data: List<T>, totalCount: Int) =
            Page(pageNo, pageSize, data, STATUS_SUCCESS, totalCount = totalCount)

        inline fun <T> success(pageNo: Int, data: List<T>, totalCount: Int) =
            Page(pageNo, data = data, status = STATUS_SUCCESS, totalCount = totalCount)

        inline fun <T> failed(pageNo: Int, pageSize: Int, msg: String) =
            Page<T>(pageNo, pageSize, status = STATUS_FAILED, msg = msg)

        inline fun <T> failed(pageNo: Int, msg: String) =
            Page<T>(pageNo, status = STATUS_FAILED, msg = msg)
    }
}
