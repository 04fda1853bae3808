/*
 * Shows a paged list of sell orders with a search box and a three-option order-type filter. The
 * activity sets up a refresh layout, a RecyclerView adapter with load-more, and debounced clicks
 * for search and type. These feed the nested view model, which posts each fetched page into
 * mPageBean. An observer hands every posted page to the refresh layout and adapter. A full reload
 * asks for page 1 and load-more asks for the next page, and both send the current mSearchStr and
 * mOrderType values, which are read only when a request starts.
 */
package com.belrelor.vlog.sell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.classic.common.MultipleStatusView
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.widget.CommonRefreshLayout
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.databinding.SellOrderBinding
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.ext.genDataBinding
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.helper.ViewHelper
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.sell.adapter.SellOrderListAdapter
import com.belrelor.vlog.sell.entity.SellOrderBean
import com.belrelor.vlog.widget.BarUIHeader

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

class SellOrderActivity : BaseActivity() {

    val mViewModel by lazy { genViewModel(SellOrderViewModel::class.java) }

    /**
     * Built on first use and then reused. Each of the three rows passes its index to
     * updateOrderType, and the list refresh runs only when that index differs from the current
     * type.
     */
    val mTypePopup: QuickPopup by lazy {
        QuickPopupBuilder.with(this)
            .contentView(R.layout.view_popup_sell_order_type)
            .config(
                QuickPopupConfig()
                    .gravity(Gravity.END)
                    .backgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                    .withClick(R.id.lyt_type_0, {
                        mViewModel.updateOrderType(0) { findViewById<CommonRefreshLayout>(R.id.refreshLayout).autoRefresh() }
                    }, true)
                    .withClick(R.id.lyt_type_1, {
                        mViewModel.updateOrderType(1) { findViewById<CommonRefreshLayout>(R.id.refreshLayout).autoRefresh() }
                    }, true)
                    .withClick(R.id.lyt_type_2, {
                        mViewModel.updateOrderType(2) { findViewById<CommonRefreshLayout>(R.id.refreshLayout).autoRefresh() }
                    }, true)
            )
            .build()
    }

    val mAdapter by lazy { SellOrderListAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets the view model so the layout can read its values.
        genDataBinding<SellOrderBinding>(R.layout.activity_sell_order).apply {
            viewModel = mViewModel
        }
        // initView runs first, so the refresh listener and adapter are in place before initData
        // observes data and starts the first load.
        initView()
        initData()
    }

    fun initView() {
        // Uses refreshData's default isRefresh of true, so a pull reloads from page 1.
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(Runnable { mViewModel.refreshData() })
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SellOrderActivity)
            addItemDecoration(
                CommonLinearItemDecoration.create()
                    .setTop(resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp))
            )
            mAdapter.run {
                // Passing false makes refreshData ask for the page after the last one posted.
                setOnLoadMoreListener({ mViewModel.refreshData(false) }, this@apply)
                // Tapping the empty view reloads the first page.
                emptyView = ViewHelper.EmptyViewHelper.build(this@SellOrderActivity)
                    .setImgRes(R.mipmap.ic_empty_order)
                    .setTxt(getString(R.string.tips_order_list_empty))
                    .setOnClickListener {
                        mViewModel.refreshData()
                    }
                    .create()
            }
            adapter = mAdapter
        }

        // Both targets share one debounced listener, so quick repeated taps on either one are
        // dropped.
        ClickUtils.applyGlobalDebouncing(
            arrayOf<View>(
                findViewById<ImageView>(R.id.iv_search),
                findViewById<LinearLayout>(R.id.lyt_type)
            ),
            View.OnClickListener {
                when (it.id) {
                    // Search and the type popup only react while mViewModel.isContentStatus is
                    // true.
                    R.id.iv_search -> if (mViewModel.isContentStatus) {
                        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search))
                        // The reload goes through autoRefresh on the same layout that holds the
                        // refresh listener set above.
                        findViewById<CommonRefreshLayout>(R.id.refreshLayout).autoRefresh()
                    }
                    R.id.lyt_type -> {
                        if ( mViewModel.isContentStatus) {
                            mTypePopup.showPopupWindow(findViewById<BarUIHeader>(R.id.header))
                            // Called after showing the popup so its marks match the current
                            // mOrderType.
                            updateTypePopup()
                        }
                    }
                }
            }
        )

    }

    fun initData() {
        // The lambda is the retry action for the status view, and it reloads the first page.
        mViewModel.observeMultipleStatus(this, findViewById<MultipleStatusView>(R.id.multipleStatusView)) {
            mViewModel.refreshData()
        }
        // Each page posted by refreshData, success or failure, is passed with the refresh layout
        // and adapter to simpleHandle.
        mViewModel.mPageBean.observe(this, Observer {
            it.simpleHandle(findViewById<CommonRefreshLayout>(R.id.refreshLayout), mAdapter)
        })
        // Starts the first load once the activity is started.
        launchWhenStarted { mViewModel.refreshData() }
    }

    /**
     * Marks only the row whose index equals mOrderType, by selecting its text and showing its icon
     * while the other two icons stay invisible. If mOrderType holds a value other than 0, 1 or 2,
     * no row is marked.
     */
    fun updateTypePopup() {
        mTypePopup.contentView.run {
            findViewById<TextView>(R.id.tv_type_0).isSelected = mViewModel.mOrderType.value == 0
            findViewById<ImageView>(R.id.iv_type_0).visibility = if (mViewModel.mOrderType.value == 0) View.VISIBLE else View.INVISIBLE
            findViewById<TextView>(R.id.tv_type_1).isSelected = mViewModel.mOrderType.value == 1
            findViewById<ImageView>(R.id.iv_type_1).visibility = if (mViewModel.mOrderType.value == 1) View.VISIBLE else View.INVISIBLE
            findViewById<TextView>(R.id.tv_type_2).isSelected = mViewModel.mOrderType.value == 2
            findViewById<ImageView>(R.id.iv_type_2).visibility = if (mViewModel.mOrderType.value == 2) View.VISIBLE else View.INVISIBLE
        }
    }

    class SellOrderViewModel : BaseKtxViewModel() {
        val mSearchStr = MutableLiveData("")
        val mSellTypes by lazy {
            Utils.getApp().resources.getStringArray(R.array.sell_order_type)
        }

        /**
         * Values 0, 1 and 2 match the popup rows, and the list starts at type 0.
         */
        val mOrderType = MutableLiveData(0)

        val mPageBean = MutableLiveData<PageBean<SellOrderBean>>()

        /**
         * A full reload always uses page 1. Load-more adds one to the page last posted, so after
         * page 3 it asks for page 4, and it falls back to page 1 if no page has been posted yet.
         */
        fun refreshData(isRefresh: Boolean = true) {
            launchIO {
                val page = if (isRefresh) 1 else mPageBean.value?.page?.plus(1) ?: 1
                handleResultWithException(
                    "https://api.example/MDD_API/distSys/fxCenter/getOrderList",
                    object : SimpleHandleResultCallback() {
                        // A failed full reload switches the whole screen to the error status. A
                        // failed load-more only posts a fail page for that page number.
                        override fun onFailOrCatchException() {
                            if (isRefresh) showErrorStatus()
                            else mPageBean.postValue(PageBean.genFail(page))
                        }

                        override fun onSuccess(msg: String) {
                            getDataList<List<SellOrderBean>>(SellOrderBean::class.java).let {
                                // The third argument is true when fewer than 10 items come back,
                                // matching pageSize, so 7 items mark the last page.
                                mPageBean.postValue(PageBean(page, it, it.size < 10))
                            }
                            showContentStatus()
                        }
                    },
                    hashMapOf(
                        "pageSize" to "10",
                        "pageNum" to "$page",
                        "searchStr" to mSearchStr.value!!,
                        "orderType" to "${mOrderType.value}"
                    )
                )
            }
        }

        /**
         * Sets the value directly, so it must be called on the main thread. Choosing the current
         * type again does nothing and skips block.
         */
        fun updateOrderType(type: Int, block: () -> Unit) {
            if (mOrderType.value != type) {
                mOrderType.value = type
                block()
            }
        }
    }

    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SellOrderActivity::class.java))
        }
    }
}
