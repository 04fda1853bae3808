/*
 * Loads one order's details and publishes them through three LiveData fields: the order, its first
 * status entry and its local-life info. refreshData launches the request on the IO dispatcher
 * inside viewModelScope, so clearing the view model cancels it. Because the work starts off the
 * main thread, values are sent with postValue. A successful response switches the screen to the
 * content status, and a failure or exception switches it to the error status.
 */
package com.belrelor.vlog.life

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.LocalLifeInfoBean
import com.belrelor.vlog.entity.OrderStatusBean
import com.belrelor.vlog.entity.order.Order
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifeOrderDetailViewModel : BaseKtxViewModel() {

    /**
     * This is the order id used when refreshData is called without an argument, and it stays 0
     * until a caller assigns it.
     */
    var mOrderId = 0L
    val mOrder = MutableLiveData<Order>()
    val mLocalLifeInfo = MutableLiveData<LocalLifeInfoBean>()
    val mOrderStatus = MutableLiveData<OrderStatusBean>()

    /**
     * The default argument reads mOrderId at call time, so a caller can set it once and then
     * refresh without passing the id again.
     */
    fun refreshData(orderId: Long = mOrderId) {
        viewModelScope.launch(Dispatchers.IO) {
            val param = HashMap<String, String>()
            param["orderId"] = orderId.toString()
            NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/dxOrder/orderDetail", param, object : SimpleHandleResultCallback() {
                override fun onSuccess(msg: String) {
                    // The "data" object carries three JSON strings, under the keys bmsDxOrder,
                    // bmsOrderStatus and localLifeInfo, and each is parsed separately below.
                    val data = result.getJSONObject("data")
                    val jsonBMSDXOrder = data.getString("bmsDxOrder")
                    //解析订单详情
                    mOrder.postValue(NetUtil.analyzeObject(jsonBMSDXOrder, Order::class.java))
                    //解析订单状态
                    val jsonOrderStatus = data.getString("bmsOrderStatus")
                    val statusList = NetUtil.analyzeList(jsonOrderStatus, OrderStatusBean::class.java)
                    // Only the first status is published, and a null or empty list leaves
                    // mOrderStatus holding its previous value.
                    if (statusList != null && statusList.size > 0) {
                        mOrderStatus.postValue(statusList[0])
                    }
                    val jsonLocalLifeInfo = data.getString("localLifeInfo")
                    mLocalLifeInfo.postValue(NetUtil.analyzeObject(jsonLocalLifeInfo, LocalLifeInfoBean::class.java))
                    // The content status is shown only after all three values have been posted.
                    showContentStatus()
                }

                override fun onFailOrCatchException() {
                    showErrorStatus()
                }
            })
        }
    }

}
