/*
 * Forwards resume and pause to a WebView and tears the WebView down on destroy. It acts only once
 * it has been added to a Lifecycle.
 */
package com.belrelor.common.helper.lifecycleObserver;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 让 WebView 跟随宿主生命周期: 恢复、暂停, 销毁时移出父布局并释放
 */
public class WebViewLifecycleObserver implements LifecycleObserver {

    private WebView mWebView;

    public WebViewLifecycleObserver(WebView webView) {
        mWebView = webView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // mWebView is nulled at the end of teardown, so a repeated destroy, or any event after it,
        // does nothing.
        if (mWebView == null) {
            return;
        }
        ViewParent parent = mWebView.getParent();
        // WebView.destroy expects a view that is already detached from the hierarchy, so the view
        // is removed from its parent first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
