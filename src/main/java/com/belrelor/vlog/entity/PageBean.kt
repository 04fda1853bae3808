/*
 * Carries one page of loaded items with end and failure flags, and routes them to list callbacks.
 * genFail builds a failed page, and handle reads the flags to choose between refresh, append, end,
 * complete and fail callbacks. simpleHandle passes handle default callbacks backed by a
 * BaseQuickAdapter and an optional refresh layout.
 */
package com.belrelor.vlog.entity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.widget.CommonRefreshLayout

data class PageBean<T>(var page: Int = 1,
                       var beanList: List<T> = emptyList(),
                       var isEnd: Boolean = false,
                       var isFail: Boolean = false
) {

    companion object {
        fun <T> genFail(page: Int): PageBean<T> {
            // For example, genFail(3) returns page 2 with an empty list, isFail true and isEnd
            // false.
            return PageBean(page - 1, emptyList(), false, true)
        }
    }

    fun handle(
        refresh: () -> Unit,
        loadMore: () -> Unit,
        loadMoreComplete: () -> Unit,
        loadMoreEnd: () -> Unit,
        loadMoreFail: () -> Unit,
        `finally`: () -> Unit = {}
    ) {
        // A failed page skips both the data and end callbacks, so only loadMoreFail and finally
        // run.
        if (isFail) {
            loadMoreFail()
        } else {
            // Page 1 replaces the list through refresh, and any other page number appends through
            // loadMore.
            if (page == 1) {
                refresh()
            } else {
                loadMore()
            }
            if (isEnd) {
                loadMoreEnd()
            } else {
                loadMoreComplete()
            }
        }
        // finally runs after both branches, whether the page failed or not.
        `finally`()
    }

    /**
     * The defaults can read adapter and beanList because Kotlin default expressions may use
     * earlier parameters and members; finishRefresh is called only when refreshLayout is not null.
     */
    fun simpleHandle(
        refreshLayout: CommonRefreshLayout? = null,
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        refresh: () -> Unit = { adapter.setNewData(beanList) },
        loadMore: () -> Unit = { adapter.addData(beanList) },
        loadMoreComplete: () -> Unit = { adapter.loadMoreComplete() },
        loadMoreEnd: () -> Unit = { adapter.loadMoreEnd(true) },
        loadMoreFail: () -> Unit = { adapter.loadMoreFail() },
        `finally`: () -> Unit = { refreshLayout?.finishRefresh() }
    ) {
        handle(refresh, loadMore, loadMoreComplete, loadMoreEnd, loadMoreFail, `finally`)
    }

}
