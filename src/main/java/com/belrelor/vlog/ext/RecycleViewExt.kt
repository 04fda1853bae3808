/*
 * Connects a RecyclerView to paging when its parent is a SmartRefreshLayout and its adapter is a
 * BaseQuickAdapter. setListener stores a RefreshLoadMoreListener in a view tag and routes
 * pull-to-refresh and load-more to it. setPage applies each arriving Page to the adapter and the
 * refresh layout. refresh restarts from the first page, reaching the stored listener only if
 * setListener ran first. When the refresh layout sits inside a MultipleStatusView, setPage and
 * refresh also switch that view between its loading, empty, error and content states.
 */
package com.belrelor.vlog.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.classic.common.MultipleStatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belrelor.vlog.R

fun RecyclerView.setListener(refreshLoadMoreListener: RefreshLoadMoreListener) {
    if (parent is SmartRefreshLayout && adapter is BaseQuickAdapter<*, *>) {
        // The tag lets refresh() find the listener later without holding a separate reference.
        setTag(R.id.tag_refresh_loadmore_listener, refreshLoadMoreListener)
        val refreshLayout = parent as SmartRefreshLayout
        val listAdapter = adapter as BaseQuickAdapter<*, *>
        refreshLayout.setOnRefreshListener {
            refreshLoadMoreListener.onRefresh()
        }
        listAdapter.setOnLoadMoreListener({ refreshLoadMoreListener.onLoadMore() }, this)
    } else if (parent !is SmartRefreshLayout) {
        throw RuntimeException("父view应该是com.scwang.smart.refresh.layout.SmartRefreshLayout")
    } else {
        throw RuntimeException("adapter 要使用 com.chad.library.adapter.base.BaseQuickAdapter 或其子类")
    }
}

fun <T> RecyclerView.setPage(page: Page<T>) {
    if (adapter !is BaseQuickAdapter<*, *>) {
        throw RuntimeException("adapter 要使用 com.chad.library.adapter.base.BaseQuickAdapter 或其子类")
    }
    if (parent !is SmartRefreshLayout) {
        throw RuntimeException("父view应该是com.scwang.smart.refresh.layout.SmartRefreshLayout")
    }
    val listAdapter = adapter as BaseQuickAdapter<T, BaseViewHolder>
    val refreshLayout = parent as SmartRefreshLayout
    // The first page replaces the data and ends the pull-to-refresh. Later pages append their
    // data, then either allow another load-more or show the end when canLoadMore is false; a
    // failed later page appends an empty list and shows the end.
    if (page.pageNo == Page.START_PAGE_NO) {
        listAdapter.setNewData(page.data)
        refreshLayout.finishRefresh()
    } else {
        listAdapter.addData(page.data)
        if (page.canLoadMore()) {
            listAdapter.loadMoreComplete()
        } else {
            listAdapter.loadMoreEnd()
        }
    }
    // 检测
    val grandParent = refreshLayout.parent
    if (grandParent is MultipleStatusView) {
        if (page.isSuccess()) {
            // An empty first page shows the empty view and then sets the refresh layout visible
            // again.
            if (page.pageNo == Page.START_PAGE_NO && page.data.isEmpty()) {
                grandParent.showEmpty()
                refreshLayout.visibility = View.VISIBLE
            } else if (grandParent.viewStatus != 0) {
                // 0: content status
                grandParent.showContent()
            }
        } else {
            // Any failed page, whether first or later, switches the whole container to the error
            // view.
            grandParent.showError()
        }
    }
}

fun RecyclerView.refresh() {
    if (parent !is SmartRefreshLayout) {
        throw RuntimeException("父view应该是com.scwang.smart.refresh.layout.SmartRefreshLayout")
    }
    val listener = getTag(R.id.tag_refresh_loadmore_listener) as? RefreshLoadMoreListener
    val grandParent = parent.parent
    // Without a listener from setListener, autoRefresh starts the refresh layout's own refresh.
    if (listener is RefreshLoadMoreListener) {
        listener.onRefresh()
    } else {
        (parent as SmartRefreshLayout).autoRefresh()
    }
    if (grandParent is MultipleStatusView) {
        grandParent.showLoading()
    }
}
