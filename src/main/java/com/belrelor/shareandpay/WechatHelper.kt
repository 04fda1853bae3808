/*
 * Wraps the WeChat open SDK's IWXAPI for login, payment, sharing and launching mini programs. Each
 * action checks isInstalled, which toasts when WeChat is absent, and then sends one request
 * through mWxApi.sendReq. The activity and fragment constructors register an observer that
 * detaches the API on destroy; the application constructor registers none. Pay results arrive
 * asynchronously. pay stores a fresh LiveData in the shared companion field and returns it, and
 * weChatPayCallback posts into whichever LiveData that field holds when it runs. ShareBuilder and
 * the companion factories build the message and media objects that share sends.
 */
package com.belrelor.shareandpay

import android.app.Application
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.britetix.util.TimeUtils
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.shareandpay.entity.PayResult
import com.belrelor.shareandpay.entity.WechatPayResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatHelper {
    /**
     * This is assigned exactly once by whichever constructor runs, so it can stay a val without an
     * initializer.
     */
    val mWxApi: IWXAPI

    constructor(application: Application, wxAppId: String) {
        mWxApi = WXAPIFactory.createWXAPI(application, wxAppId, false)
    }
    constructor(activity: AppCompatActivity, wxAppId: String) {
        mWxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false)
        activity.lifecycle.addObserver(IWXAPILifecycleObserver(mWxApi))
    }
    constructor(fragment: Fragment, wxAppId: String) {
        // fragment.context is nullable and is null before the fragment is attached, so build this
        // helper only after attachment.
        mWxApi = WXAPIFactory.createWXAPI(fragment.context, wxAppId, false)
        fragment.lifecycle.addObserver(IWXAPILifecycleObserver(mWxApi))
    }

    fun isInstalled(): Boolean {
        val flag = mWxApi.isWXAppInstalled
        if (!flag)
            CommonMsgToast.showShort("请安装微信")
        return flag
    }

    fun login() {
        if (!isInstalled())
            return
        val req = SendAuth.Req()
        // The state value is returned in the auth response, so the receiver can tell the response
        // belongs to this login request.
        req.scope = "snsapi_userinfo"
        req.state = "syni_wx_login"
        mWxApi.sendReq(req)
    }

    fun pay(
        appId: String,
        partnerId: String,
        prepayId: String,
        packageValue: String = "Sign=WXPay",
        nonceStr: String,
        timeStamp: String,
        sign: String
    ): LiveData<PayResult> {
        // This replaces the shared companion LiveData, so a LiveData returned by an earlier pay
        // call stops receiving results. Only the most recent call is notified.
        weChatPayResult = MutableLiveData()
        if (!isInstalled())
            return weChatPayResult
        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.prepayId = prepayId
        // Defaults to "Sign=WXPay" when the caller gives no value.
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.timeStamp = timeStamp
        request.sign = sign
        mWxApi.sendReq(request)
        return weChatPayResult
    }

    fun share(
        scene: Int,
        message: WXMediaMessage,
        transaction: String = "share" + TimeUtils.getNowString()
    ) {
        if (!isInstalled())
            return
        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.scene = scene
        req.message = message
        req.transaction = transaction
        mWxApi.sendReq(req)
    }

    fun launchMiniProgram(userName: String, path: String, miniprogramType: Int) {
        if (!isInstalled())
            return
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = miniprogramType
        mWxApi.sendReq(req)
    }

    class ShareBuilder {
        /**
         * An empty title or desc leaves the matching message field unset instead of writing an
         * empty string.
         */
        fun build(mediaObject: IMediaObject): WXMediaMessage {
            val msg = WXMediaMessage(mediaObject)
            if (title.isNotEmpty())
                msg.title = title
            if (desc.isNotEmpty())
                msg.description = desc
            if (thumbData != null)
                msg.thumbData = thumbData
            // When both thumbnails are set, setThumbImage runs last and takes effect over thumbData.
            if (thumbImage != null)
                msg.setThumbImage(thumbImage)
            return msg
        }

        var thumbData: ByteArray? = null
        var thumbImage: Bitmap? = null
        var title: String = ""
        var desc: String = ""
    }

    class IWXAPILifecycleObserver(val wxApi: IWXAPI) : LifecycleObserver {
        /**
         * Tied to ON_DESTROY so the API is detached exactly when the observed activity or fragment
         * is destroyed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) //lifecycle注册
        fun onDestroy() {
            wxApi.detach() //activity销毁，反注册
        }
    }

    companion object {
        fun genWebpageMediaObject(url: String): IMediaObject {
            val obj = WXWebpageObject()
            obj.webpageUrl = url
            return obj
        }

        fun getImageMediaObject(bitmap: Bitmap): IMediaObject {
            return WXImageObject(bitmap)
        }

        fun getMiniProgramMediaObject(
            webpageUrl: String,
            userName: String,
            path: String,
            miniprogramType: Int
        ): IMediaObject {
            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.webpageUrl = webpageUrl
            miniProgramObj.userName = userName
            miniProgramObj.path = path
            miniProgramObj.miniprogramType = miniprogramType
            return miniProgramObj
        }

        /**
         * One instance is shared by all WechatHelper objects. The pay method reassigns it before
         * each request.
         */
        var weChatPayResult = MutableLiveData<PayResult>()

        @JvmStatic
        var weChatPayCallback: (value: BaseResp) -> Unit = {
            weChatPayResult.postValue(WechatPayResult(it))
        }
    }
}
