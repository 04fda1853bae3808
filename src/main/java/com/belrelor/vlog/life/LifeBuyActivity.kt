/*
 * Shows one local business's goods with per-row counters and a running count and total, then hands
 * the chosen goods to the payment screen. The lifeId extra from start drives the load, the
 * LiveData observers push results into the views and adapter, and each counter tap updates the
 * adapter before asking the view model to recalculate. Submitting needs a positive total.
 */
package com.belrelor.vlog.life

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.helper.BeanHelper
import kotlinx.android.synthetic.main.activity_life_buy.*

class LifeBuyActivity : BaseActivity() {

    val mViewModel by lazy {
        genViewModel(this, LifeBuyViewModel::class.java)
    }
    val mAdapter: LifeBuyGoodsListAdapter by lazy {
        // Starts with no data; the mBeanList observer fills it through setNewData.
        LifeBuyGoodsListAdapter(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_buy)
        initView()
        initData()
    }

    fun initView() {
        recyclerView.run {
            //列表自身不滚动
            layoutManager = object : LinearLayoutManager(this@LifeBuyActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            isNestedScrollingEnabled = false
            val px1 = resources.getDimensionPixelSize(R.dimen.xxhdpi_1dp)
            val px12 = resources.getDimensionPixelSize(R.dimen.xxhdpi_12dp)
            // Built from the divider color and the 1dp and 12dp dimensions.
            addItemDecoration(
                CommonLinearItemDecoration
                    .create()
                    .setColor(resources.getColor(R.color.color_divider))
                    .setTop(px1)
                    .isDrawTop()
                    .setSpacing(px1)
                    .setDrawLeft(px12)
                    .setDrawRight(px12)
            )
            adapter = mAdapter
        }

        // Both views share global debouncing, so rapid taps on either fire once.
        ClickUtils.applyGlobalDebouncing(arrayOf<View>(iv_service, tv_submit)) {
            when (it.id) {
                R.id.iv_service -> {
                    BeanHelper.contactServiceByWechat(0L)
                }
                R.id.tv_submit -> {
                    // A zero total only shows a hint; mTotalPrice must already hold a value here
                    // or the !! throws.
                    if (mViewModel.mTotalPrice.value!! <= 0) {
                        CommonMsgToast.showShort(getString(R.string.tips_life_buy_submit))
                        return@applyGlobalDebouncing
                    }
                    LifePayActivity.start(
                        this,
                        mViewModel.mLocalLife.value!!,
                        mAdapter.data.filter { goods -> goods.buyNum > 0 }
                    )
                }
            }

        }
    }

    fun initData() {
        // Each tap stores the row's new count in the adapter first and only then calls calculate.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.touch_plus -> {
                    mAdapter.plus(position) { mViewModel.calculate() }
                }
                R.id.touch_minus -> {
                    mAdapter.minus(position) { mViewModel.calculate() }
                }
            }
        }
        //数据绑定
        mViewModel.run {
            // The lambda repeats the load with the same lifeId.
            observeMultipleStatus(this@LifeBuyActivity, multipleStatusView) {
                refreshData(intent.getLongExtra("lifeId", 0))
            }
            mLocalLife.observe(this@LifeBuyActivity) {
                tv_name.text = it.businessName
                tv_content_rule.text = it.deliveryRules
            }

            mBeanList.observe(this@LifeBuyActivity) {
                mAdapter.setNewData(it)
            }
            mGoodsNum.observe(this@LifeBuyActivity) {
                tv_goods_num.text = getString(R.string.text_goods_num_format, it)
            }
            // The total is shown with two decimals, e.g. 12.5 appears as 12.50 after the label and
            // currency prefix.
            mTotalPrice.observe(this@LifeBuyActivity) {
                SpanUtils.with(tv_total_price)
                    .append(getString(R.string.label_total_price_format))
                    .append(getString(R.string.price_util_prefix))
                    .setForegroundColor(resources.getColor(R.color.colorPrimaryDark))
                    .append(String.format("%.2f", it))
                    .setForegroundColor(resources.getColor(R.color.colorPrimaryDark))
                    .setFontSize(15, true)
                    .create()
            }
            // Requested after every observer is attached; a missing lifeId extra falls back to 0.
            refreshData(intent.getLongExtra("lifeId", 0))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, lifeId: Long) {
            context.startActivity(Intent(context, LifeBuyActivity::class.java).apply {
                putExtra("lifeId", lifeId)
            })
        }
    }
}
