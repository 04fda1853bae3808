/*
 * Shows a dialog whose only wired action, a confirm button, closes it and exits the application.
 * The companion show method creates the fragment and shows it under the tag "offStream". It then
 * turns off cancelling, so back presses and outside taps do not dismiss it.
 */
package com.belrelor.vlog.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.britetix.util.widget.CustomTextView
import com.belrelor.common.base.BaseDialogFragment
import com.belrelor.vlog.R

class OffStreamDialogFragment: BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager): OffStreamDialogFragment {
            val anim = OffStreamDialogFragment()
            anim.show(fragmentManager, "offStream")
            anim.isCancelable = false
            return anim
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_off_stream, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Global debouncing ignores rapid repeat taps, so a quick double tap does not run the exit
        // path twice.
        ClickUtils.applyGlobalDebouncing(arrayOf(requireView().findViewById<CustomTextView>(R.id.tv_confirm)),object : View.OnClickListener {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.tv_confirm -> {
                        // Allowing state loss avoids an exception if the state is already saved,
                        // since the app exits right after.
                        dismissAllowingStateLoss()
                        AppUtils.exitApp()
                    }
                }
            }
        })
    }

    override fun getDialogWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.xxhdpi_270dp)
    }

    override fun isCustomUI(): Boolean = true

}
