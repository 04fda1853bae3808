/*
 * Shows the payment-success screen for one order and offers two exits: back to the main screen, or
 * on to that order's details.
 */
package com.belrelor.vlog.life

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.helper.BeanHelper

class LifePaySuccessActivity : BaseActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context, orderId: Long) {
            val intent = Intent(context, LifePaySuccessActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_pay_success)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> {
                BeanHelper.backToMainActivity(this)
            }
            R.id.tv_check -> {
                val intent = Intent(this, LifeOrderDetailActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an order-detail screen already in the task,
                // clearing screens above it, instead of stacking a second one. This screen then
                // finishes, so pressing back does not return to it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // If the extra is missing, the order id falls back to 0.
                intent.putExtra("orderId", getIntent().getLongExtra("orderId", 0))
                startActivity(intent)
                finish()
            }
        }
    }
}
