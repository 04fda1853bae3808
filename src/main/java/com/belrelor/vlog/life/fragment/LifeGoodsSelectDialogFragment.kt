/*
 * Full-screen dialog that loads the product list for one life id, lets the user set counts per
 * product, shows a running total on the submit button and hands the chosen goods to
 * LifePayActivity. The adapter and this fragment talk through refreshTotalLiveData: count changes
 * posted there make the observer recompute the total. The ViewModel comes from the host activity's
 * store, so its lifeBeanLiveData is shared with that activity. onCreate must read the id first;
 * onViewCreated then binds the adapter, starts observing and calls getData.
 */
package com.belrelor.vlog.life.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.britetix.util.widget.CustomTextView
import com.classic.common.MultipleStatusView
import com.belrelor.chatlib.base.model.bean.Response
import com.belrelor.common.base.BaseDialogFragment
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.common.util.CommonUtils
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.ProductData
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.life.LifePayActivity
import com.belrelor.vlog.life.adapter.LifeProductListAdapter
import com.belrelor.vlog.viewmodel.LifeDetailViewModel

class LifeGoodsSelectDialogFragment : BaseDialogFragment() {

    companion object {
        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: Int): LifeGoodsSelectDialogFragment {
            // onCreate reads the id back with arguments!!, so instances must come from this
            // factory.
            val args = Bundle().apply {
                putInt(ARG_ID, id)
            }
            val fragment = LifeGoodsSelectDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the activity's viewModelStore, so the same LifeDetailViewModel instance is shared
     * with the host activity.
     */
    val mViewModel: LifeDetailViewModel by lazy {
        genViewModel(
            this,
            LifeDetailViewModel::class.java,
            activity!!.viewModelStore
        )

    }
    val lifeProductListAdapter by lazy {
        LifeProductListAdapter(mViewModel.refreshTotalLiveData)
    }

    /**
     * Stays 0 until onCreate copies the argument in.
     */
    var lifeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)

        lifeId = arguments!!.getInt(ARG_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_life_goods_select_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The adapter is bound to the container before getData fills it with rows.
        lifeProductListAdapter.setupWithViewGroup(requireView().findViewById<LinearLayout>(R.id.ll_product_list))
        // Recompute the total price shown on the submit button whenever a product count changes
        mViewModel.refreshTotalLiveData.observe(viewLifecycleOwner, Observer<Any> {
            // Adds up sumMoney over every row, e.g. rows of 12.5 and 7.5 give 20.0, which
            // formatMoney puts into the submit label.
            var total = 0f
            lifeProductListAdapter.getmDataList().forEach {
                total += it.sumMoney
            }
            requireView().findViewById<CustomTextView>(R.id.tv_submit)
                .setText(
                    getString(
                        R.string.life_select_product_submit,
                        CommonUtils.formatMoney(total)
                    )
                )
        })
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnRetryClickListener(View.OnClickListener {
                // Retry reruns the whole load, showing the loading state again.
                getData()
            })
        getData()
        requireView().findViewById<CustomTextView>(R.id.tv_submit).setOnClickListener {
            // Submission stops here when checkIsLogin returns false.
            if (!BeanHelper.checkIsLogin(requireActivity())) {
                return@setOnClickListener
            }
            // Counts selected units across all rows; the pay screen opens only when at least one
            // unit is chosen.
            var total = 0
            lifeProductListAdapter.getmDataList().forEach {
                total += it.count
            }
            if (total > 0) {
                // Passes only GoodsBean rows with a count above zero, e.g. counts 2, 0 and 1 send
                // two items.
                context?.let { ctx ->
                    LifePayActivity.start(ctx, mViewModel.lifeBeanLiveData.value!!.data,
                        lifeProductListAdapter.getmDataList().filterIsInstance<com.belrelor.vlog.entity.GoodsBean>().filter {
                            it.count > 0
                        })
                }
            } else {
                // Shows a short toast when no unit is selected.
                CommonMsgToast.showShort("请选择商品")
            }
        }
    }

    private fun getData() {
        // Loading is shown first; the observer below switches to content or error.
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
        context?.let { ctx ->
            mViewModel.getProductList(lifeId, ctx)
                .observe(viewLifecycleOwner, Observer<Response<ProductData>> { response ->
                    if (response.isSuccess) {
                        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                            .showContent()
                        // A successful response replaces the adapter's whole list with goodsList.
                        lifeProductListAdapter.setmDataList(response.data!!.goodsList)
                    } else {
                        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                            .showError()
                    }
                })
        }
    }
}
