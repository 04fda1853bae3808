/*
 * Binds the shared JMessageReceiver to a lifecycle: it registers when the observed owner reaches
 * ON_CREATE and unregisters at ON_DESTROY, while ON_RESUME is observed but triggers nothing.
 */
package com.belrelor.vlog.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belrelor.chatlib.core.utils.JMessageReceiver;

public class AppLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        JMessageReceiver.getInstance().register();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onOpen() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        JMessageReceiver.getInstance().unRegister();
    }
}
