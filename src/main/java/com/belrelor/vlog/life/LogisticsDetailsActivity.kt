/*
 * Shows the logistics details of one order, whose id arrives as an intent extra. getData shows the
 * loading state and asks LogisticsViewModel for the details, then observes the answer. On success
 * it binds the data, tags each list item with its position type and fills a LinearLayout through
 * the adapter. It also stores the courier phone number for the call button. On failure it shows
 * the error state, and the retry button runs getData again.
 */
package com.belrelor.vlog.life

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.britetix.util.widget.CustomTextView
import com.classic.common.MultipleStatusView
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.databinding.ActivityLogisticsDetailsBinding
import com.belrelor.vlog.entity.LogisticsItem
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.setGone
import com.belrelor.vlog.life.adapter.LogisticsDetailListAdapter
import com.belrelor.vlog.viewmodel.LogisticsViewModel

class LogisticsDetailsActivity : BaseActivity() {
    companion object {
        /**
         * start uses this key to put the order id into the intent, and getData reads it back.
         */
        const val EXTRA_ORDER_ID = "orderId"
        @JvmStatic
        fun start(context: Context, orderId: Long) {
            val intent = Intent(context, LogisticsDetailsActivity::class.java)
                    .putExtra(EXTRA_ORDER_ID, orderId)
            context.startActivity(intent)
        }

        private const val RC_CALL = 34
    }

    val viewModel by lazy {
        genViewModel(LogisticsViewModel::class.java)
    }
    lateinit var contentViewBinding: ActivityLogisticsDetailsBinding
    lateinit var courierPhone :String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_logistics_details)
        // Retry and the first load share getData, so a retry repeats the whole request and
        // binding.
        findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener(View.OnClickListener { getData() })
        getData()
    }

    private fun getData() {
        findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
        // If the extra is missing, the request goes out with order id 0.
        viewModel.getLogisticsInfoBuyOrderId(intent.getLongExtra(EXTRA_ORDER_ID, 0), this).observe(this, Observer { t ->
            if (t!!.isSuccess){
                contentViewBinding.data = t.data
                contentViewBinding.multipleStatusView.showContent()
                val adapter = LogisticsDetailListAdapter()

                val list = t.data.list
                val size = CollectionUtils.size(list)
                // first, last and middle items get their own view types
                if(size>1){
                    list[0].viewType = LogisticsItem.TYPE_END
                    list[list.size-1].viewType = LogisticsItem.TYPE_START
                }else if (CollectionUtils.size(list)>0 ){
                    list[0].viewType = LogisticsItem.TYPE_END
                }
                for (i in list.withIndex()){
                    if(i.index >0 && i.index< list.size-1 ) {
                        i.value.viewType = LogisticsItem.TYPE_MID
                    }
                }
                setGone(findViewById<LinearLayout>(R.id.ll_call),t.data.courierPhone.isNotEmpty())
                adapter.setmDataList(list)
                adapter.setupWithViewGroup(findViewById<LinearLayout>(R.id.ll_content))
                // courierPhone is set before the click listener below. That listener is the only
                // caller of callPhone shown, so the lateinit field is always set before it is
                // read.
                courierPhone = t.data.courierPhone
                findViewById<CustomTextView>(R.id.tv_call).setOnClickListener(View.OnClickListener {
                    callPhone()
                })
            }else{
                contentViewBinding.multipleStatusView.showError()
            }
        })
    }

    fun callPhone() {
        // This opens the dialer with the number already filled in. It does not place the call
        // directly.
        PhoneUtils.dial(courierPhone)
    }
}
