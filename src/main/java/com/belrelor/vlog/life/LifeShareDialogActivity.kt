/*
 * Builds and offers a share picture for a LifeBean received as an intent extra, inside a dialog
 * anchored to the screen bottom. initShareImg loads the background and QR code with Glide on the
 * IO dispatcher, places them in an inflated template and renders that template into mShareImg,
 * which is then previewed. Clicks either share a WeChat mini program card or save mShareImg as a
 * JPEG once storage permissions are held. A share event from EventBus closes the dialog, and
 * onDestroy recycles the rendered bitmap.
 */
package com.belrelor.vlog.life

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.common.util.GlideLoad
import com.belrelor.shareandpay.WechatHelper
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.dialog.ShareDialogActivity
import com.belrelor.vlog.base.BaseDialogActivity
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.util.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File

class LifeShareDialogActivity : BaseDialogActivity(), View.OnClickListener {
    /**
     * Stays null until initShareImg renders the template, so tapping save before then does
     * nothing; both the preview and the saved file come from this bitmap.
     */
    var mShareImg: Bitmap? = null
    val mWechatHelper by lazy { WechatHelper(this, "YOUR_WECHAT_APP_ID") }
    /**
     * Read lazily on first access, which happens in the IO coroutine of initShareImg; an extra
     * that is absent or not a LifeBean makes the cast throw.
     */
    val mLifeBean by lazy { intent.getParcelableExtra<Parcelable>("lifeBean") as LifeBean }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bottom gravity with full width and a height equal to the app screen height lets the
        // dialog cover the screen from the bottom edge.
        window.attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = ScreenUtils.getAppScreenHeight()
        }
        setContentView(R.layout.activity_dialog_life_share)
        initShareImg()
    }

    @SuppressLint("InflateParams")
    fun initShareImg() { //包含背景和二维码的一张整图
        // Glide's submit().get() blocks until the image is ready, which is why the loading runs on
        // the IO dispatcher rather than the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // When withNull yields null the block is skipped, and mShareImg stays null.
            GlideLoad.withNull(this@LifeShareDialogActivity)?.let {
                val parent = layoutInflater.inflate(R.layout.view_life_share_img_template, null)
                if (!mLifeBean.shareImg.isNullOrEmpty()) {
                    val target = it.asBitmap().load(mLifeBean.shareImg).apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                            .submit(750, 1)
                    // A failed load is logged and yields null, leaving the template's own image in
                    // place.
                    val bgImg = try {
                        target?.get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (bgImg != null) {
                        withContext(Dispatchers.Main) {
                            parent.findViewById<ImageView>(R.id.iv).setImageBitmap(bgImg)
                        }
                    }
                }
                if (!mLifeBean.qrCode.isNullOrEmpty()) {
                    val target = it.asBitmap().load(mLifeBean.qrCode).apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                            .submit(250, 250)
                    val qrCodeImg = try {
                        target?.get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // The QR view is made visible only after its bitmap loads; otherwise it keeps
                    // the visibility set in the template layout.
                    if (qrCodeImg != null) {
                        withContext(Dispatchers.Main) {
                            parent.findViewById<ImageView>(R.id.iv_qrcode).visibility = View.VISIBLE
                            parent.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(qrCodeImg)
                        }
                    }
                }
                // The rendered bitmap holds whichever of the background and the QR code loaded
                // successfully.
                mShareImg = ImageUtils.view2Bitmap(parent)
                withContext(Dispatchers.Main) {
                    // This iv belongs to the activity layout, not the template, so the user sees
                    // the finished composite.
                    findViewById<ImageView>(R.id.iv).setImageBitmap(mShareImg)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lyt_send_wechat -> {
                // Returns without any message when the helper reports WeChat as not installed.
                if (!mWechatHelper.isInstalled()) {
                    return
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    GlideLoad.withNull(this@LifeShareDialogActivity)?.let {
                        // A 400 by 400 thumbnail of shareImg; when loading throws, the launcher
                        // icon is used instead.
                        val target = it.asBitmap().load(mLifeBean.shareImg).submit(400, 400)
                        val bitmap = try {
                            target.get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                        }
                        val shareBuilder = WechatHelper.ShareBuilder().apply {
                            title = mLifeBean.productBrief
                            thumbData = ShareDialogActivity.genDefaultThumbData(this@LifeShareDialogActivity)
                            thumbImage = bitmap
                        }

                        // The page path carries the bean id, so an id of 42 gives
                        // "/pages/localLife/shopping?id=42".
                        mWechatHelper.share(
                                0, shareBuilder.build(WechatHelper.getMiniProgramMediaObject(
                                "https://share.example/dsp_wx_pages/download.html",
                                "YOUR_MINI_PROGRAM_ID",
                                String.format("/pages/localLife/shopping?id=%s", mLifeBean.id.toString()),
                                0)))
                    }
                }
            }
            R.id.lyt_save -> checkPermission()
        }
    }

    /**
     * Request code 1 matches the one passed to requestPermissions, so EasyPermissions runs this
     * method again once both permissions are granted, and the save then goes ahead.
     */
    @AfterPermissionGranted(1)
    private fun checkPermission() {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            mShareImg?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    val file = File(FileUtil.getCameraPicPath())
                    val written = FileIOUtils.writeFileFromBytesByStream(file, ImageUtils.bitmap2Bytes(mShareImg, Bitmap.CompressFormat.JPEG, 100))
                    withContext(Dispatchers.Main) {
                        // The toast and scan appear only when the write succeeded, but the dialog
                        // finishes either way.
                        if (written) {
                            // The scan broadcast lets the gallery pick up the new file.
                            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                            CommonMsgToast.showShort(getString(R.string.tips_save_success))
                        }
                        finish()
                    }
                }
            }
        } else {
            EasyPermissions.requestPermissions(PermissionRequest.Builder(
                    this,
                    1,
                    *perms
            ).apply {
                setRationale(R.string.tips_permission_external_storage)
                setPositiveButtonText(R.string.tips_permission_confirm)
                setNegativeButtonText(R.string.tips_permission_cancel)
            }.build())
        }
    }

    /**
     * Any share event closes the dialog, which is received because isRegisterEventBus returns
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == MessageEvent.EVENT_TYPE_SHARE) {
            finish()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Recycled before super.onDestroy, so nothing may draw mShareImg after this point.
        mShareImg?.recycle()
        super.onDestroy()
    }

    companion object {
        fun start(lifeBean: LifeBean) {
            // Started from the current top activity, with the bean passed under the "lifeBean" key
            // that mLifeBean reads.
            ActivityUtils.startActivity(Intent(ActivityUtils.getTopActivity(), LifeShareDialogActivity::class.java).apply {
                putExtra("lifeBean", lifeBean)
            })
        }
    }
}
