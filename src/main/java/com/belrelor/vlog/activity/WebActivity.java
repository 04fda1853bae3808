/*
 * Shows a titled web page: the title and url come from the Intent built by start, settings enable
 * JavaScript, DOM storage and pinch zoom, and every link is loaded inside the same WebView. The
 * first load is posted so it runs after onCreate returns, a lifecycle observer is attached to the
 * WebView, and the header back action walks the WebView history before finishing the activity.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.britetix.util.LogUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.CustomHeader;
import com.belrelor.common.helper.lifecycleObserver.WebViewLifecycleObserver;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;

/**
 * 网页
 */

public class WebActivity extends BaseActivity {
    private CustomHeader mHeader;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        setContentView(R.layout.activity_web);
        initView();
        initData();
        // The observer is added after initView so it receives the WebView instance that has been
        // created and configured.
        getLifecycle().addObserver(new WebViewLifecycleObserver(mWebView));
    }

    private void initView() {
        mHeader = v(R.id.header);
        mHeader.setCenterText(getIntent().getStringExtra("title"));

        mWebView = v(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Single-column layout with overview mode and wide viewport fits the page to the screen
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//启用内置缩放
        // Zoom works by pinch while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.net("url = " + request.getUrl());
                // Each navigation is loaded in this WebView and true is returned, so no other app
                // handles the link.
                view.loadUrl(String.valueOf(request.getUrl()));
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时按默认处理，取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    private void initData() {
        // Posted so the load runs after onCreate and the lifecycle observer setup complete.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(getIntent().getStringExtra("url"));
            }
        });
    }

    @Override
    public void backEvent() {
        // Back walks the page history first and closes the activity only when there is no earlier
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The title is shown in the header and the url is loaded as given.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
