/*
 * Keeps the running Application in a static field that other code reads through getInstance.
 */
package com.belrelor.common.base;

import android.app.Application;

import com.belrelor.common.impl.OnRecordConfig;

/**
 * Application基类，各模块通过getInstance()取得应用配置
 */
public abstract class BaseApplication extends Application implements OnRecordConfig {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance returns null before the application is created.
        sInstance = this;
    }
}
