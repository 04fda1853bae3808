/*
 * Shows a centred tip dialog about setting delivery information for an order. show stores the
 * order id in the arguments before displaying the dialog. The contact button later reads that id
 * to reach customer service through BeanHelper, and the close icon dismisses the dialog.
 * onActivityCreated then restyles the window with a transparent background and a fixed width.
 */
package com.belrelor.vlog.life

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.belrelor.common.base.BaseDialogFragment
import com.belrelor.vlog.R
import com.belrelor.vlog.helper.BeanHelper

/**
 * 支付页面 —— 设置收货信息提示
 */
class LifePayRevisionTipsDialogFragment : BaseDialogFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, orderId: Long): LifePayRevisionTipsDialogFragment {
            val fragment = LifePayRevisionTipsDialogFragment()
            val args = Bundle()
            args.putLong("orderId", orderId)
            fragment.arguments = args
            fragment.show(fragmentManager, "lifePayRevisition")
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_life_pay_revision_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_contact).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            R.id.iv_dismiss -> dismissAllowingStateLoss()
            R.id.tv_contact -> BeanHelper.contactServiceByWechat(arguments!!.getLong("orderId"))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        val displayMetrics = DisplayMetrics()
        activity!!.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        // Width comes from a fixed dimension and height wraps the content, so the layout, not the
        // screen size, decides how tall the dialog is.
        lp.width = resources.getDimensionPixelSize(R.dimen.xxhdpi_288dp)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }
}
