/*
 * Fetches a life item's detail and its goods list by lifeId, each as a POST through dataRepository
 * with the loading indicator off. The caller receives the LiveData that the repository returns.
 */
package com.belrelor.vlog.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.belrelor.chatlib.base.model.bean.Response
import com.belrelor.chatlib.base.model.repository.NetOptions
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.entity.ProductData

/**
 * @des  产品详情的ViewModel
 */
class LifeDetailViewModel: BaseKtxViewModel() {
    var lifeBeanLiveData =  MutableLiveData<Response<LifeBean>>()

    /**
     * 获取产品详情
     */
    fun getLifeDetail(lifeId: Int, context: Context): LiveData<Response<LifeBean>> {
        val params = HashMap<String, String>(1)
        params["lifeId"] = lifeId.toString()
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can parse
        // LifeBean inside Response.
        val options = NetOptions.Builder()
                .setBody(params)
                .setDataType(object : TypeToken<Response<LifeBean>>(){}.type)
                .setUrl("https://api.shop.example/MDD_API/DSP_API/life/productDetail")
                .isShowLoading(false)
                .build()
        // Each call replaces the field with a new LiveData, so observers of the previous instance
        // get no later responses; observe the returned value.
        lifeBeanLiveData = dataRepository.doPostResponse(options, context)
        return lifeBeanLiveData
    }

    /**
     * Created on first access already holding 1, so an active observer receives that value at
     * once.
     */
    val refreshTotalLiveData : MutableLiveData<Any> by lazy {
        MutableLiveData<Any>(1)
    }

    fun getProductList(lifeId: Int, context: Context): LiveData<Response<ProductData>> {
        val params = HashMap<String, String>(1)
        params["lifeId"] = lifeId.toString()
        val options = NetOptions.Builder()
                .setBody(params)
                .setDataType(object : TypeToken<Response<ProductData>>(){}.type)
                .setUrl("https://api.shop.example/MDD_API/DSP_API/life/getLifeGoodsList")
                .isShowLoading(false)
                .build()
        // Unlike the detail request, this LiveData is not kept in a field; only the caller holds
        // it.
        return dataRepository.doPostResponse(options, context)
    }
}
