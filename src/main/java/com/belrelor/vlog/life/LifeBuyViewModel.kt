/*
 * Loads a life record and its goods list for an id on the IO dispatcher, publishes both through
 * LiveData, and keeps a selected-goods count and total price in step with that list. refreshData
 * is the entry point, and a successful load ends by calling calculate with the fresh list.
 */
package com.belrelor.vlog.life

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.GoodsBean
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifeBuyViewModel : BaseKtxViewModel() {
    val mLocalLife = MutableLiveData<LifeBean>()
    val mBeanList = MutableLiveData<List<GoodsBean>>()
    /**
     * Counts distinct goods with a positive buyNum, not the sum of their quantities.
     */
    val mGoodsNum = MutableLiveData<Int>()
    val mTotalPrice = MutableLiveData<Double>()

    fun refreshData(lifeId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val param = HashMap<String, String>()
            param["lifeId"] = lifeId.toString()
            // The request runs on Dispatchers.IO, so every result leaves through postValue rather
            // than setValue.
            NetUtil.handleResultWithException(
                "https://api.example/MDD_API/DSP_API/life/getLifeGoodsList",
                param, object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String?) {
                        val data = result.getJSONObject("data")
                        val bmsLocalLife =
                            NetUtil.analyzeObject(data.getString("bmsLocalLife"), LifeBean::class.java)
                        mLocalLife.postValue(bmsLocalLife)

                        val list =
                            NetUtil.analyzeList(data.getString("goodsList"), GoodsBean::class.java)
                        mBeanList.postValue(list)

                        showContentStatus()
                        // The list is passed directly because postValue reaches the main thread
                        // later, so mBeanList.value may still be old or null here.
                        calculate(list)
                    }

                    override fun onFailOrCatchException() {
                        showErrorStatus()
                    }
                }
            )
        }
    }

    /**
     * The default is read at call time, so calling with no argument before any list has been
     * posted throws. Example: buyNum 2 at 3.5 plus buyNum 1 at 10.0 gives goodsNum 2 and
     * totalPrice 17.0.
     */
    fun calculate(beanList: List<GoodsBean> = mBeanList.value!!) {
        viewModelScope.launch(Dispatchers.Main) {
            var goodsNum = 0
            var totalPrice = 0.0
            for (bean in beanList) {
                if (bean.buyNum > 0) {
                    goodsNum++
                    totalPrice += bean.buyNum * bean.goodsPrice
                }
            }

            // This runs on the main dispatcher in call order, so the latest call sets the values.
            mGoodsNum.postValue(goodsNum)
            mTotalPrice.postValue(totalPrice)
        }
    }
}
