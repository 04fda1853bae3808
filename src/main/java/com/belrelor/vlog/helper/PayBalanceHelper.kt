/*
 * Holds a balance in LiveData, starting at 0.0, and refreshes it from a network request launched
 * on GlobalScope.
 */
package com.belrelor.vlog.helper

import androidx.lifecycle.MutableLiveData

import com.belrelor.vlog.PayApis
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.util.NetUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PayBalanceHelper {

    val mBalance = MutableLiveData(0.0)

    fun refreshData() {
        GlobalScope.launch() {
            NetUtil.handleResultWithException(PayApis.GET_GROUPBUY_CONFIG_URL,
                null,
                object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String?) {
                        // postValue can be called from any thread, which the coroutine and
                        // callback need. The value is data.balance from the result JSON.
                        mBalance.postValue(result.getJSONObject("data").getDouble("balance"))

                    }

                    // A failure leaves the last balance in place.
                    override fun onFail(status: String?, msg: String?) {}
                })
        }
    }

}
