/*
 * Loads pages of group-buy items and publishes each page, or a failure marker, through mPageBean.
 * refreshData first checks whether distance sorting is asked for before any location is known, and
 * if so posts a single error-typed item. Otherwise it builds the request from the page counter,
 * location parameters and the caller's filters, and a background launch posts the parsed page.
 * Both lambda properties are read inside refreshData, so they must be assigned before its first
 * call.
 */
package com.belrelor.vlog.viewmodel

import androidx.lifecycle.MutableLiveData

import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.service.LocationJobService

class GroupBuyIndexViewModel : BaseKtxViewModel() {

    val mPageBean = MutableLiveData<PageBean<GroupBuy>>()

    var index = 1

    var mFirstItemPosition: Int = 0

    var mLastItemPosition: Int = 10

    lateinit var filterParams : ()-> Map<String,String>

    lateinit var filterDistanceSort : ()-> Boolean

    fun refreshData(isRefresh : Boolean = true) {
        // The check is short-circuited, so filterDistanceSort is only invoked when no location has
        // been obtained yet.
        if (!LocationJobService.hasBeenLocation() && filterDistanceSort.invoke()) {
            mPageBean.postValue(
                PageBean<GroupBuy>(
                    1,
                    mutableListOf(GroupBuy().apply {
                        itemType = GroupBuy.ERROR
                    }),
                    true,
                    false
                )
            )
            return
        }

        launchIO {

            // Refreshing, or having no earlier page, requests page 1; otherwise the next page
            // follows the last posted one, e.g. 3 → 4.
            val page = if (isRefresh || mPageBean.value == null) { 1 } else{ mPageBean.value!!.page + 1 }

            val params = HashMap<String, String>()
            params["pageSize"] = "10"
            params["pageNum"] = page.toString()
            params["index"] = index.toString()
            // These entries are put after the paging keys, so a matching key from the common or
            // filter maps replaces them; filter values win last.
            params.putAll(LocationJobService.getCommonParams())
            params.putAll(filterParams.invoke())

            handleResultWithException("https://api.shop.example/MDD_API/DSP_API/dxGroupBuy/getAllGroupBuy", object : SimpleHandleResultCallback(){
                override fun onSuccess(msg: String) {
                    val serverTime = result.getJSONObject("userData").getLong("serverTime")
                    val rawList = getDataList<MutableList<GroupBuy>>(GroupBuy::class.java)
                    val dataList = rawList.filterNot {
                        // Equal times count as expired: limitBuyTime 1000 with serverTime 1000 is
                        // dropped.
                        it.isTimeLimit && it.limitBuyTime <= serverTime //限购，限时且已下线的排除
                    }
                    // Fewer than 10 items, counted before filtering, marks the last page.
                    mPageBean.postValue(PageBean<GroupBuy>(page, dataList, rawList.size < 10, false))
                    // The positions are reset only on refresh; a loaded further page leaves them
                    // unchanged.
                    if (isRefresh) {
                        mFirstItemPosition = 0
                        mLastItemPosition = 10
                    }
                    showContentStatus()

                }

                // A failed refresh switches the whole screen to its error status, while a failed
                // further page only posts a failure marker for that page number.
                override fun onFailOrCatchException() {
                    if (isRefresh) showErrorStatus()
                    else mPageBean.postValue(PageBean.genFail(page))
                }

            }, params)

        }

    }

}
