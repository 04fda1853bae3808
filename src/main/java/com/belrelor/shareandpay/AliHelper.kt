/*
 * Starts an Alipay payment and hands back the outcome as LiveData. pay first calls isInstalled,
 * which shows a toast when the wallet package is missing. If it is missing, pay returns a LiveData
 * that never receives a value. Otherwise it runs PayTask.payV2 on the IO dispatcher and posts the
 * wrapped result map.
 */
package com.belrelor.shareandpay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.AppUtils
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.shareandpay.entity.AliPayResult
import com.belrelor.shareandpay.entity.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliHelper(val activity: FragmentActivity) {
    fun isInstalled(): Boolean {
        val flag = AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
        if (!flag)
            CommonMsgToast.showShort("请安装支付宝")
        return flag
    }

    fun pay(info: String): LiveData<PayResult> {
        val alipayResult = MutableLiveData<PayResult>()
        if (!isInstalled())
            return alipayResult
        // payV2 blocks until the payment flow ends, so it runs off the main thread. That is also
        // why postValue is used. The coroutine is tied to the activity's lifecycle scope.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val payv2: Map<String, String> = PayTask(activity).payV2(info, true)
            alipayResult.postValue(AliPayResult(payv2))
        }
        return alipayResult
    }
}
