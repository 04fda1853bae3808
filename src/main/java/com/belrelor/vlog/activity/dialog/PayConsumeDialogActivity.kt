/*
 * Bottom-sheet dialog activity that lets the user choose whether to apply a card balance to a
 * payment, then returns the choice to the caller. The caller's card id and amount arrive as extras
 * and set the initial selection. A background request then loads the balance card's id and total.
 * Toggling swaps the returned pair between that card and the "unused" values, and commit sends the
 * current pair back as the activity result.
 */
package com.belrelor.vlog.activity.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseDialogActivity
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 消费付款
 */
class PayConsumeDialogActivity : BaseDialogActivity(), View.OnClickListener {

    /**
     * Card id returned on commit: the caller's value at first, the fetched card id after switching
     * to "use", or -1 after switching to "unuse".
     */
    var mCardId: Int = 0
    /**
     * Amount returned on commit; a positive value at start marks the "use" option as selected.
     */
    var mConsume: Double = 0.0
    /**
     * Balance total and its card id from the last successful fetch; both stay 0 until the response
     * arrives.
     */
    private var mTotal: Double = 0.0
    private var mTotalCardId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Reassigning the attributes is what applies the bottom gravity and full width to the
            // window.
            window.attributes = this
        }
        setContentView(R.layout.activity_dialog_pay_consume)
        mCardId = intent.getIntExtra("cardId", 0)
        mConsume = intent.getDoubleExtra("consume", 0.0)
        init()
    }

    fun init() {
        // Only a strictly positive amount preselects "use"; zero or negative selects "unuse".
        if (mConsume > 0) {
            findViewById<ImageView>(R.id.iv_use).isSelected = true
        } else {
            findViewById<ImageView>(R.id.iv_unuse).isSelected = true
        }

        refreshData()
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Only the "unuse" row and icon are handled here, and toggle flips the state either
            // way.
            R.id.lyt_unuse, R.id.iv_unuse -> toggle()
            R.id.tv_commit -> {
                val intent = Intent()
                intent.putExtra("cardId", mCardId)
                intent.putExtra("consume", mConsume)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 切换
     */
    fun toggle() {
        if (findViewById<ImageView>(R.id.iv_unuse).isSelected) {
            findViewById<ImageView>(R.id.iv_unuse).isSelected = false
            findViewById<ImageView>(R.id.iv_use).isSelected = true
            // Takes the fetched values, so switching before the response arrives gives card 0 and
            // amount 0.0.
            mCardId = mTotalCardId
            mConsume = mTotal
        } else {
            findViewById<ImageView>(R.id.iv_unuse).isSelected = true
            findViewById<ImageView>(R.id.iv_use).isSelected = false
            mCardId = -1
            mConsume = 0.0
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        lifecycleScope.launch(Dispatchers.IO) {
            NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/backCard/getMyBackCard", null, object : SimpleHandleResultCallback() {
                override fun onSuccess(msg: String) {
                    // Parsing runs on the IO dispatcher; only the UI work below moves to Main.
                    val data = result.getJSONObject("data")
                    mTotalCardId = data.getInt("id")
                    mTotal = data.getDouble("total")

                    lifecycleScope.launch(Dispatchers.Main) {
                        if (mTotal > 0) {
                            // A nonzero requested amount is replaced by the full balance. For
                            // example, 5.0 requested with a 20.0 balance returns 20.0, while 0.0
                            // stays 0.0 until toggled.
                            if (mConsume != 0.0) {
                                mConsume = mTotal
                            }
                            // The "use" row is shown only when the balance is positive.
                            findViewById<ConstraintLayout>(R.id.lyt_use).visibility = View.VISIBLE
                            SpanUtils.with(findViewById<TextView>(R.id.tv_use))
                                    .append(getString(R.string.text_pay_consume_dialog_content_1))
                                    .append(getString(R.string.text_pay_consume_dialog_content_2, mTotal))
                                    .setForegroundColor(Color.parseColor("#F7B500"))
                                    .append(getString(R.string.text_pay_consume_dialog_content_3))
                                    .create()
                        }
                    }
                }
            })
        }
    }

    companion object {
        const val REQUEST_CODE_CONSUME = 3040

        @JvmStatic
        fun start(activity: Activity, cardId: Int, consume: Double) {
            val intent = Intent(activity, PayConsumeDialogActivity::class.java)
            intent.putExtra("cardId", cardId)
            intent.putExtra("consume", consume)
            // The caller receives the cardId and consume extras in onActivityResult under this
            // request code.
            activity.startActivityForResult(intent, REQUEST_CODE_CONSUME)
        }
    }
}
