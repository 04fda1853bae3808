/*
 * Shows one life product's detail page. It reads an id from the launching intent, asks
 * LifeDetailViewModel for the detail, and on success fills the price, title, labels, shop, tabbed
 * content, image pager and action buttons. onCreate builds the tab tags, tab views and pager
 * adapter once and hands them to getDataToView, which also serves as the status view's retry
 * handler. The two tags and the two tab containers are matched by position, so their order must
 * agree. A failed result switches the status view to its error state.
 */
package com.belrelor.vlog.life

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SpanUtils
import com.britetix.util.widget.CustomTextView
import com.belrelor.chatlib.base.utils.SelectViewUtils
import com.belrelor.chatlib.base.utils.SingleFragmentShowHelper
import com.belrelor.common.helper.GsonHelper
import com.belrelor.common.util.CommonUtils
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.setVisible
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.life.adapter.LifeDetailPagerAdapter
import com.belrelor.vlog.life.fragment.LifeGoodsDetailFragment
import com.belrelor.vlog.life.fragment.LifeGoodsDistributeFragment
import com.belrelor.vlog.life.fragment.LifeGoodsSelectDialogFragment
import com.belrelor.vlog.viewmodel.LifeDetailViewModel
import kotlinx.android.synthetic.main.activity_life_detail.*

open class LifeDetailActivity : BaseActivity() {

    companion object {
        /**
         * Key for the Int id, which is read with getIntExtra, so a missing extra becomes 0.
         */
        const val EXTRA_ID: String = "id"
        @JvmStatic
        fun start(context: Context, id: Int) {
            val intent = Intent(context, LifeDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_detail)
        val viewModel = genViewModel(this, LifeDetailViewModel::class.java)
        val tags = arrayOf("detail", "distribute")
        // The order must match tags: position 0 is the detail tab and position 1 is the distribute
        // tab.
        val viewList = listOf<FrameLayout>(findViewById(R.id.fl_product_detail), findViewById(R.id.fl_disturb_rule))
        val pagerAdapter = LifeDetailPagerAdapter()
        view_pager.adapter = pagerAdapter
        val id = intent.getIntExtra(EXTRA_ID, 0)
        getDataToView(viewModel, id, tags, viewList, pagerAdapter)
        // Retry runs the whole load again, with a new getLifeDetail call and a new observer on its
        // result.
        multipleStatusView.setOnRetryClickListener { getDataToView(viewModel, id, tags, viewList, pagerAdapter) }
    }

    private fun getDataToView(mViewModel: LifeDetailViewModel, id: Int, tags: Array<String>, viewList: List<FrameLayout>, pagerAdapter: LifeDetailPagerAdapter) {
        multipleStatusView.showLoading()
        mViewModel.getLifeDetail(id, this).observe(this, Observer {
            val lifeBean = it.data
            if (it.isSuccess) {
                multipleStatusView.showContent()
                val money = CommonUtils.formatMoney(lifeBean.minMoney)
                val spanBuilder = SpanUtils.with(tv_money)
                        .append("¥ ")
                        .append(money)
                        .setFontSize(32, true)
                // The suffix is added only when productCount is above 1. SpanUtils applies the
                // built text to tv_money on create.
                if (1 < it.data.productCount) {
                    spanBuilder.append("起")
                            .create()
                } else {
                    spanBuilder.create()
                }
                tv_title.text = lifeBean.productBrief
                val labelList = GsonHelper.analyzeList(GsonHelper.generateDefaultGson(), lifeBean.productLabel, String::class.java) ?: listOf()

                // Show at most three labels, one per tag view
                val textViews = arrayOf<TextView>(tv_tag_1, tv_tag_2, tv_tag_3)
                // index ends as the last label position to show, capped at 2. Example: two labels
                // give index 1, so the loop fills tv_tag_1 then tv_tag_2. An empty list gives -1
                // and the loop does nothing. Five labels stay at 2.
                var index: Int = 2
                val textViewList = textViews.toList()
                if (labelList.size - 1 <= index) {
                    index = labelList.size - 1
                }
                for (it in index downTo 0) {
                    // it counts down from index, so realIndex counts up from 0.
                    val realIndex = index - it
                    textViewList[realIndex].text = labelList[realIndex]
                    setVisible(textViewList[realIndex], true)
                }
                tv_shop.text = lifeBean.businessName

                // Any tag other than tags[0] gets the distribute fragment.
                val fragmentShowHelper = object : SingleFragmentShowHelper(supportFragmentManager, R.id.fl_content) {
                    override fun getNewFragmentByTag(tag: String?): Fragment {
                        return if (tag == tags[0])
                            LifeGoodsDetailFragment.newInstance(lifeBean.content) else LifeGoodsDistributeFragment.newInstance(lifeBean.deliveryRules)
                    }
                }
                // Tab 0 starts selected. Choosing a tab swaps the fragment, sets CustomTextView
                // children in the chosen tab to 16sp, and sets those in the other tab to 14sp.
                SelectViewUtils.setupSingleSelectedViews(viewList, 0).setListener(object : SelectViewUtils.OnSelectedChangeListener {
                    override fun onSelectedChange(selectedPos: Int) {
                        fragmentShowHelper.showFragment(tags[selectedPos])
                        for ((index, view) in viewList.withIndex()) {
                            view.children.forEach {
                                if (it is CustomTextView) {
                                    val textSize = if (selectedPos == index) 16f else 14f
                                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                                }
                            }
                        }
                    }
                })
                // Shows the detail fragment directly so the content matches the tab selected at
                // setup.
                fragmentShowHelper.showFragment(tags[0])

                // A null parse result becomes an empty list, which leaves the pager empty.
                pagerAdapter.urlList = (GsonHelper.analyzeList(GsonHelper.generateDefaultGson(), lifeBean.sources, String::class.java) ?: listOf())
                tv_buy.setOnClickListener {
                    // The dialog gets the same id that was used to load this page.
                    LifeGoodsSelectDialogFragment.newInstance(id).show(supportFragmentManager, "goodsSelect")
                }
                tv_share.setOnClickListener {
                    LifeShareDialogActivity.start(lifeBean)
                }
                iv_service.setOnClickListener {
                    BeanHelper.contactServiceByWechat(0L)
                }
            } else {
                multipleStatusView.showError()
            }
        })
    }
}
