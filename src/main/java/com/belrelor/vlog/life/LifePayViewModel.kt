/*
 * Backs a checkout screen for a LifeBean order: it holds the delivery mode, contact fields,
 * deductions and totals as LiveData, submits the order, requests a payment credential and routes
 * the user once payment ends. Contact details are cached in SPUtils under "expressInfoList" as a
 * JSON list keyed by user id. calculate applies the coupon, then consume money, then distribution
 * balance, each to what the previous step left. commit must succeed before pay, because pay sends
 * the mOrderId and mOrderNo that commit stores; checkFocus and paySuccess come after payment.
 * mLife must hold a value before the coupon helper, commit or checkFocus are used, since each
 * reads mLife.value!!.
 */
package com.belrelor.vlog.life

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.britetix.util.SPUtils
import com.belrelor.common.helper.GsonHelper
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.vlog.MDDApplication
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.ExpressInfoBean
import com.belrelor.vlog.entity.GoodsBean
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.entity.Pay
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.helper.PayBalanceHelper
import com.belrelor.vlog.helper.PayConsumeHelper
import com.belrelor.vlog.helper.PayCouponHelper
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.util.DataUtil
import com.belrelor.vlog.util.NetUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

class LifePayViewModel : BaseKtxViewModel() {

    /**
     * Sent as isTake by commit; only mode 0 requires the three contact fields below.
     */
    val mIndex = MutableLiveData(0) //0 物流:1 自提

    //物流
    val mExpressContacts = MutableLiveData("") //收件人
    val mExpressPhone = MutableLiveData("") //联系方式
    val mExpressAddress = MutableLiveData("") //详细地址

    /**
     * Trimmed only when commit puts it into the request.
     */
    var mRemark = "" //备注

    // data 传递
    val mLife = MutableLiveData<LifeBean>()
    val mBeanList = MutableLiveData<List<GoodsBean>>()

    //优惠券
    val mPayCouponHelper by lazy { PayCouponHelper(mLife.value!!.businessId) }
    /**
     * The coupon helper above is built on first access from mLife.value!!.businessId, so touching
     * it before mLife is set throws.
     */
    val mCouponName = MutableLiveData("")

    //消费金
    val mPayConsumeHelper by lazy { PayConsumeHelper() }
    /**
     * Consume-money deduction from the last calculate; commit sends it only when it and the
     * helper's cardId are both above zero.
     */
    var mPayConsume = 0.0
    val mConsumeName = MutableLiveData("")

    //分销余额
    val mPayBalanceHelper by lazy { PayBalanceHelper() }
    /**
     * Read with !! in calculate and commit; it starts false, so the balance is not deducted until
     * it is switched on.
     */
    val mBalanceChoice = MutableLiveData(false)
    val mBalanceStr = MutableLiveData<String>()
    /**
     * The smaller of the balance and the remaining total, e.g. balance 30 against a remaining 20
     * gives 20, balance 10 gives 10.
     */
    var mUseFxMoney = 0.0

    /**
     * Counts goods lines with buyNum above zero, not units: lines with buyNum 2 and 3 give 2.
     */
    val mGoodsNum = MutableLiveData<Int>() //已购商品数
    val mTotalPrice = MutableLiveData<Double>() //总价

    /////////////////////////////////////////////////////////////////////////////////////////////////

    var mIsCommit = false
    /**
     * Zero until a commit succeeds; pay and paySuccess both read it.
     */
    var mOrderId = 0L //提交订单 返回
    var mOrderNo = "" //提交订单 返回

    /////////////////////////////////////////////////////////////////////////////////////////////////

    fun choice(index: Int) {
        // Posts only when unset or different from the current value; postValue is asynchronous, so
        // value can lag behind a just-posted index.
        if (mIndex.value == null || index != mIndex.value) {
            mIndex.postValue(index)
        }
    }

    fun updateExpressUI() {
        launchIO {
            // A missing key falls back to "[]"; the first entry for the current user fills the
            // fields, and with no match the fields are left unchanged.
            val list: List<ExpressInfoBean> = NetUtil.analyzeList(SPUtils.getString("expressInfoList", "[]"), ExpressInfoBean::class.java)
            for (bean in list) {
                if (bean.userId == DataUtil.getUserId()) {
                    mExpressContacts.postValue(bean.contacts)
                    mExpressPhone.postValue(bean.phone)
                    mExpressAddress.postValue(bean.address)
                    break
                }
            }
        }
    }

    fun updateExpress(info: ExpressInfoBean) {
        launchIO {
            mExpressContacts.postValue(info.contacts)
            mExpressPhone.postValue(info.phone)
            mExpressAddress.postValue(info.address)

            // Updates the first entry for the current user in place, or appends info when the user
            // has none, then writes the whole list back.
            val list: MutableList<ExpressInfoBean> = NetUtil.analyzeList(SPUtils.getString("expressInfoList", "[]"), ExpressInfoBean::class.java)
            if (list.filter { it.userId == DataUtil.getUserId() }.isNotEmpty()) {
                for (bean in list) {
                    if (bean.userId == DataUtil.getUserId()) {
                        bean.contacts = info.contacts
                        bean.phone = info.phone
                        bean.address = info.address
                        break
                    }
                }
            } else {
                list.add(info)
            }
            SPUtils.put("expressInfoList", GsonHelper.generateDefaultGson().toJson(list))
        }
    }

    /**
     * The default reads mBeanList.value!! at call time, so it must be set before calling without
     * an argument.
     */
    fun calculate(beanList: List<GoodsBean> = mBeanList.value!!) {
        launchMain {
            // 优惠券计算
            var buyNum = 0
            var totalPrice = 0.0
            for (bean in beanList) {
                if (bean.buyNum > 0) {
                    buyNum++
                    totalPrice += bean.buyNum * bean.goodsPrice
                }
            }
            mGoodsNum.postValue(buyNum)
            // Order matters: consume money is computed on the post-coupon total and the balance on
            // the post-consume total. If the coupon leaves 40 and consume takes 5, 35 remains;
            // with balance 50 and the choice on, 35 is used and the total becomes 0.
            totalPrice = mPayCouponHelper.filter(totalPrice)
            mCouponName.postValue(mPayCouponHelper.filterName(MDDApplication.getInstance()))

            //消费金计算
            mPayConsume = mPayConsumeHelper.filter(totalPrice)
            mConsumeName.postValue(mPayConsumeHelper.filterName(MDDApplication.getInstance()))
            totalPrice -= mPayConsume

            // 分销余额计算
            if (SellSPRepository.FxRole.isAgency()) {
                // For agency users mPayBalanceHelper.mBalance must hold a value, or !! throws.
                mUseFxMoney = if (mPayBalanceHelper.mBalance.value!! > totalPrice) totalPrice else mPayBalanceHelper.mBalance.value!!
                mBalanceStr.postValue(Utils.getApp().getString(R.string.text_pay_balance_format, mPayBalanceHelper.mBalance.value, mUseFxMoney))
                // The usable balance is computed and shown even when not chosen; changing
                // mBalanceChoice needs a new calculate to affect mTotalPrice.
                if (mBalanceChoice.value!!) {
                    totalPrice -= mUseFxMoney
                }
            }
            mTotalPrice.postValue(totalPrice)
        }
    }

    fun commit(success: (focus: Boolean, orderId: Long, orderNo: String) -> Unit) {
        // Guards against double submission; it is cleared on validation or server failure but
        // stays true after success, so later commits are ignored.
        if (mIsCommit) {
            return
        }
        mIsCommit = true
        showProgressDialog()
        launchIO {

            // 提交订单
            val params = HashMap<String, String>()
            with(mLife.value!!) {
                params["lifeId"] = this.id.toString()
                params["businessId"] = this.businessId.toString()
            }
            params["orderType"] = "5"

            // An unset mIndex yields the string "null" here.
            params["isTake"] = "${mIndex.value}"
            if (mIndex.value == 0) {
                val expressContacts = (mExpressContacts.value ?: "").trim()
                val expressPhone =(mExpressPhone.value ?: "").trim()
                val expressAddress =(mExpressAddress.value ?: "").trim()
                // Validation uses trimmed values, while the JSON below is built from the untrimmed
                // ones.
                if (expressContacts.isEmpty() || expressPhone.isEmpty() || expressAddress.isEmpty()) {
                    CommonMsgToast.showShort(MDDApplication.getInstance().getString(R.string.tips_life_pay_express))
                    mIsCommit = false
                    dismissProgressDialog()
                    // Leaves before any request, after clearing the flag and the dialog.
                    return@launchIO
                }

                val userInfo = JSONObject()
                with(userInfo) {
                    this.put("contactsName", mExpressContacts.value.toString())
                    this.put("contactsPhone", mExpressPhone.value.toString())
                    this.put("contactsAddress", mExpressAddress.value.toString())
                }
                params["userInfo"] = userInfo.toString()
            }
            params["remark"] = mRemark.trim()

            val shopList = JSONArray()
            // Every bean is sent, including those with buyNum 0, unlike calculate, which skips
            // them.
            mBeanList.value?.forEach {
                val good = JSONObject()
                with(good) {
                    this.put("goodId", it.id)
                    this.put("num", it.buyNum)
                }
                shopList.put(good)
            }
            params["shopList"] = shopList.toString()

            // The coupon id is sent only when positive.
            if (mPayCouponHelper.choiceId > 0) {
                params["userFullCouponId"] = mPayCouponHelper.choiceId.toString()
            }
            if (mPayConsumeHelper.cardId > 0 && mPayConsume > 0) {
                params["backCardId"] = "${mPayConsumeHelper.cardId}"
                params["useCardMoney"] = "${mPayConsume}"
            }
            // Balance fields are sent only for agency users who chose to use the balance.
            if (SellSPRepository.FxRole.isAgency() && mBalanceChoice.value!!) {
                params["fxRole"] = "${SellSPRepository.FxRole.get()}"
                params["useFxMoney"] = "${mUseFxMoney}"
            }

            NetUtil.handleResultWithException(
                "https://w.example/MDD_API/DSP_API/v3/dxOrder/commitOrder",
                params,
                object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String?) {
                        // isCanrevisionPrice equal to 1 becomes focus; unlike pay, success is
                        // called directly, not through launchMain.
                        val data = result.getJSONObject("data")
                        mOrderId = data.getLong("orderId")
                        mOrderNo = data.getString("orderNo")
                        val focus = data.getInt("isCanrevisionPrice") == 1
                        success(focus, mOrderId, mOrderNo)
                    }

                    // Re-enables commit after a failed or thrown request.
                    override fun onFailOrCatchException() {
                        mIsCommit = false
                    }

                    // Runs on every outcome, so the dialog from commit always closes.
                    override fun onFinally() {
                        dismissProgressDialog()
                    }
                }
            )

        }
    }

    /**
     * 支付
     */
    fun pay(success: (credent: String) -> Unit) {
        // No guard stops repeated calls; each sends a new prepay request for the stored order.
        showProgressDialog()
        launchIO {
            val params = HashMap<String, String>()
            params["orderId"] = mOrderId.toString()
            params["orderNo"] = mOrderNo
            NetUtil.handleResultWithException(
                "https://w.example/MDD_API/DSP_API/aliPay/prepay",
                params,
                object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String) {
                        // The data string is parsed into Pay and only its payCredent reaches the
                        // caller, on the main dispatcher.
                        val data = NetUtil.analyzeObject(result.getString("data"), Pay::class.java)
                        val credent = data.payCredent
                        launchMain { success(credent) }
                    }

                    override fun onFinally() {
                        dismissProgressDialog()
                    }
                }
            )
        }
    }

    fun checkFocus(showPaySuccessDialog: () -> Unit) {
        showProgressDialog()
        launchIO {
            val params = HashMap<String, String>()
            // Needs mLife set; businessId is the only parameter.
            params["businessId"] = mLife.value!!.businessId.toString()
            NetUtil.handleResultWithException(
                "https://w.example/MDD_API/DSP_API/userBusinessFocus/checkUserIsFocusBusiness",
                params,
                object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String) {
                        // Null data leads to showPaySuccessDialog; any other data, or a failed
                        // request, leads straight to paySuccess.
                        if (result.isNull("data")) {
                            launchMain { showPaySuccessDialog() }
                        } else {
                            launchMain { paySuccess() }
                        }
                    }

                    override fun onFail(status: String, msg: String) {
                        launchMain { paySuccess() }
                    }

                    override fun onFinally() {
                        dismissProgressDialog()
                    }
                }
            )
        }
    }

    fun paySuccess() {
        launchMain {
            // The same top activity is used to return to the main screen and to start the success
            // screen with mOrderId.
            val act = ActivityUtils.getTopActivity()
            BeanHelper.backToMainActivity(act)
            LifePaySuccessActivity.start(act, mOrderId)
        }
    }

}
