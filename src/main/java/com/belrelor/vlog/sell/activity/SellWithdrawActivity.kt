/*
 * Lets the user withdraw an amount of money against a balance passed in by the caller, after
 * confirming in a dialog. start puts the balance into the Intent, and the lazy view model reads it
 * back on first use. onCreate binds that view model to the layout. A debounced submit button
 * checks the entered amount, asks for confirmation, then has the view model send the request on an
 * IO coroutine. On success the view model shows the server's message, posts an update event over
 * EventBus and finishes the activity on the main thread.
 */
package com.belrelor.vlog.sell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.databinding.SellWithdrawBinding
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.ext.genDataBinding
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.helper.filter.MoneyTextWatcher
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import org.greenrobot.eventbus.EventBus

class SellWithdrawActivity : BaseActivity() {

    /**
     * Lazy, so the first access (the binding in onCreate) creates the view model and copies the
     * "balance" extra into it; a missing extra gives 0.0.
     */
    val mViewModel by lazy {
        genViewModel(this, SellWithdrawViewModel::class.java).apply {
            this.balance = intent.getDoubleExtra("balance", 0.0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: SellWithdrawBinding =
            genDataBinding(this, R.layout.activity_sell_withdraw)
        binding.viewModel = mViewModel
        initView()
        initData()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, balance: Double) {
            val intent = Intent(context, SellWithdrawActivity::class.java)
            intent.putExtra("balance", balance)
            context.startActivity(intent)
        }
    }

    fun initView() {
        val etPrice = findViewById<EditText>(R.id.et_price)
        // The watcher gets the same balance value the view model holds, set before any typing
        // happens.
        etPrice.addTextChangedListener(MoneyTextWatcher(findViewById<EditText>(R.id.et_price)).also {
            it.balance = mViewModel.balance
        })

        // Global debouncing ignores rapid repeat taps, so one burst of clicks opens only one
        // confirmation dialog.
        ClickUtils.applyGlobalDebouncing(arrayOf<View>(findViewById<TextView>(R.id.tv_submit))) { view ->
            when (view.id) {
                R.id.tv_submit -> {
                    submit()
                }
                else -> {
                }
            }
        }
    }

    fun initData() {
        // Connects this activity to the view model's progress dialog, so the calls in submit can
        // show and hide it.
        mViewModel.observeProgressDialog(this)
    }

    fun submit() {
        // Empty input and amounts of zero or less are rejected with a toast and no request; for
        // example "0" and "0.00" both parse to 0.0.
        if (mViewModel.mPrice.value!!.isEmpty() || mViewModel.mPrice.value!!.toDouble() <= 0) {
            CommonMsgToast.showShort("请输入金额")
            return
        }

        AlertDialogFragment.build(supportFragmentManager)
            .setTitle("提示")
            .setContent(String.format("确定要提现到微信号“%s”？", BeanHelper.getWeChatName()))
            .setOnConfirmClickListener {
                // finish is passed as the success callback only, so the screen stays open when the
                // request does not succeed.
                mViewModel.submit {
                    finish()
                }
            }
            .show()
    }

    class SellWithdrawViewModel : BaseKtxViewModel() {

        var balance: Double = 0.0
        /**
         * Starts as an empty string, not null, so the !! reads in submit find a value before
         * anything is typed.
         */
        val mPrice: MutableLiveData<String> = MutableLiveData("")

        fun submit(block: () -> Unit) {
            launchIO {
                showProgressDialog()
                this@SellWithdrawViewModel.apply {
                    handleResultWithException(
                        "https://w.example/MDD_API/distSys/fxCenter/useGetMoney",
                        object : SimpleHandleResultCallback() {
                            override fun onSuccess(msg: String) {
                                CommonMsgToast.showShort(result.getString("data"))
                                EventBus.getDefault().post(
                                    MessageEvent(
                                        MessageEvent.EVENT_TYPE_UPDATE_FX,
                                        "withdraw",
                                        mapOf("price" to mPrice.value!!.toDouble())
                                    )
                                )
                                // The callback is moved to the main thread because finish touches
                                // the activity.
                                launchMain {
                                    block.invoke()
                                }
                            }
                        },
                        hashMapOf("txMoney" to mPrice.value!!)
                    )
                }
                dismissProgressDialog()
            }
        }
    }
}
