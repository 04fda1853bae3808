/*
 * Declares what a configuration provider must supply to the networking and UI layers: an app key,
 * net and view strategies and an error handler typed as Object, base URLs, the upConv string set,
 * headers built per request URL, a user id and an OkHttpClient for Retrofit.
 */
package com.belrelor.common.impl;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

public interface OnRecordConfig {

    /**
     * 完成配置信息初始化
     */
    void initConfig();

    /**
     * 获取应用key
     */
    String getJpushKey();

    /**
     * 获取netStrategy
     *
     * @return 返回配置好的netStrategy
     */
    Object getNetStrategy();

    /**
     * 获取viewStrategy
     */
    Object getViewStrategy();

    /**
     * 获取ErrorHandler
     */
    Object getErrorHandler();

    /**
     * 获取baseUrl
     */
    String getBaseUrl();

    /**
     * 获取upConv集合
     */
    Set<String> getUpConvSet();

    Map<String, String> getCommonHeader(String url); //获取config处理好的公共请求头

    /**
     * 获取Retrofit请求域名地址
     *
     * @return 请求域名地址
     */
    String getRetrofitBaseUrl();

    /**
     * 获取UserId_2
     */
    long getUserId_2();

    OkHttpClient getOkHttpClientForRetrofit();
}
