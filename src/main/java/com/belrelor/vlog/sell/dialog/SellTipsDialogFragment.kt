/*
 * Shows a custom tips dialog with cancel and confirm buttons, and reports confirmation through an
 * optional OnDialogClickListener. The static show helper adds it under the tag "sellTips" and
 * returns the instance. The caller sets mOnDialogClickListener on that returned fragment, and
 * onViewCreated wires both buttons.
 */
package com.belrelor.vlog.sell.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ClickUtils
import com.britetix.util.widget.CustomTextView
import com.belrelor.common.base.BaseDialogFragment
import com.belrelor.common.impl.OnDialogClickListener
import com.belrelor.vlog.R

/**
 * 说明弹窗
 */
class SellTipsDialogFragment : BaseDialogFragment() {

    /**
     * Stays null unless the caller assigns it. With a null listener, confirm only closes the
     * dialog.
     */
    var mOnDialogClickListener: OnDialogClickListener? = null

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager): SellTipsDialogFragment {
            val fragment = SellTipsDialogFragment()
            fragment.show(fragmentManager, "sellTips")
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dialog_sell_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // Either button first dismisses the dialog, so cancel needs no branch of its own.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(
                requireView().findViewById<CustomTextView>(R.id.tv_cancel),
                requireView().findViewById<CustomTextView>(R.id.tv_confirm)
            ), View.OnClickListener { v ->
                dismissAllowingStateLoss()
                // Only tv_confirm reaches the listener, and cancel passes through the when with no
                // further action.
                when (v.id) {
                    R.id.tv_confirm -> {
                        mOnDialogClickListener?.onConfirm()
                    }
                }
            })
    }

    override fun getDialogWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.xxhdpi_288dp)
    }

    override fun isCustomUI(): Boolean {
        return true
    }

}
