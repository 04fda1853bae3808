/*
 * Runs the checkout screen for a life-service order. The LifeBean and goods list arrive through
 * the intent, are placed into LifePayViewModel, and every view is then driven by that model's
 * LiveData. One debounced click handler routes the delivery and pickup tabs, the address, coupon,
 * consume-card and balance rows, customer service and submit. Submit calls commit, and then shows
 * a revision dialog, finishes a zero-total order at once, or gets a credential and pays through
 * AliHelper. Dialog screens send their choices back through onActivityResult, and each result ends
 * in calculate.
 */
package com.belrelor.vlog.life

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.shareandpay.AliHelper
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.OrderActivity
import com.belrelor.vlog.activity.dialog.PayConsumeDialogActivity
import com.belrelor.vlog.activity.dialog.PayCouponListDialogActivity
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.entity.ExpressInfoBean
import com.belrelor.vlog.entity.GoodsBean
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.entity.RemarkCache
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.fragment.dialog.PaySuccessDialogFragment
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.util.DataUtil
import kotlinx.android.synthetic.main.activity_life_pay.*

class LifePayActivity : BaseActivity() {

    // Holds all screen state; initPrepare touches it first, so it is created before any view reads
    // from it.
    val mViewModel: LifePayViewModel by lazy {
        genViewModel(LifePayViewModel::class.java)
    }

    val mAdapter: LifePayGoodsListAdapter by lazy {
        // Starts with no data; the goods list reaches it later through setNewData in the mBeanList
        // observer.
        LifePayGoodsListAdapter(null)
    }

    // pay returns LiveData that is observed with this activity as owner, so the result is
    // delivered only while the screen is alive.
    val mAliPay: AliHelper by lazy {
        AliHelper(this)
    }

    // Last role received from the "updateFxrole" event; starting at -1 makes the first differing
    // event count as a change.
    private var mFxRole = -1

    companion object {
        @JvmStatic
        fun start(context: Context, life: LifeBean, goodsList: List<GoodsBean>) {
            // The keys "life" and "goodsList" must match the ones initPrepare reads; the list is
            // cast because putParcelableArrayListExtra takes an ArrayList.
            val starter = Intent(context, LifePayActivity::class.java)
            starter.putExtra("life", life)
            starter.putParcelableArrayListExtra("goodsList", goodsList as ArrayList<GoodsBean>?)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_pay)
        // Order matters: initPrepare fills mLife and mBeanList before initView compares ids and
        // initData observes them.
        initPrepare()
        initView()
        initData()
    }

    fun initPrepare() {
        mViewModel.mLife.value = intent.getParcelableExtra("life")
        mViewModel.mBeanList.value = intent.getParcelableArrayListExtra<GoodsBean>("goodsList")
    }

    fun initView() {
        // Restores a draft remark only when the cached one belongs to this same life id, e.g.
        // cache id 5 and life id 5 restores the text, while id 7 leaves the field empty.
        if (LifeViewModel.remarkLiveData.value?.id == mViewModel.mLife.value?.id) {
            et_remark.setText(LifeViewModel.remarkLiveData.value?.remark)
            // Set by hand because the TextWatcher is not attached yet, so the setText above does
            // not reach mRemark.
            mViewModel.mRemark = et_remark.text.toString()
        }
        et_remark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The trimmed text goes both to the model and to the shared remarkLiveData, so the
                // draft outlives this screen; with no life id, null is posted.
                mViewModel.mRemark = s.toString().trim()
                LifeViewModel.remarkLiveData.postValue(
                    mViewModel.mLife.value?.id?.let { RemarkCache(it, s.toString().trim()) }
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The list never scrolls on its own and nested scrolling is off, so the parent handles all
        // scrolling.
        recyclerView.layoutManager = object : LinearLayoutManager(this@LifePayActivity) {
            override fun canScrollVertically(): Boolean = false
        }
        recyclerView.isNestedScrollingEnabled = false
        // 1dp serves as the divider thickness, top offset and spacing; 12dp insets the line on the
        // left and right.
        val top = recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_1dp)
        val margin = recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_12dp)
        recyclerView.addItemDecoration(
            CommonLinearItemDecoration.create()
                .setColor(recyclerView.resources.getColor(R.color.color_divider))
                .setTop(top)
                .isDrawTop()
                .setSpacing(top)
                .setDrawLeft(margin)
                .setDrawRight(margin)
        )
        recyclerView.adapter = mAdapter
        updateSellUI()
        // One 500 ms debounce spans all these views, so rapid taps, even on different rows,
        // trigger only one action.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(
                tab_express, tab_take, lyt_express, lyt_coupon, lyt_consume,
                lyt_balance, iv_service,  tv_submit
            ),
            500,
            View.OnClickListener { v ->
                KeyboardUtils.hideSoftInput(et_remark)
                // Moving focus to lyt_content takes it away from the remark field so that the
                // hidden keyboard stays closed.
                et_remark.clearFocus()
                lyt_content.requestFocus()
                when (v.id) {
                    R.id.tab_express -> {
                        // Index 0 matches the express branch of the mIndex observer, and 1 the
                        // pickup branch.
                        mViewModel.choice(0)
                    }

                    R.id.tab_take -> {
                        mViewModel.choice(1)
                    }

                    R.id.lyt_express -> {
                        // These values are asserted non-null, so the express LiveData must already
                        // hold values before this row is tapped.
                        val name = mViewModel.mExpressContacts.value!!
                        val phone = mViewModel.mExpressPhone.value!!
                        val address = mViewModel.mExpressAddress.value!!
                        LifePayModifyExpressActivity.start(this@LifePayActivity, name, phone, address)
                    }

                    R.id.lyt_coupon -> {
                        // Passes the current choice, business id, total and cached coupons, so the
                        // dialog can mark the selection against the current price.
                        PayCouponListDialogActivity.start(
                            this@LifePayActivity,
                            mViewModel.mPayCouponHelper.choiceId,
                            mViewModel.mLife.value!!.businessId,
                            mViewModel.mTotalPrice.value!!,
                            mViewModel.mPayCouponHelper.couponList
                        )
                    }

                    R.id.lyt_consume -> {
                        PayConsumeDialogActivity.start(
                            this@LifePayActivity,
                            mViewModel.mPayConsumeHelper.cardId,
                            mViewModel.mPayConsumeHelper.total
                        )
                    }

                    R.id.lyt_balance -> {
                        // The toggle is enabled only while the balance is above 0, as set in the
                        // mBalance observer; otherwise taps are ignored.
                        if (!iv_choice_balance.isEnabled) {
                            return@OnClickListener
                        }
                        // Flips the choice and recalculates at once, so the total reflects using
                        // or dropping the balance.
                        mViewModel.mBalanceChoice.value = !mViewModel.mBalanceChoice.value!!
                        mViewModel.calculate()
                    }

                    R.id.iv_service -> {
                        BeanHelper.contactServiceByWechat(0)
                    }
                    R.id.tv_submit -> {
                        // Pickup selected on a life with isCantake 0 is refused with a toast
                        // before commit runs.
                        if (mViewModel.mIndex.value == 1 && mViewModel.mLife.value!!.isCantake == 0) {
                            CommonMsgToast.showShort("该商品不支持到店自取")
                            return@OnClickListener
                        }
                        mViewModel.commit { isAlert, revisionContent, orderNo ->
                            if (isAlert) {
                                // An alert means the order content was revised; dismissing the
                                // dialog returns to the main activity without paying.
                                LifePayRevisionTipsDialogFragment
                                    .show(supportFragmentManager, revisionContent)
                                    .setDismissRunnable {
                                        BeanHelper.backToMainActivity(this@LifePayActivity)
                                    }
                                return@commit
                            }
                            // A total of exactly 0.0 needs no payment and goes straight to
                            // paySuccess.
                            if (mViewModel.mTotalPrice.value!! == 0.0) {
                                mViewModel.paySuccess()
                                return@commit
                            }
                            // The credential from pay is handed to AliHelper, and the outcome
                            // arrives through the observed LiveData.
                            mViewModel.pay { payCredential ->
                                mAliPay.pay(payCredential)
                                    .observe(this@LifePayActivity, Observer {
                                        if (it.isSuccess()) {
                                            // On success, checkFocus runs first; its callback
                                            // shows the success dialog, and paySuccess runs only
                                            // when that dialog is dismissed.
                                            mViewModel.checkFocus {
                                                PaySuccessDialogFragment
                                                    .show(supportFragmentManager, mViewModel.mLife.value!!.businessId, mViewModel.mTotalPrice.value!!)
                                                    .setDismissRunnable {
                                                        mViewModel.paySuccess()
                                                    }
                                            }
                                        } else {
                                            // On failure, shows a toast, returns to the main
                                            // activity and then opens OrderActivity on top.
                                            CommonMsgToast.showShort(getString(R.string.pay_failed))
                                            BeanHelper.backToMainActivity(this@LifePayActivity)
                                            OrderActivity.start(this@LifePayActivity)
                                        }
                                    })
                            }
                        }
                    }
                }
            }
        )
    }

    fun updateSellUI() {
        // The balance row appears only for the agency role; it is called again whenever the role
        // event changes.
        if (SellSPRepository.FxRole.isAgency()) {
            lyt_balance.visibility = View.VISIBLE
        } else {
            lyt_balance.visibility = View.GONE
        }
    }

    fun initData() {
        mViewModel.observeProgressDialog(this)
        mViewModel.mIndex.observe(this, Observer {
            when (it) {
                0 -> {
                    tab_express.isSelected = true
                    tab_take.isSelected = false
                    lyt_express.visibility = View.VISIBLE
                    lyt_take.visibility = View.GONE
                }
                1 -> {
                    tab_express.isSelected = false
                    tab_take.isSelected = true
                    lyt_take.visibility = View.VISIBLE
                    // With isCantake other than 1, the cannot-take panel is shown instead of the
                    // pickup details.
                    if (mViewModel.mLife.value!!.isCantake != 1) {
                        lyt_cant_take.visibility = View.VISIBLE
                    } else {
                        lyt_can_take.visibility = View.VISIBLE
                    }
                    lyt_express.visibility = View.GONE
                }
            }
        })
        // This observer and the phone observer both rebuild the same text, so either change gives
        // "name phone", e.g. "A" and "1" give "A 1", while an empty name shows just the phone.
        mViewModel.mExpressContacts.observe(this, Observer {
            val name = StringBuilder()
            name.append(it)
            if (name.isNotEmpty()) {
                name.append(" ")
            }
            name.append(mViewModel.mExpressPhone.value)
            tv_express_contacts.text = name.toString()
        })
        mViewModel.mExpressPhone.observe(this, Observer {
            val name = StringBuilder()
            name.append(mViewModel.mExpressContacts.value)
            if (name.isNotEmpty()) {
                name.append(" ")
            }
            name.append(it)
            tv_express_contacts.text = name.toString()
        })
        mViewModel.mExpressAddress.observe(this, Observer {
            tv_express_address.text = it
        })

        mViewModel.mLife.observe(this, Observer {
            // Pickup address, contacts and phone are filled only when isCantake is 1, matching the
            // panel chosen in the mIndex observer.
            if (it.isCantake == 1) {
                tv_take_address.text = getString(R.string.text_life_pay_can_take_address_format, it.takeAddress)
                tv_take_contacts.text = getString(R.string.text_life_pay_can_take_contacts_format, it.contacts)
                tv_take_phone.text = getString(R.string.text_life_pay_can_take_phone_format, it.contactsPhone)
            }
            tv_name.text = it.businessName
        })

        mViewModel.mBeanList.observe(this, Observer {
            mAdapter.setNewData(it)
        })

        // Coupons are fetched once at start; the total is recalculated when they arrive.
        mViewModel.mPayCouponHelper.refreshCoupon(Runnable {
            mViewModel.calculate()
        })
        mViewModel.mCouponName.observe(this, Observer {
            tv_coupon.text = it
        })

        mViewModel.mPayConsumeHelper.refreshConsume(Runnable {
            mViewModel.calculate()
        })
        mViewModel.mConsumeName.observe(this, Observer {
            // With no card name, shows the prefix followed by mPayConsume formatted as money,
            // coloured in colorPrimaryDark.
            if (TextUtils.isEmpty(it)) {
                SpanUtils.with(tv_consume)
                    .append(getString(R.string.text_pay_consume_prefix))
                    .append(getString(R.string.money_format, mViewModel.mPayConsume))
                    .setForegroundColor(resources.getColor(R.color.colorPrimaryDark))
                    .create()
            } else {
                tv_consume.text = it
            }
        })

        mViewModel.mPayBalanceHelper.mBalance.observe(this, Observer {
            // A positive balance enables the toggle; recalculating keeps the total in step with
            // the new balance.
            iv_choice_balance.isEnabled = it > 0
            mViewModel.calculate()
        })
        // The balance is fetched only for the agency role, matching the visibility set in
        // updateSellUI.
        if (SellSPRepository.FxRole.isAgency()) {
            mViewModel.mPayBalanceHelper.refreshData()
        }
        mViewModel.mBalanceStr.observe(this, Observer { tv_balance.text = it })
        mViewModel.mBalanceChoice.observe(this, Observer { iv_choice_balance.isSelected = it })

        mViewModel.mGoodsNum.observe(this, Observer {
            tv_goods_num.text = getString(R.string.text_goods_num_format, it)
        })

        // The amount is shown with two decimals, e.g. 12.5 becomes "12.50", at 15dp after the
        // label and prefix.
        mViewModel.mTotalPrice.observe(this, Observer {
            SpanUtils.with(tv_total_price)
                .append(getString(R.string.label_total_price_format))
                .append(getString(R.string.price_util_prefix))
                .setForegroundColor(resources.getColor(R.color.colorPrimaryDark))
                .append(String.format("%.2f", it))
                .setForegroundColor(resources.getColor(R.color.colorPrimaryDark))
                .setFontSize(15, true)
                .create()
        })

        // Runs after every observer is attached, so the first computed values render at once.
        mViewModel.updateExpressUI()
        mViewModel.calculate()

        LiveEventBus.get("updateFxrole", Int::class.java)
            .observe(this, Observer {
                // Acts only on a changed role, refreshing row visibility and balance data once per
                // change.
                if (mFxRole != it) {
                    mFxRole = it
                    updateSellUI()
                    mViewModel.mPayBalanceHelper.refreshData()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled screen leaves every choice as it was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                3030 -> {
                    // Missing extras become empty strings, and the current user id from DataUtil
                    // is attached.
                    mViewModel.updateExpress(
                        ExpressInfoBean(
                            DataUtil.getUserId(),
                            data?.getStringExtra("contacts") ?: "",
                            data?.getStringExtra("phone") ?: "",
                            data?.getStringExtra("address") ?: ""
                        )
                    )
                }
                3031 -> {
                    // A missing id defaults to 0; the helper applies the choice and then runs
                    // calculate.
                    mViewModel.mPayCouponHelper.handleActivityResult(data!!.getLongExtra("id", 0), Runnable {
                        mViewModel.calculate()
                    })
                }
                3040 -> {
                    // The card id and consume amount are stored before calculate, so the new total
                    // uses both.
                    mViewModel.mPayConsumeHelper.cardId = data!!.getIntExtra("cardId", 0)
                    mViewModel.mPayConsumeHelper.total = data!!.getDoubleExtra("consume", 0.0)
                    mViewModel.calculate()
                }
            }
        }
    }

}
