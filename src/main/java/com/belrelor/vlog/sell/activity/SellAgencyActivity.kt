/*
 * Shows a paged list of the user's agency entries in a RecyclerView, with a header holding the
 * total count and invite buttons that open an invite dialog. The nested view model loads pages of
 * ten and publishes the total and each page through LiveData, and the activity observes both to
 * fill the header and the adapter. A swipe-refresh reloads page one, while scrolling to the end
 * asks for the page after the last one loaded.
 */
package com.belrelor.vlog.sell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.sell.adapter.SellAgencyListAdapter
import com.belrelor.vlog.sell.dialog.SellInviteDialogFragment
import com.belrelor.vlog.sell.entity.SellAgencyBean
import kotlinx.android.synthetic.main.activity_sell_agency.*

/**
 * 我的人脉列表Activity
 */
class SellAgencyActivity : BaseActivity() {
    val mViewModel by lazy { genViewModel(this, SellAgencyViewModel::class.java) }
    val mAdapter by lazy { SellAgencyListAdapter(null) }
    val mHeaderTv: TextView by lazy {
        layoutInflater.inflate(R.layout.view_header_sell_agency, recyclerView, false) as TextView
    }
    // Inflated against recyclerView without attaching so that it gets list layout params, and its
    // invite button shares the debouncing listener.
    val mEmptyView: View by lazy {
        layoutInflater.inflate(R.layout.view_empty_sell_agency, recyclerView, false).also {
            it.findViewById<View>(R.id.tv_invite).setOnClickListener(mOnClickListener)
        }
    }

    // The empty view's button and the bottom button both carry the id tv_invite, so this one
    // branch serves both of them.
    val mOnClickListener = object : ClickUtils.OnDebouncingClickListener() {
        override fun onDebouncingClick(v: View) {
            when (v.id) {
                R.id.tv_invite -> {
                    SellInviteDialogFragment.show(supportFragmentManager)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_agency)
        initView()
        initData()

    }


    fun initView() {
        refreshLayout.setOnRefreshListener(Runnable {
            mViewModel.refreshData()
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        val dp14 = recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp)
        recyclerView.addItemDecoration(
            CommonLinearItemDecoration.create()
                .setSpacing(dp14)
                .setLeft(dp14)
                .setRight(dp14)
        )
        // Load-more passes false, so refreshData counts on from the last posted page instead of
        // starting again at page one.
        mAdapter.setOnLoadMoreListener({
            mViewModel.refreshData(false)
        }, recyclerView)
        mAdapter.setHeaderView(mHeaderTv)
        mAdapter.emptyView = mEmptyView
        recyclerView.adapter = mAdapter
        tv_invite.setOnClickListener(mOnClickListener)
    }

    fun initData() {
        // The callback given here reloads page one from the status view.
        mViewModel.observeMultipleStatus(this, multipleStatusView) {
            mViewModel.refreshData()
        }

        mViewModel.mTotalNum.observe(this, Observer {
            mHeaderTv.text = getString(R.string.text_sell_agency_header_format, it)
        })

        mViewModel.mPageBean.observe(this, Observer {
            it.simpleHandle(refreshLayout, mAdapter)
            // Only the first page decides this: the bottom invite button shows only when that page
            // has rows, which leaves the empty view's own button alone when the list is empty.
            if (it.page == 1) {
                tv_invite.visibility = if (it.beanList.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        // Starts the first load once the lifecycle reaches STARTED, after the observers above are
        // registered.
        launchWhenStarted {
            mViewModel.refreshData()
        }
    }

    class SellAgencyViewModel : BaseKtxViewModel() {
        val mTotalNum = MutableLiveData(0)
        val mPageBean = MutableLiveData<PageBean<SellAgencyBean>>()

        /**
         * On refresh a failure switches the whole screen to the error status, while a failed
         * load-more only posts a failed page for the adapter.
         */
        fun refreshData(isRefresh: Boolean = true) {
            launchIO {
                // first page on refresh, otherwise the page after the last loaded one
                val page =
                    if (isRefresh || mPageBean.value == null) 1 else mPageBean.value!!.page + 1
                val resultCallback = object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String) {
                        mTotalNum.postValue(result.getJSONObject("userData").getInt("totalNum"))
                        val dataList: List<SellAgencyBean> = getDataList(SellAgencyBean::class.java)
                        // The end flag is set when fewer rows arrive than the page size, for
                        // example 7 rows on page 3 mark the list as ended after page 3.
                        val pageBean =
                            PageBean(page, dataList, dataList.size < 10)
                        mPageBean.postValue(pageBean)
                        showContentStatus()
                    }

                    override fun onFailOrCatchException() {
                        // genFail keeps the page number it was given, so a failed page 3 posts
                        // page 3.
                        if (isRefresh) showErrorStatus() else mPageBean.postValue(PageBean.genFail(page))
                    }
                }

                // Both values are sent as strings, and the size of 10 here must match the end
                // check above.
                val params = hashMapOf("pageSize" to "10", "pageNum" to page.toString())
                this@SellAgencyViewModel.handleResultWithException(
                    "https://w.company.example/MDD_API/distSys/fxCenter/getUserAgency",
                    resultCallback,
                    params
                )
            }
        }


    }

    companion object {

        /**
         * Starts this screen from any Context with no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, SellAgencyActivity::class.java)
            context.startActivity(intent)
        }

    }
}
