/*
 * Sets up the app at launch by starting the utility library, push service and chat module, then
 * restoring the saved login flag. It answers the base class's configuration questions: push key,
 * base URLs, the chat module's network and view strategies, the OkHttp client, the user id, and
 * per-request headers built from SharedPreferences values. It also times a login session. setLogin
 * stamps a start time when login goes from false to true, and trackUserTimeWithLogout reports the
 * elapsed time once and clears it.
 */
package com.belrelor.vlog;

import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.util.SecretUtils;
import com.belrelor.vlog.chat.model.repository.NetUtilStrategy;
import com.belrelor.vlog.chat.model.repository.UserViewStrategy;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.util.TagUtil;
import com.blankj.utilcode.util.Utils;
import com.britetix.util.SPUtils;
import com.tencent.ugc.TXUGCBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化工具库、推送与聊天模块，并提供公共请求头等配置
 */
public class MDDApplication extends BaseApplication {

    /**
     * One instance is created and getNetStrategy returns that same object each time, whereas
     * getViewStrategy builds a new strategy on every call.
     */
    private final NetUtilStrategy mNetStrategy = new NetUtilStrategy();
    private boolean mIsLogin;
    /**
     * Zero means no session is being timed; trackUserTimeWithLogout skips reporting in that state.
     */
    private long mLoginTime;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        JPushInterface.init(this);
        // True when the installed app carries the FLAG_DEBUGGABLE bit; it is passed to ChatLib as
        // its debug switch.
        boolean debugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The casts require getNetStrategy and getViewStrategy to return objects implementing
        // these interfaces; any other type throws ClassCastException here during startup.
        ChatLib.init(getJpushKey(), this, debugMode, getBaseUrl(), (IRepositoryStrategy) getNetStrategy(), (IViewRepositoryStrategy) getViewStrategy());
        // Restoring through setLogin means a relaunch while logged in starts a fresh stay timer at
        // launch time.
        setLogin(SPUtils.getBoolean(TagUtil.TAG_IS_LOGIN));
    }

    /**
     * 短视频SDK的licence配置；录制时licence校验失败会再次调用
     */
    @Override
    public void initConfig() {
        TXUGCBase.getInstance().setLicence(this, "YOUR_UGC_LICENCE_URL", "YOUR_UGC_LICENCE_KEY");
    }

    @Override
    public String getJpushKey() {
        return "YOUR_JPUSH_APP_KEY";
    }

    @Override
    public Object getNetStrategy() {
        return mNetStrategy;
    }

    /**
     * 聊天模块打开商家、团购等页面的策略
     */
    @Override
    public Object getViewStrategy() {
        return new UserViewStrategy();
    }

    /**
     * 返回null时使用BaseViewModel的默认错误处理
     */
    @Override
    public Object getErrorHandler() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return NetUtil.BASE_URL;
    }

    @Override
    public Set<String> getUpConvSet() {
        return ChatLib.getUpConversationSet();
    }

    /**
     * 设备、用户与签名请求头；返回新的Map，调用方可以再添加
     */
    @Override
    public Map<String, String> getCommonHeader(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put(TagUtil.TAG_DEV_ID, SPUtils.getString(TagUtil.TAG_DEV_ID));
        // Reads the persisted flag, not mIsLogin; the user id and token headers are added only
        // when it is true.
        if (SPUtils.getBoolean(TagUtil.TAG_IS_LOGIN)) {
            headers.put(TagUtil.TAG_USERID, String.valueOf(DataUtil.getUserId()));
            headers.put(TagUtil.TAG_TOKEN, SPUtils.getString(TagUtil.TAG_TOKEN));
        }
        String host = Uri.parse(url).getHost();
        // A relative or malformed url has no host, so the signature headers are left out and only
        // the device id and login headers go back.
        if (host != null) {
            SecretUtils.setSecretHeader(headers, host, url);
        }
        return headers;
    }

    @Override
    public String getRetrofitBaseUrl() {
        // Retrofit base URLs need a trailing slash, so one is appended to BASE_URL.
        return NetUtil.BASE_URL + "/";
    }

    @Override
    public long getUserId_2() {
        return DataUtil.getUserId();
    }

    @Override
    public OkHttpClient getOkHttpClientForRetrofit() {
        return NetHelper.getOkHttpClient();
    }

    /**
     * 登录时开始计算用户停留时长
     */
    public void setLogin(boolean isLogin) {
        // Only a false-to-true change stamps the time. Calling setLogin(true) at t=1000 and again
        // at t=5000 keeps mLoginTime at 1000.
        if (isLogin && !mIsLogin) {
            mLoginTime = System.currentTimeMillis();
        }
        mIsLogin = isLogin;
    }

    /**
     * 退出登录时上报本次登录的停留时长
     */
    public void trackUserTimeWithLogout() {
        // With login at 61000 ms and logout at 121000 ms, 60000 ms is reported and the time reset
        // to 0, so a second call reports nothing.
        if (mLoginTime > 0) {
            RecordOperationHelper.recordUserStay(System.currentTimeMillis() - mLoginTime);
            mLoginTime = 0;
        }
    }
}
