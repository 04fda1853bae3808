/*
 * Dialog that shows a detail text passed through its arguments. show builds the fragment, stores
 * the text under "detail" and shows it with the tag messageDetail. onViewCreated reads the text
 * back into tv_content, and the close icon and the confirm button both dismiss the dialog.
 */
package com.belrelor.vlog.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.ClickUtils
import com.belrelor.common.base.BaseDialogFragment
import com.belrelor.vlog.R

/**
 * 消息详情弹窗
 */
class MessageDetailDialogFragment : BaseDialogFragment() {

    companion object {
        @JvmStatic
        @JvmName("show_2")
        fun show(fragmentManager: FragmentManager, detail: String): MessageDetailDialogFragment {
            val dialog = MessageDetailDialogFragment()
            val bundle = Bundle()
            bundle.putString("detail", detail)
            dialog.arguments = bundle
            dialog.show(fragmentManager, "messageDetail")
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_message_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvContent: TextView = requireView().findViewById(R.id.tv_content)
        // arguments!! throws if the fragment was created without arguments. A missing "detail" key
        // shows an empty string.
        tvContent.text = arguments!!.getString("detail", "")
        // Debouncing makes quick repeated taps on the two views count once.
        ClickUtils.applyGlobalDebouncing(arrayOf<View>(requireView().findViewById<View>(R.id.iv_close)!!, requireView().findViewById<View>(R.id.tv_confirm)!!)) { v ->
            when (v.id) {
                // Allowing state loss lets dismissal go through even after the host has saved its
                // state.
                R.id.iv_close, R.id.tv_confirm -> dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The dialog width comes from a fixed dimension resource.
     */
    override fun getDialogWidth(): Int = resources.getDimensionPixelSize(R.dimen.xxhdpi_330dp)
    override fun isCustomUI(): Boolean = true

}
