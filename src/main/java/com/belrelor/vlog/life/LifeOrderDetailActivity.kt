/*
 * Shows the detail page for one local-life order, whose id comes from the launching intent, and
 * lets the user act on it according to its status. LifeOrderDetailViewModel loads the data, and
 * three LiveData streams fill the view: the vendor name, the status header with its action
 * buttons, and the address, rules, goods list and remark. Cancel and delete make no request here;
 * they return the order id to the caller through an activity result and finish. Confirming receipt
 * calls NetUtil, then refreshes the page and posts an EventBus update that this activity also
 * receives.
 */
package com.belrelor.vlog.life

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.pay.PayActivity
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.util.NetUtil
import kotlinx.android.synthetic.main.activity_life_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LifeOrderDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created on first access, which happens in initData, so the order id is read from the intent
     * once and stays fixed for the view model.
     */
    val mViewModel: LifeOrderDetailViewModel by lazy {
        genViewModel(LifeOrderDetailViewModel::class.java).apply {
            // An intent without the "orderId" extra leaves the id at 0, and every later request
            // and result carries that 0.
            mOrderId = intent.getLongExtra("orderId", 0)
        }
    }

    /**
     * Starts with no data; the goods list is only filled when mLocalLifeInfo emits and setNewData
     * is called.
     */
    val mAdapter by lazy {
        LifePayGoodsListAdapter(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_order_detail)
        initView()
        initData()
    }

    fun initView() {
        recyclerView.apply {
            // Turning off vertical scrolling and nested scrolling means the list never scrolls by
            // itself, so its rows move only when the page around it scrolls.
            layoutManager = object : LinearLayoutManager(this@LifeOrderDetailActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            isNestedScrollingEnabled = false
            //分割线添加
            val line = resources.getDimensionPixelSize(R.dimen.xxhdpi_1dp)
            val outSpacing12 = resources.getDimensionPixelSize(R.dimen.xxhdpi_12dp)
            // Draws a divider line of one xxhdpi_1dp in the divider color above the first row and
            // between rows, inset by xxhdpi_12dp on the left and right.
            addItemDecoration(
                CommonLinearItemDecoration.create()
                    .setColor(resources.getColor(R.color.color_divider))
                    .setTop(line).isDrawTop()
                    .setSpacing(line)
                    .setDrawLeft(outSpacing12)
                    .setDrawRight(outSpacing12)
            )
            adapter = mAdapter
        }
    }

    fun initData() {
        mViewModel.apply {
            // The block given here hands refreshData to the status view, so it reloads through the
            // same path as the first load.
            observeMultipleStatus(this@LifeOrderDetailActivity, multipleStatusView) {
                refreshData()
            }
            // Only the vendor name is shown from mOrder, but the pay-now click also reads this
            // value for the order number, amount and business id.
            mOrder.observe(this@LifeOrderDetailActivity) {
                tv_name.text = it.vendorName
            }
            mOrderStatus.observe(this@LifeOrderDetailActivity) {
                // Every emission first hides all five action buttons, so buttons from an earlier
                // status do not stay on screen after a refresh, for example after confirming
                // receipt.
                tv_cancel.visibility = View.GONE
                tv_contact.visibility = View.GONE
                tv_delete.visibility = View.GONE
                tv_pay_now.visibility = View.GONE
                tv_confirm_receive.visibility = View.GONE
                // A status outside 0, 1, 4, 5 and 6 leaves all buttons hidden and keeps the
                // previous status text, tips and icon.
                when (it.status) {
                    //待支付
                    0 -> {
                        tv_status.text = getString(R.string.label_life_order_detail_status_need_pay)
                        tv_tips.text = getString(R.string.text_life_order_detail_status_need_pay)
                        iv_status.setImageResource(R.mipmap.ic_life_order_status_need_pay)
                        tv_cancel.visibility = View.VISIBLE
                        tv_contact.visibility = View.VISIBLE
                        tv_pay_now.visibility = View.VISIBLE
                    }
                    //已完成
                    1 -> {
                        tv_status.text = getString(R.string.label_life_order_detail_status_finish)
                        tv_tips.text = getString(R.string.text_life_order_detail_status_finish)
                        iv_status.setImageResource(R.mipmap.ic_life_order_status_finish)
                        tv_contact.visibility = View.VISIBLE
                    }
                    //已退款
                    4 -> {
                        tv_status.text = getString(R.string.label_life_order_detail_status_refund)
                        tv_tips.text = getString(R.string.text_life_order_detail_status_refund)
                        iv_status.setImageResource(R.mipmap.ic_life_order_status_refund)
                        tv_delete.visibility = View.VISIBLE
                    }
                    //已取消
                    5 -> {
                        tv_status.text = getString(R.string.label_life_order_detail_status_cancel)
                        tv_tips.text = getString(R.string.text_life_order_detail_status_cancel)
                        iv_status.setImageResource(R.mipmap.ic_life_order_status_cancel)
                        tv_contact.visibility = View.VISIBLE
                    }
                    //已收货
                    6 -> {
                        tv_status.text = getString(R.string.label_life_order_detail_status_receive)
                        tv_tips.text = getString(R.string.text_life_order_detail_status_receive)
                        iv_status.setImageResource(R.mipmap.ic_life_order_status_receive)
                        tv_contact.visibility = View.VISIBLE
                        // In this state both the contact button and the confirm-receive button are
                        // shown.
                        tv_confirm_receive.visibility = View.VISIBLE
                    }
                }
            }
            mLocalLifeInfo.observe(this@LifeOrderDetailActivity) {
                // Joins contact name and phone with a single space, for example "Li 138..." on one
                // line.
                tv_express_contacts.text = String.format(
                    "%s %s",
                    it.addressInfo.contactsName,
                    it.addressInfo.contactsPhone
                )
                tv_express_address.text = it.addressInfo.contactsAddress
                tv_content_rule.text = it.deliveryRules
                // Replaces the whole adapter list on each emission instead of appending to it.
                mAdapter.setNewData(it.shopList)
                tv_remark.text = it.remark
            }
            // Runs after all observers are attached, so the first load reaches every view.
            refreshData()
        }
    }

    companion object {
        /**
         * The caller matches this request code and the two result codes below in its result
         * callback to learn which order was deleted or cancelled.
         */
        const val REQUEST_CODE_LIFE_ORDER_DETAIL = 3040
        const val RESULT_CODE_DELETE = 3041
        const val RESULT_CODE_CANCEL = 3042
        @JvmStatic
        fun start(activity: Activity, orderId: Long) {
            val intent = Intent(activity, LifeOrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            activity.startActivityForResult(intent, REQUEST_CODE_LIFE_ORDER_DETAIL)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                AlertDialogFragment.Builder(supportFragmentManager)
                    .setTitle(getString(R.string.cancel_refund_text))
                    .setContent(getString(R.string.cancel_refund_tips_text))
                    .setConfirmStr(getString(R.string.confirm))
                    .setOnConfirmClickListener(View.OnClickListener {
                        // Cancelling makes no network call here; the caller receives
                        // RESULT_CODE_CANCEL with the order id and is the one that acts on it.
                        val intent = Intent()
                        intent.putExtra("orderId", mViewModel.mOrderId)
                        setResult(
                            RESULT_CODE_CANCEL,
                            intent
                        )
                        finish()
                    })
                    .setCancelStr(getString(R.string.cancel))
                    .show()
            }
            R.id.tv_confirm_receive -> {
                AlertDialogFragment.Builder(supportFragmentManager)
                    .setTitle(getString(R.string.confirm_receive))
                    .setContent(getString(R.string.tips_confirm_receive))
                    .setConfirmStr(getString(R.string.confirm))
                    .setOnConfirmClickListener(View.OnClickListener {
                        // The refresh and the broadcast run only inside the callback passed to
                        // confirmGoods, after that call reports back.
                        NetUtil.confirmGoods(mViewModel.mOrderId) {
                            mViewModel.refreshData()
                            // This activity is also subscribed to this event, so onMessageEvent
                            // starts a second refreshData after the direct call above.
                            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_ORDER))
                        }
                    })
                    .setCancelStr(getString(R.string.cancel))
                    .show()
            }
            R.id.tv_delete -> {
                AlertDialogFragment.Builder(supportFragmentManager)
                    .setTitle(getString(R.string.delete_order))
                    .setContent(getString(R.string.delete_order_tips_text))
                    .setConfirmStr(getString(R.string.confirm))
                    .setOnConfirmClickListener(View.OnClickListener {
                        // Like cancel, delete only returns RESULT_CODE_DELETE with the order id to
                        // the caller and closes the page.
                        val intent = Intent()
                        intent.putExtra("orderId", mViewModel.mOrderId)
                        setResult(
                            RESULT_CODE_DELETE,
                            intent
                        )
                        finish()
                    })
                    .setCancelStr(getString(R.string.cancel))
                    .show()
            }
            R.id.tv_contact -> {
                BeanHelper.contactServiceByWechat(mViewModel.mOrderId)
            }
            R.id.tv_pay_now -> {
                // Relies on mOrder already holding a loaded order; the pay button only becomes
                // visible after a status has been observed.
                val orderDetailInfo = mViewModel.mOrder.value!!
                // When isChangePrice is 0 the revision-tips dialog opens instead of the payment
                // page.
                if (orderDetailInfo.isChangePrice == 0) {
                    //改价说明
                    LifePayRevisionTipsDialogFragment.show(
                        supportFragmentManager,
                        mViewModel.mOrderId
                    )
                } else {
                    // The order id and bmsBusinessId are narrowed to Int with toInt before being
                    // passed to PayActivity.
                    PayActivity.start(
                        this,
                        5,
                        mViewModel.mOrderId.toInt(),
                        orderDetailInfo.orderNo,
                        "",
                        orderDetailInfo.actualConsum,
                        orderDetailInfo.vendorName,
                        0,
                        orderDetailInfo.bmsBusinessId.toInt()
                    )
                }
            }
        }
    }

    /**
     * Runs on the main thread, so refreshData is always called from the UI thread, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == MessageEvent.EVENT_TYPE_UPDATE_ORDER) {
            mViewModel.refreshData()
        }
    }

    /**
     * Returning true makes BaseActivity register this activity with EventBus, which onMessageEvent
     * depends on.
     */
    override fun isRegisterEventBus() = true

}
