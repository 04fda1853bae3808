/*
 * Holds the contacts, phone and address being edited; the activity seeds them from its extras and
 * reads them back when saving.
 */
package com.belrelor.vlog.life

import androidx.lifecycle.MutableLiveData

import com.belrelor.vlog.base.BaseKtxViewModel

/**
 * 生活支付——修改快递收货信息
 */
class LifePayModifyExpressViewModel : BaseKtxViewModel() {
    val mContacts: MutableLiveData<String> = MutableLiveData<String>()
    val mPhone: MutableLiveData<String> = MutableLiveData<String>()
    val mAddress: MutableLiveData<String> = MutableLiveData<String>()
}
