/*
 * Handles the results that WeChat delivers back to the app after an authorization or share
 * request; the authorization request itself is started by the static login method. onCreate and
 * onNewIntent hand the incoming intent to the SDK, which calls back onResp. A successful
 * authorization is exchanged for an access token on a background thread. The result is then either
 * bound to the logged-in account and published on the LiveDataBus, or passed to NetUtil for
 * third-party login. A completed share posts an EventBus event, failed authorizations show a
 * toast, and every onResp call ends by finishing the activity.
 */
package com.belrelor.vlog.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.britetix.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.common.helper.GsonHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseUIActivity;
import com.belrelor.vlog.entity.BindResult;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.WeChatBody;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.util.LiveDataBus;
import com.belrelor.vlog.util.NetUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类描述：微信回调的接口。<br>
 */
public class WXEntryActivity extends BaseUIActivity implements IWXAPIEventHandler {

    // 微信的接口。
    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API must exist before handleIntent, which dispatches the launching intent to onReq
        // or onResp of this handler.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // Only a successful response does network work; any other error code goes to the else
        // branch, which reports failed authorizations and silently ignores failed shares.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            int type = baseResp.getType();
            switch (type) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    // The token, user-info and bind requests are blocking calls, so they run on a
                    // cached pool; onResp calls finish() without waiting for this runnable.
                    ThreadUtils.executeCached(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Builds the token-exchange request from the app id, secret and the
                            // one-time code; the cast to SendAuth.Resp holds because this case is
                            // only reached for COMMAND_SENDAUTH.
                            stringBuilder.append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=")
                                    .append("WX_APP_ID_PLACEHOLDER")
                                    .append("&secret=")
                                    .append("WX_APP_SECRET_PLACEHOLDER")
                                    .append("&code=")
                                    .append(((SendAuth.Resp)baseResp).code)
                                    .append("&")
                                    .append("grant_type=authorization_code");
                            String getAccessTokenUrl = stringBuilder.toString();
                            try {
                                // getString throws when a key is absent, unionid included, so an
                                // incomplete token reply jumps straight to the catch block and its
                                // failure toast.
                                JSONObject getAccessJsonObject = new JSONObject(NetUtil.syncGet(getAccessTokenUrl));
                                String accessToken = getAccessJsonObject.getString("access_token");
                                String openId = getAccessJsonObject.getString("openid");
                                String unionId = getAccessJsonObject.getString("unionid");
                                // A logged-in user gets WeChat bound to the existing account;
                                // otherwise the same three credentials are used for third-party
                                // login.
                                if (BeanHelper.isLogin()) {

                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    stringBuilder2.append("https://api.weixin.qq.com/sns/userinfo?access_token=")
                                            .append(accessToken)
                                            .append("&openid=")
                                            .append(openId);
                                    // 访问微信，获取微信里面的相关信息。
                                    JSONObject getUserJsonObject = new JSONObject(NetUtil.syncGet(stringBuilder2.toString()));
                                    Map<String, String> paramsMap = new HashMap<>();
                                    paramsMap.put("unionId", unionId);
                                    paramsMap.put("openId", openId);
                                    paramsMap.put("accessToken", accessToken);
                                    paramsMap.put("isForce", "0");
                                    WeChatBody wechatBody = new WeChatBody();
                                    wechatBody.setUnionId(getAccessJsonObject.getString("unionid"));
                                    wechatBody.setOpenId(openId);
                                    wechatBody.setAccessToken(accessToken);

                                    //绑定微信账号
                                    StringBuilder bindUrlBuilder = new StringBuilder();
                                    bindUrlBuilder.append("https://vlog-api.example/MDD_API/DSP_API").append("/user/userBindWx");
                                    String bindUrl = bindUrlBuilder.toString();
                                    // The TypeToken keeps the generic type, so the body is parsed
                                    // as Response<BindResult> rather than a raw map; request
                                    // headers come from the application's common header for this
                                    // URL.
                                    Response<BindResult> bindResponse = GsonHelper.generateDefaultGson().fromJson(NetUtil.syncPostJson(bindUrl, paramsMap, MDDApplication.getInstance().getCommonHeader(bindUrl)), new TypeToken<Response<BindResult>>(){}.getType());

                                    String wechatName = getUserJsonObject.getString("nickname");
                                    // Makes sure the published response carries the nickname: it
                                    // is set on the server's data when there is some, otherwise a
                                    // new BindResult holding only the nickname is attached.
                                    if (wechatName != null && bindResponse.getData() != null) {
                                        bindResponse.getData().setWeChatName(wechatName);
                                    } else {
                                        BindResult bindResult = new BindResult();
                                        bindResult.setWeChatName(wechatName);
                                        bindResponse.setData(bindResult);
                                    }
                                    Response<BindResult> mapResponse = new Response<>(bindResponse.getMsg(), bindResponse.getStatus(), bindResponse.getData());
                                    // Observers receive a new Response rebuilt from the bind
                                    // reply's message, status and data, delivered through
                                    // ThreadUtils.post.
                                    ThreadUtils.post(() ->LiveDataBus.getWeChatBindLiveData().postValue(mapResponse));
                                } else {
                                    NetUtil.thirdPartLoginByWechat(unionId, accessToken, openId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Network errors, JSON parse errors and missing keys all land
                                // here; the toast text depends on the login state as read at this
                                // moment.
                                if (BeanHelper.isLogin()) {
                                    CommonMsgToast.showShort("绑定失败～");
                                } else {
                                    CommonMsgToast.showShort(getString(R.string.tips_thirt_part_login_error));
                                }
                            }
                        }
                    });
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_SHARE));
                    break;
            }
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                if (BeanHelper.isLogin()) {
                    CommonMsgToast.showShort("绑定失败～");
                } else {
                    CommonMsgToast.showShort(getString(R.string.tips_thirt_part_login_error));
                }
            }
        }
        // Reached on success, failure and unhandled types alike, so the activity never stays open
        // after a response.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when this activity instance
        // is reused.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    /**
     * 微信登录。
     *
     * @param context 应用信息。
     */
    public static void login(Context context) {
        // Registers with the same app id that onCreate uses, then sends nothing and only shows a
        // toast if WeChat is not installed. The request asks for snsapi_userinfo, the scope that
        // the later userinfo call relies on.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!iwxapi.isWXAppInstalled()) {
            CommonMsgToast.showShort(context.getString(R.string.tips_wechat_not_installed));
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "vlog_wx_login";
        iwxapi.sendReq(req);
    }
}
