/*
 * Tracks the page number: onRefresh resets it to 1 before refresh(), and onLoadMore increments it
 * before loadMore.
 */
package com.belrelor.vlog.ext

/**
 * desc   : 数据刷新用的监听
 */
abstract class RefreshLoadMoreListener {
    var pageNo = Page.START_PAGE_NO
    fun onRefresh() {
        pageNo = Page.START_PAGE_NO
        refresh()
    }

    fun onLoadMore() {
        pageNo++
        loadMore(pageNo)
    }

    abstract fun refresh()
    abstract fun loadMore(pageNo: Int)
}
