/*
 * Shows a seller's balance detail screen with balance, income and expenditure for a chosen month,
 * a paged list of entries and a withdraw button. The activity observes the nested view model's
 * LiveData fields and writes each value into its view. Pull-to-refresh, load-more, the month
 * picker and an EventBus message all end in refreshData, which posts results back into those
 * fields. The withdraw tap opens the withdraw screen at once when a WeChat name is stored;
 * otherwise it starts WeChat login and waits for the bind result on LiveDataBus.
 */
package com.belrelor.vlog.sell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.britetix.util.SPUtils
import com.britetix.util.widget.CustomTextView
import com.classic.common.MultipleStatusView
import com.belrelor.chatlib.base.model.bean.Response
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.common.widget.CommonRefreshLayout
import com.belrelor.shareandpay.WechatHelper
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.BindResult
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.helper.ViewHelper
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.sell.adapter.SellDetailListAdapter
import com.belrelor.vlog.sell.entity.SellDetailBean
import com.belrelor.vlog.util.DialogUtil
import com.belrelor.vlog.util.LiveDataBus
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SellDetailActivity : BaseActivity() {

    companion object {
        /**
         * Annotated so Java callers can call it without the Companion qualifier; no extras are
         * passed, so the screen's month and totals come from the view model defaults.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SellDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun isTransparentStatusBar() = true

    override fun isRegisterEventBus() = true

    override fun isLightStatusBar() = false

    /**
     * Lazy, so the view model is created on first use, after the activity exists.
     */
    val mViewModel by lazy { genViewModel(this, SellDetailViewModel::class.java) }
    /**
     * Starts with null data; rows arrive later through the mPageBean observer.
     */
    val mAdapter by lazy { SellDetailListAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_detail)
        // initView runs first so the adapter and refresh listener are attached before initData
        // starts the first load.
        initView()
        initData()
    }

    fun initView() {
        // The default argument is true, so a pull reloads page 1 together with the header totals.
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(Runnable {
            mViewModel.refreshData()
        })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            val spacing = resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp)
            addItemDecoration(
                CommonLinearItemDecoration.create()
                    .setSpacing(resources.getDimensionPixelSize(R.dimen.xxhdpi_1dp))
                    .setDrawLeft(spacing).setDrawRight(spacing)
                    .setColor(ContextCompat.getColor(context, R.color.color_divider_2))
            )
        }
        // Passing false makes the view model ask for the page after the last one posted.
        mAdapter.setOnLoadMoreListener({
            mViewModel.refreshData(false)
        }, recyclerView)
        mAdapter.emptyView = ViewHelper.EmptyViewHelper.build(recyclerView.context)
            .setImgRes(R.mipmap.ic_empty_sell_detail).setTxt("暂无余额明细").create()
        recyclerView.adapter = mAdapter

        // Debouncing makes rapid repeat taps on either view count once.
        ClickUtils.applyGlobalDebouncing(
            arrayOf<View>(
                findViewById<CustomTextView>(R.id.tv_withdraw),
                findViewById<LinearLayout>(R.id.lyt_date)
            )
        ) {
            when (it.id) {
                R.id.lyt_date -> {
                    setTime()
                }
                R.id.tv_withdraw -> {
                    // An empty stored WeChat name counts as not bound; in that case the withdraw
                    // screen is opened from the bind callback instead.
                    if (BeanHelper.getWeChatName().isEmpty()) {//未绑定
                        bindWechat()
                    } else {
                        // The !! holds because mBalance starts at 0.0 and is only posted values
                        // read with getDouble.
                        SellWithdrawActivity.start(this, mViewModel.mBalance.value!!)
                    }
                }
            }
        }
    }

    /**
     * Only the first two picker flags are on, which matches the year-month text shown in tv_date.
     */
    fun setTime() {
        //时间选择器
        DialogUtil.showTimePicker(this,
            OnTimeSelectListener { date, _ ->
                mViewModel.mSearchTime.value = date.time
                // The new time is stored before the refresh starts, so the request reads the
                // chosen month.
                findViewById<CommonRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }, booleanArrayOf(true, true, false, false, false, false)
            , Calendar.getInstance().apply { time = Date(mViewModel.mSearchTime.value!!) }
            , null, null
        )
    }

    fun initData() {
        // The lambda is the retry action for the status view and reloads from page 1.
        mViewModel.observeMultipleStatus(this, findViewById<MultipleStatusView>(R.id.multipleStatusView)) {
            mViewModel.refreshData()
        }
        mViewModel.mBalance.observe(this, Observer {
            findViewById<CustomTextView>(R.id.tv_balance).text = getString(R.string.money_format, it)
        })
        mViewModel.mSearchTime.observe(this, Observer {
            findViewById<CustomTextView>(R.id.tv_date).text = TimeUtils.millis2String(it, "yyyy.MM")
        })
        mViewModel.mExpenditure.observe(this, Observer {
            findViewById<CustomTextView>(R.id.tv_expenditure).text =
                getString(R.string.text_sell_detail_expenditure_format, it)
        })
        mViewModel.mIncome.observe(this, Observer {
            findViewById<CustomTextView>(R.id.tv_income).text =
                getString(R.string.text_sell_detail_income_format, it)
        })
        mViewModel.mPageBean.observe(this, Observer {
            it.simpleHandle(findViewById<CommonRefreshLayout>(R.id.refreshLayout), mAdapter)
        })
        // The first load runs once the activity reaches the started state.
        launchWhenStarted { mViewModel.refreshData() }
    }

    fun bindWechat() {
        // A new observer is added on each call; it reacts to the bind result that the WeChat login
        // delivers through LiveDataBus.
        LiveDataBus.getWeChatBindLiveData().observe(this, Observer<Response<BindResult>> { response ->
            val data = response.data
            val weChatName = data.weChatName
            if (response.isSuccess) {
                // The nickname is cached under "weChatNickName".
                SPUtils.put("weChatNickName", weChatName)
                CommonMsgToast.showShort("绑定成功～")
                SellWithdrawActivity.start(this, mViewModel.mBalance.value!!)
            } else {
                // Status "45002" gets a dialog saying this WeChat account is already bound and
                // support must be contacted; any other failure shows the server's message.
                if ("45002" == response.status) {
                    AlertDialogFragment.Builder(supportFragmentManager)
                        .setTitle("温馨提示").setContent("该微信号已被绑定，请联系客服处理").setShowCancel(false)
                        .show()
                } else {
                    CommonMsgToast.showShort(response.msg)
                }
            }
            // After a result is handled, the bus gets a new MutableLiveData that holds no value.
            LiveDataBus.setWeChatBindLiveData(MutableLiveData())

        })

        //TODO 分享id改为配置取
        val mShareInfo = WechatHelper(this, "YOUR_WECHAT_APP_ID")
        // Login starts the authorization flow whose outcome reaches the observer above.
        mShareInfo.login()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // Only EVENT_TYPE_UPDATE_FX events with key "withdraw" reload the page and totals;
            // every other event is ignored.
            MessageEvent.EVENT_TYPE_UPDATE_FX -> {
                when (event.key) {
                    "withdraw" -> {
                        mViewModel.refreshData()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Holds the search month, header totals and the latest posted page for the activity to
     * observe.
     */
    class SellDetailViewModel : BaseKtxViewModel() {
        /**
         * Defaults to the current time, so the first request covers the current month.
         */
        val mSearchTime = MutableLiveData<Long>(TimeUtils.getNowMills())
        val mBalance = MutableLiveData<Double>(0.0)
        val mExpenditure = MutableLiveData<Double>(0.0)
        val mIncome = MutableLiveData<Double>(0.0)

        val mPageBean = MutableLiveData<PageBean<SellDetailBean>>()

        /**
         * Builds the query, sends it and posts either totals plus a page, or a failure state;
         * isRefresh picks page 1 and the totals update.
         */
        fun refreshData(isRefresh: Boolean = true) {
            launchIO {
                // Example: if the last posted page is 2, load-more asks for 3; if no page was
                // posted yet, or it has no page number, it asks for 1.
                val pageNum = if (isRefresh) 1 else mPageBean.value?.page?.plus(1) ?: 1
                val params = hashMapOf<String, String>().apply {
                    // The search time is sent as epoch milliseconds in string form.
                    this["searchTime"] = mSearchTime.value.toString()
                    this["pageSize"] = "10"
                    this["pageNum"] = pageNum.toString()
                }
                handleResultWithException(
                    this@SellDetailViewModel,
                    "https://api.example/MDD_API/distSys/fxCenter/checkDetail",
                    object : SimpleHandleResultCallback() {
                        override fun onSuccess(msg: String) {
                            // Header totals are read from "userData" only on a refresh, so
                            // load-more leaves them as they are.
                            if (isRefresh) {
                                result.getJSONObject("userData").run {
                                    mBalance.postValue(getDouble("balance"))
                                    mExpenditure.postValue(getDouble("expenditure"))
                                    mIncome.postValue(getDouble("income"))
                                }
                            }
                            // postValue delivers each value to the observers on the main thread.
                            val dataList =
                                (getDataList<List<SellDetailBean>>(SellDetailBean::class.java))
                            mPageBean.postValue(
                                PageBean(
                                    pageNum, dataList,
                                    dataList.size < 10
                                )
                            )
                            showContentStatus()
                        }

                        // A failed refresh shows the full error status; a failed load-more posts a
                        // failed page for the same pageNum and keeps the list shown.
                        override fun onFailOrCatchException() {
                            if (isRefresh) {
                                showErrorStatus()
                            } else {
                                mPageBean.postValue(PageBean.genFail(pageNum))
                            }
                        }
                    }, params
                )
            }
        }

    }
}
