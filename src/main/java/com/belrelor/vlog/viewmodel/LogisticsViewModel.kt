/*
 * Fetches logistics details for one order by sending its id as a string form field in a POST
 * through dataRepository, with the loading indicator off. The response is parsed as
 * Response<LogisticsDetail> and delivered through the returned LiveData.
 */
package com.belrelor.vlog.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.reflect.TypeToken
import com.belrelor.chatlib.base.model.bean.Response
import com.belrelor.chatlib.base.model.repository.NetOptions
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.LogisticsDetail

class LogisticsViewModel:BaseKtxViewModel() {
    fun getLogisticsInfoBuyOrderId(orderId: Long, context: Context): LiveData<Response<LogisticsDetail>> {
        val params = HashMap<String, String>(1)
        params["orderId"] = orderId.toString()
        val options = NetOptions.Builder()
                .isShowLoading(false)
                .setUrl("https://api.shop.example/MDD_API/DSP_API/life/getLogisticsInfo")
                .setDataType(object: TypeToken<Response<LogisticsDetail>>() {}.type)
                .setBody(params)
                .build()
        return dataRepository.doPostResponse(options, context)
    }
}
