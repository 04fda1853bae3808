/*
 * Handles the sell program's user-facing side effects: sharing a WeChat mini program card built
 * from the values in SellSPRepository.ShareLink, showing notice and error dialogs over the current
 * top FragmentActivity, and closing the sell screens. share is a suspend function that loads the
 * cover image on the IO dispatcher and does everything else on the main thread. Both dialog
 * methods post through a fresh LiveData observed with the top activity as owner, so the dialog
 * appears only once that activity is at least started. Both buttons of the error dialog end by
 * calling finishAllSellActivitys.
 */
package com.belrelor.vlog.sell.helper

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belrelor.common.util.GlideLoad
import com.belrelor.shareandpay.WechatHelper
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.dialog.ShareDialogActivity
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.sell.activity.SellAgencyActivity
import com.belrelor.vlog.sell.activity.SellCenterActivity
import com.belrelor.vlog.sell.activity.SellDetailActivity
import com.belrelor.vlog.sell.activity.SellOrderActivity
import com.belrelor.vlog.sell.activity.SellWithdrawActivity
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.util.DataUtil
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SellLogicHelper {
    /**
     * 推广分享
     * T:标题
     * T data:icon，本地资源
     * TImage:封面图，在线资源
     * */
    suspend fun share(context: Context) {
        // Main.immediate skips the re-dispatch when the caller is already on the main thread, so
        // building and sending the message always runs on the main thread.
        withContext(Dispatchers.Main.immediate) {
            // When withNull returns null, the whole share is skipped with no error reported.
            GlideLoad.withNull(context)?.let { requestManager ->
                val timelineBitmap = withContext(Dispatchers.IO) {
                    try {
                        // submit(...).get() blocks until the image arrives, which is why it runs
                        // inside Dispatchers.IO and not on the main thread.
                        requestManager.asBitmap().load(SellSPRepository.ShareLink.getImgUrl())
                            .submit(400, 1).get()
                    } catch (e: java.lang.Exception) {
                        // If the image load fails for any reason, a 1x1 bitmap filled with
                        // color_base becomes the cover, so the share still goes out.
                        Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).apply {
                            eraseColor(ContextCompat.getColor(context, R.color.color_base))
                        }
                    }
                }
                // The mini program path is the stored page plus a query. For example, page
                // "pages/a" and user id 42 give
                // "pages/a?firstId=42&userName=<loginName>&userAvatar=<headImg>".
                val shareMessage = WechatHelper.ShareBuilder().also {
                    it.title = SellSPRepository.ShareLink.getTitle()
                    // The small thumbnail comes from the default generator, while thumbImage
                    // carries the cover loaded above.
                    it.thumbData = ShareDialogActivity.genDefaultThumbData(context)
                    it.thumbImage = timelineBitmap
                }.build(
                    WechatHelper.getMiniProgramMediaObject(
                        "https://share.example/dsp_wx_pages/download.html",
                        "YOUR_MINI_PROGRAM_ORIGINAL_ID",
                        SellSPRepository.ShareLink.getPage() + String.format(
                            "?firstId=%s&userName=%s&userAvatar=%s",
                            DataUtil.getUserId().toString(),
                            SellSPRepository.ShareLink.getLoginName(),
                            SellSPRepository.ShareLink.getHeadImg()//头像
                        ),
                        WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    )
                )
                // A new helper is built for every share, using the application context rather than
                // the passed context.
                WechatHelper(
                    Utils.getApp(),
                    "YOUR_WECHAT_APP_ID"
                ).share(0, shareMessage)
            }
        }
    }

    /**
     * 展示创建的dialog
     * */
    fun showCreateDialog(str: String) {
        // Returns without showing anything when the top activity is missing or is not a
        // FragmentActivity, because the dialog needs its supportFragmentManager.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread {
            // A new LiveData is made per call. Observing it with the activity as lifecycle owner
            // holds the dialog until that activity is started, and drops it if the activity is
            // destroyed first.
            val showLiveData = MutableLiveData<Boolean>()
            showLiveData.observe(activity, Observer {
                val createView = activity.layoutInflater.inflate(
                    R.layout.view_dialog_sell_abnormal,
                    null
                )
                createView.findViewById<ImageView>(R.id.iv)
                    .setImageResource(R.mipmap.ic_sell_dialog_create)
                createView.findViewById<TextView>(R.id.tv).text = str
                AlertDialogFragment.build(activity.supportFragmentManager)
                    .setContentView(createView)
                    .setConfirmStr("我知道了")
                    .setShowCancel(false)
                    .show()
            })
            // postValue hands the value to the main thread later, and the observer above then
            // inflates and shows the dialog.
            showLiveData.postValue(true)
        }
    }

    /**
     * 展示错误的dialog
     * */
    fun showErrorDialog(str: String) {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread {
            val showLiveData = MutableLiveData<Boolean>()
            showLiveData.observe(activity, Observer {
                val errorView = activity.layoutInflater.inflate(
                    R.layout.view_dialog_sell_abnormal,
                    null
                )
                errorView.findViewById<ImageView>(R.id.iv)
                    .setImageResource(R.mipmap.ic_sell_dialog_error)
                errorView.findViewById<TextView>(R.id.tv).text = str
                AlertDialogFragment.build(activity.supportFragmentManager)
                    .setContentView(errorView)
                    .setConfirmStr("询问客服")
                    .setOnConfirmClickListener {
                        // Contacts customer service through WeChat and then closes every sell
                        // screen, just as the cancel button does.
                        BeanHelper.contactServiceByWechat(0L)
                        finishAllSellActivitys()
                    }
                    .setCancelStr("暂时不用")
                    .setOnCancelClickListener {
                        finishAllSellActivitys()
                    }
                    .setCancelable(false)
                    .show()
            })
            showLiveData.postValue(true)
        }
    }

    /**
     *销毁各个页面
     * */
    fun finishAllSellActivitys() {
        // The screens close in a fixed order, from withdraw back to the center screen; the true
        // flag asks the library to play the finish animation.
        ActivityUtils.finishActivity(SellWithdrawActivity::class.java, true)
        ActivityUtils.finishActivity(SellDetailActivity::class.java, true)
        ActivityUtils.finishActivity(SellAgencyActivity::class.java, true)
        ActivityUtils.finishActivity(SellOrderActivity::class.java, true)
        ActivityUtils.finishActivity(SellCenterActivity::class.java, true)
    }
}
