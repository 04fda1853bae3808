/*
 * Lets the user edit a delivery contact, phone and address, then hands the trimmed values back to
 * the calling screen. start passes the current values as extras and launches this screen for a
 * result. The lazy view model copies those extras into its LiveData the first time it is touched,
 * which happens in onCreate when the binding receives it. Tapping save checks each field and, when
 * all are filled, returns them under the same three keys with RESULT_OK.
 */
package com.belrelor.vlog.life

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ClickUtils
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.databinding.LifePayModifyExpressBinding
import com.belrelor.vlog.ext.genDataBinding
import com.belrelor.vlog.ext.genViewModel

/**
 * 修改快递收货信息
 */
class LifePayModifyExpressActivity : BaseActivity() {
    companion object {
        /**
         * The caller matches this request code in onActivityResult to pick up the edited values.
         */
        const val REQUEST_CODE_CREATE = 3030

        @JvmStatic
        fun start(activity: Activity, contacts: String, phone: String, address: String) {
            val intent = Intent(activity, LifePayModifyExpressActivity::class.java)
            intent.putExtra("contacts", contacts)
            intent.putExtra("phone", phone)
            intent.putExtra("address", address)
            activity.startActivityForResult(intent, REQUEST_CODE_CREATE)
        }
    }

    val mViewModel: LifePayModifyExpressViewModel by lazy {
        genViewModel(this, LifePayModifyExpressViewModel::class.java).apply {
            mContacts.value = intent.getStringExtra("contacts")
            mPhone.value = intent.getStringExtra("phone")
            mAddress.value = intent.getStringExtra("address")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        genDataBinding<LifePayModifyExpressBinding>(this, R.layout.activity_life_pay_modify_express)
            .setViewModel(mViewModel)
        // The tap is debounced, so rapid repeated taps do not run save more than once in a short
        // window.
        ClickUtils.applyGlobalDebouncing(arrayOf<View>(findViewById<TextView>(R.id.tv_save))) {
            when (it.id) {
                R.id.tv_save -> {
                    save()
                }
            }
        }
    }

    /**
     * 保存
     */
    fun save() {
        // Blank input counts as missing, because null or whitespace-only values trim to empty.
        // Checks stop at the first empty field, in the order contacts, phone, address. For
        // example, with contacts filled and phone set to "  ", only the phone hint shows and the
        // address is not checked.
        val contacts = mViewModel.mContacts.value?.trim() ?: ""
        val phone = mViewModel.mPhone.value?.trim() ?: ""
        val address = mViewModel.mAddress.value?.trim() ?: ""
        if (contacts.isEmpty()) {
            CommonMsgToast.showShort(getString(R.string.hint_life_pay_modify_express_contacts))
            return
        }
        if (phone.isEmpty()) {
            CommonMsgToast.showShort(getString(R.string.hint_life_pay_modify_express_phone))
            return
        }
        if (address.isEmpty()) {
            CommonMsgToast.showShort(getString(R.string.hint_life_pay_modify_express_address))
            return
        }
        val intent = Intent()
        intent.putExtra("contacts", contacts)
        intent.putExtra("phone", phone)
        intent.putExtra("address", address)
        setResult(RESULT_OK, intent)
        finish()
    }
}
