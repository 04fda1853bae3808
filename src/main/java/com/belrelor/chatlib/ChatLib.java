/*
 * Sets up the chat library and keeps a stored set of "up" conversation ids. init loads that set
 * and creates the repositories and the JMessage client. addUpConv and removeUpConv then change the
 * cached set, publish it through upConvSetLiveData and write it back under TAG_UP_CONV. The base
 * URL and push key are read from BaseApplication.
 */
package com.belrelor.chatlib;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cn.jpush.im.android.api.JMessageClient;

import com.britetix.util.SPUtils;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.RetrofitRepository;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.core.utils.JMessageReceiver;
import com.belrelor.common.base.BaseApplication;

import java.util.Set;

public class ChatLib {

    public static final String TAG_UP_CONV = "TAG_UP_CONV";
    public static MutableLiveData<Set<String>> upConvSetLiveData = new MutableLiveData<>();

    /**
     * Cached copy of the stored set; it stays null until init or the first add or remove loads it.
     */
    private static Set<String> upConversationSet;

    /**
     * 初始化
     *
     * @param context            上下文
     * @param debugMode          是否Debug模式
     * @param baseUrl            接口地址
     * @param iRepositoryStrategy 数据Repository策略
     */
    public static void init(String jpushKey, Context context, boolean debugMode, String baseUrl, IRepositoryStrategy iRepositoryStrategy, IViewRepositoryStrategy iViewRepositoryStrategy) {
        upConversationSet = SPUtils.getStringSet(TAG_UP_CONV);
        DataRepository.getInstance();

        ViewRepository.getInstance(iViewRepositoryStrategy);

        // JMessageClient.init runs before the other JMessageClient calls below, and the receiver
        // is registered only in debug mode.
        JMessageClient.init(context);
        JMessageClient.setDebugMode(debugMode);
        if (debugMode) {
            JMessageReceiver.getInstance().register();
        }
        JMessageClient.setNotificationFlag(Integer.MIN_VALUE);

        //初始化接口请求
        RetrofitRepository.getInstance();
    }

    /**
     * True only when the key from BaseApplication equals one of the two literal keys; a null key
     * gives false.
     */
    public static boolean isBusiness(){
        return "YOUR_JPUSH_APP_KEY_1".equals(getJpushKey()) || "YOUR_JPUSH_APP_KEY_2".equals(getJpushKey());
    }

    /**
     * Loads the set lazily if init has not run. Adding an id that is already present leaves the
     * set unchanged, but the set is still posted and saved.
     */
    public static void addUpConv(String conv) {
        if (null == upConversationSet) {
            upConversationSet = getUpConversationSet();
        }
        upConversationSet.add(conv);
        upConvSetLiveData.postValue(upConversationSet);
        SPUtils.editor().putStringSet(TAG_UP_CONV, upConversationSet).commit();
    }

    /**
     * Removing an id that is absent changes nothing, but the set is still posted and saved.
     */
    public static void removeUpConv(String conv) {
        if (null == upConversationSet) {
            upConversationSet = getUpConversationSet();
        }
        upConversationSet.remove(conv);
        upConvSetLiveData.postValue(upConversationSet);
        SPUtils.editor().putStringSet(TAG_UP_CONV, upConversationSet).commit();
    }

    /**
     * 获取接口地址
     */
    public static String getBaseUrl() {
        return BaseApplication.getInstance().getBaseUrl();
    }

    public static String getJpushKey() {
        return BaseApplication.getInstance().getJpushKey();
    }


    public static Set<String> getUpConversationSet() {
        return SPUtils.getStringSet(TAG_UP_CONV);
    }
}
