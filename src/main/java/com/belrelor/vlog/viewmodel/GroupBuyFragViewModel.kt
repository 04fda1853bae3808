/*
 * Loads paged group-buy lists for a fragment and publishes them through mPageBean, refreshing
 * mConfig first on a full refresh. The host must set the three lambdas before refreshData runs:
 * filterParams adds query fields, filterDistanceSort reports whether distance sorting is chosen,
 * and scrollToTop runs on the main thread after a successful refresh. The last posted page number
 * drives the next load.
 */
package com.belrelor.vlog.viewmodel

import androidx.lifecycle.MutableLiveData

import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.GroupBuyConfigBean
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.service.LocationJobService

class GroupBuyFragViewModel : BaseKtxViewModel() {

    val mConfig = MutableLiveData<GroupBuyConfigBean>()
    val mPageBean = MutableLiveData<PageBean<GroupBuy>>()

    //每次刷新记录第一项和最后一项的position
    var mFirstItemPosition = 0
    var mLastItemPosition = 10
    //展示推荐的position范围
    var mRecommendFirstItemPosition = 0
    var mRecommendLastItemPosition = 3
    //获取筛选参数
    lateinit var filterParams: () -> Map<String, String>
    /**
     * Like filterParams, these must be assigned first; reading an unassigned one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterDistanceSort: () -> Boolean
    lateinit var scrollToTop: () -> Unit

    /**
     * 必须在协程里调用
     */
    suspend fun refreshConfig() {
        handleResultWithException("https://api.example/MDD_API/DSP_API/config/getMiniAppConfig", object : SimpleHandleResultCallback() {
            override fun onSuccess(msg: String) {
                val config = getData<GroupBuyConfigBean>(GroupBuyConfigBean::class.java)
                mConfig.postValue(config)
            }
        })
    }

    fun refreshData(
            isRefresh: Boolean = true
    ) {
        //按距离排序但未获取过经纬度，本地构造数据并返回
        if (!LocationJobService.hasBeenLocation() && filterDistanceSort.invoke()) {
            // A distance sort cannot be served without a location fix, so a single ERROR-type item
            // is posted as page 1 with the last-page flag set and no request is made.
            mPageBean.postValue(PageBean(1,
                    mutableListOf(GroupBuy().also {
                        it.itemType = GroupBuy.ERROR
                    }), true))
            return
        }
        launchIO {
            if (isRefresh) {
                refreshConfig()
            }
            // Load more asks for the page after the last one posted, so page 2 becomes 3; with
            // nothing posted yet it starts at 1, and a refresh always uses 1.
            val pageNum = if (!isRefresh) mPageBean.value?.page?.plus(1) ?: 1 else 1
            val params = hashMapOf(
                    "pageSize" to "10",
                    "pageNum" to pageNum.toString()
            ).also {
                it.putAll(LocationJobService.getCommonParams())
                it.putAll(filterParams.invoke())
            }
            val handleResultCallback = object : SimpleHandleResultCallback() {
                override fun onSuccess(msg: String) {
                    val serverTime = result.getJSONObject("userData").getLong("serverTime")
                    // 过滤掉已过限时购买时间的团购
                    val dataList = getDataList<MutableList<GroupBuy>>(GroupBuy::class.java)
                    val orderList = dataList.filter {
                        // Compared with the server's time, not the device clock; fewer than 10
                        // returned by the server marks the last page.
                        !it.isTimeLimit || it.limitBuyTime > serverTime
                    }
                    // A short server page ends paging even after filtering; for example, 10
                    // returned with 3 expired posts 7 items and is still not the last page.
                    mPageBean.postValue(PageBean(pageNum, orderList, dataList.size < 10))
                    if (isRefresh) {
                        mFirstItemPosition = 0
                        mLastItemPosition = 10
                        launchMain {
                            scrollToTop.invoke()
                        }
                    }
                    showContentStatus()
                }

                override fun onFailOrCatchException() {
                    if (isRefresh) {
                        showErrorStatus()
                    } else {
                        // A failed load-more posts a fail page for pageNum instead of switching
                        // the whole screen to the error status.
                        mPageBean.postValue(PageBean.genFail(pageNum))
                    }
                }
            }
            val url = "https://api.example/MDD_API/DSP_API/dxGroupBuy/getAllGroupBuy"
            handleResultWithException(url, handleResultCallback, params)
        }
    }
}
