/*
 * Shows a custom invite dialog with a QR code image, whose URL is read from
 * SellSPRepository.CodeUrl, plus share and close buttons. Callers open it through the static show
 * helper, which adds it under the tag "sellInvite" and returns the instance. onCreateView inflates
 * the layout, and then onViewCreated wires the image and click handling. Sharing runs
 * SellLogicHelper.share inside launchIO, and closing dismisses the dialog while allowing state
 * loss.
 */
package com.belrelor.vlog.sell.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.request.RequestOptions
import com.belrelor.common.base.BaseDialogFragment
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.ext.launchIO
import com.belrelor.vlog.sell.helper.SellLogicHelper
import com.belrelor.vlog.storage.SellSPRepository

/**
 * 邀请弹窗
 */
class SellInviteDialogFragment : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager): SellInviteDialogFragment {
            val fragment = SellInviteDialogFragment()
            fragment.show(fragmentManager, "sellInvite")
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dialog_sell_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView calls requireView, so it can only run after onCreateView has returned a view,
        // which is why it is called from here.
        initView()
    }

    fun initView() {
        // 加载二维码
        GlideLoad.withNull(this)?.load(SellSPRepository.CodeUrl.get())?.apply(RequestOptions().placeholder(R.color.color_base))?.into(requireView().findViewById<ImageView>(R.id.iv_qrcode))

        // Both buttons share one globally debounced listener, so repeated taps within the debounce
        // window are ignored.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(
                requireView().findViewById<ImageView>(R.id.iv_invite),
                requireView().findViewById<ImageView>(R.id.iv_close)
            ), View.OnClickListener { v ->
                when (v.id) {
                    R.id.iv_invite -> {
                        // 分享
                        launchIO {
                            SellLogicHelper.share(context!!)
                        }
                    }
                    R.id.iv_close -> {
                        // Allowing state loss lets the close still work after the host's state has
                        // been saved. The cost is that the dismissal is not kept across a state
                        // restore.
                        dismissAllowingStateLoss()
                    }
                }
            })
    }

    override fun getDialogWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.xxhdpi_332dp)
    }

    override fun isCustomUI(): Boolean {
        return true
    }

}
