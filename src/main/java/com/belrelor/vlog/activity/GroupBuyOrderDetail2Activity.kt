/*
 * Shows the detail screen for one group-buy order. The activity is opened with an order id, and
 * its view model fetches the order detail in the background. From the response it keeps the order,
 * the first status entry and a sorted code list, then posts the group buy to LiveData. The
 * observer copies that state into the adapter and builds the list of item types from the group's
 * template. Expand clicks swap the full lists into nested adapters, and the adapter's WebView
 * follows the activity lifecycle.
 */
package com.belrelor.vlog.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.classic.common.MultipleStatusView
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.helper.NetHelper
import com.belrelor.vlog.R
import com.belrelor.vlog.adapter.GroupBuyOrderDetailAdapter
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.GroupBuyOrderDetailItemBean
import com.belrelor.vlog.entity.OrderStatusBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.entity.order.GroupBuyCode
import com.belrelor.vlog.entity.order.Order
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.impl.SimpleHandleResultCallback

class GroupBuyOrderDetail2Activity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, id: Int) {
            val intent = Intent(context, GroupBuyOrderDetail2Activity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first access, in initData. The id defaults to 0 when the extra is missing.
     */
    val mViewModel: GroupBuyOrderDetailViewModel by lazy {
        val model = genViewModel(GroupBuyOrderDetailViewModel::class.java)
        model.id = intent.getIntExtra("id", 0)
        model
    }

    /**
     * Starts with no data. Its fields (order, status, codes, group, WebView) are filled by the
     * observer and read while binding.
     */
    val mAdapter: GroupBuyOrderDetailAdapter by lazy { GroupBuyOrderDetailAdapter(null) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_buy_order_detail2)

        // initView runs first, so the adapter and its click listener are attached before any data
        // arrives.
        initView()
        initData()
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@GroupBuyOrderDetail2Activity)
            val dp15 = resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp)
            // The same pixel size is used for all four edges and for the spacing between items.
            addItemDecoration(CommonLinearItemDecoration.create().setTop(dp15).setLeft(dp15).setSpacing(dp15).setRight(dp15).setBottom(dp15))
            mAdapter.run {
                // Inside mAdapter.run, mGroupBuy, mCodeList and the nested list adapters are the
                // adapter's fields. The nested adapters are null-checked because they may not be
                // bound yet.
                onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        when (view.id) {
                            R.id.tv_business_name -> {
                                BusinessActivity.start(this@GroupBuyOrderDetail2Activity, mGroupBuy.bmsBusiness.id)
                            }
                            R.id.tv_code_expand -> {
                                // Replaces the shortened code list with the full one and hides the
                                // expand button. Nothing in this code shows the button again.
                                mCodeListAdapter?.setNewData(mCodeList)
                                view.visibility = View.GONE
                            }
                            R.id.tv_content_expand -> {
                                mContentListAdapter?.setNewData(mGroupBuy.groupContentRpDto)
                                view.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            adapter = mAdapter
        }
    }

    fun initData() {
        mViewModel.run {
            // The retry action on the status view calls refreshData again.
            observeMultipleStatus(this@GroupBuyOrderDetail2Activity, this@GroupBuyOrderDetail2Activity.findViewById<MultipleStatusView>(R.id.multipleStatusView))
            { refreshData() }
            mGroupBuy.observe(this@GroupBuyOrderDetail2Activity, object : Observer<GroupBuy> {
                override fun onChanged(group: GroupBuy) {
                    mAdapter.run {
                        // These fields are set before setNewData because the item bindings read
                        // them. The view model assigns them before postValue, so they are set when
                        // this runs.
                        mOrder = mViewModel.mOrder
                        // Null when refreshData found no entry in bmsOrderStatus.
                        mOrderStatus = mViewModel.mOrderStatus
                        mCodeList = mViewModel.mCodeList
                        mGroupBuy = group
                        // The info item always comes first, whatever the template.
                        val newList = ArrayList<GroupBuyOrderDetailItemBean>()
                        newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_INFO))
                        // Whichever callback handleTemplate invokes appends the rest of the list
                        // in its own order.
                        group.handleTemplate(object : GroupBuy.HandleTemplateCallback {
                            override fun onNormal() {
                                addCode(newList)
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_GROUP))
                                addDate(newList)
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_USE))
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_ORDER_INFO))
                                // Example: a normal template with status 1 and a non-empty remark
                                // gives INFO, CODE, GROUP, DATE, USE, ORDER_INFO, REMARK. With
                                // status 5, CODE and DATE are left out.
                                if (!group.remark.isNullOrEmpty()) newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_REMARK))
                            }

                            override fun onPoster() {
                                // groupType 1 shows the TETELE_USE item in place of the code and
                                // date items.
                                when (group.groupType) {
                                    1 -> newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_TETELE_USE))
                                    else -> {
                                        addCode(newList)
                                        addDate(newList)
                                    }
                                }
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_ORDER_INFO))
                                if (!group.remark.isNullOrEmpty()) newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_REMARK))
                                when {
                                    // A null or empty groupDetailList falls to LARGE_IMG.
                                    group.groupDetailList?.isNotEmpty() == true -> {
                                        newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_WEB_IMG))
                                    }
                                    else -> newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_LARGE_IMG))
                                }
                            }

                            override fun onRichtext() {
                                addCode(newList)
                                addDate(newList)
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_ORDER_INFO))
                                if (!group.remark.isNullOrEmpty()) newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_REMARK))
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_RICHTEXT))
                            }

                            // Templates without a specific callback show no code, date or use
                            // items.
                            override fun onOther() {
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_ORDER_INFO))
                                if (!group.remark.isNullOrEmpty()) newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_REMARK))
                                newList.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_LARGE_IMG))
                            }
                        })
                        // Replaces the whole list on every emission, so a refresh rebuilds all
                        // items.
                        setNewData(newList)
                    }
                }
            })
            // The first load runs only after the observer is registered, so the first posted value
            // reaches it.
            launchWhenStarted {
                refreshData()
            }
        }
    }

    // only added when an order status is known and it is neither 0 nor 5
    fun addCode(list: MutableList<GroupBuyOrderDetailItemBean>) {
        if (mViewModel.mOrderStatus != null && mViewModel.mOrderStatus!!.status != 0 && mViewModel.mOrderStatus!!.status != 5) {
            list.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_CODE))
        }
    }

    /**
     * Uses the same rule as addCode, so the code and date items are always shown or hidden
     * together.
     */
    fun addDate(list: MutableList<GroupBuyOrderDetailItemBean>) {
        if (mViewModel.mOrderStatus != null && mViewModel.mOrderStatus!!.status != 0 && mViewModel.mOrderStatus!!.status != 5) {
            list.add(GroupBuyOrderDetailItemBean(GroupBuyOrderDetailItemBean.ITEM_TYPE_DATE))
        }
    }

    override fun onResume() {
        super.onResume()
        // The WebView exists only if the adapter created one, which is why the call is null-safe.
        mAdapter.mWebview?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.mWebview?.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed and its reference cleared before super.onDestroy.
        mAdapter.run {
            mWebview?.destroy()
            mWebview = null
        }
        super.onDestroy()
    }

    class GroupBuyOrderDetailViewModel : BaseKtxViewModel() {

        /**
         * Sent to the server as the string "orderId".
         */
        var id = 0

        /**
         * Reading this before a successful refresh throws. It is read only in the observer, which
         * runs after it is assigned.
         */
        lateinit var mOrder: Order
        /**
         * Stays null when no status entry has arrived. It is not reset when a later response has
         * an empty status list, so the earlier value remains.
         */
        var mOrderStatus: OrderStatusBean? = null
        lateinit var mCodeList: MutableList<GroupBuyCode>
        /**
         * Posting here is what triggers the activity to rebuild the list.
         */
        val mGroupBuy = MutableLiveData<GroupBuy>()

        fun refreshData() {
            // Runs off the main thread, which is why results are posted rather than set.
            launchIO {
                handleResultWithException("https://w.app.example/MDD_API/DSP_API/dxOrder/orderDetail", object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String?) {
                        result.getJSONObject("data").run {
                            // Each nested field is read as a JSON string and parsed separately
                            // with Gson.
                            mOrder = NetHelper.getGson().fromJson(getString("bmsDxOrder"), Order::class.java)
                            val statusList = NetHelper.getGson().fromJson(getString("bmsOrderStatus"), GsonUtils.getListType(OrderStatusBean::class.java)) as List<OrderStatusBean>
                            // Only the first status entry is used.
                            if (statusList.isNotEmpty()) mOrderStatus = statusList[0]

                            // A fresh list on each refresh, so codes from an earlier response are
                            // not kept.
                            mCodeList = ArrayList()
                            val codeList = NetHelper.getGson().fromJson(getString("bmsDxGroupBuys"), GsonUtils.getListType(GroupBuyCode::class.java)) as List<GroupBuyCode>
                            // grouped in this order: status 0 not refunded, status 0 refunded, status 2, status 1
                            mCodeList.run {
                                // Codes that match none of the four filters are not kept. Example:
                                // statuses [1, 0 refunded, 2, 0 not refunded] become [0 not
                                // refunded, 0 refunded, 2, 1].
                                addAll(codeList.filter { it.status == 0 && it.isRefund == 0 })
                                addAll(codeList.filter { it.status == 0 && it.isRefund == 1 })
                                addAll(codeList.filter { it.status == 2 })
                                addAll(codeList.filter { it.status == 1 })
                            }

                            val group = NetHelper.getGson().fromJson(getString("bmsDxGroupBuy"), GroupBuy::class.java)
                            // Posted last, after the order, status and codes are assigned, so the
                            // observer sees all of them.
                            mGroupBuy.postValue(group)
                        }
                        // Shows content after the post is queued. The list itself updates when the
                        // observer runs.
                        showContentStatus()
                    }

                    override fun onFailOrCatchException() {
                        // Shows the error view, whose retry action calls refreshData again.
                        showErrorStatus()
                    }

                }, hashMapOf("orderId" to id.toString()))
            }
        }
    }
}
