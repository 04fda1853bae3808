/*
 * Sets up a pull-to-refresh layout with this package's custom header and with load-more turned
 * off. A setter wraps a plain Runnable as the library's refresh listener.
 */
package com.belrelor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommonRefreshLayout extends SmartRefreshLayout {
    public CommonRefreshLayout(Context context) {
        this(context, null);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new CommonRefreshLayoutHeader(context));
        setEnableLoadMore(false);
        setEnableLoadMoreWhenContentNotFull(false);
    }

    public void setOnRefreshListener(Runnable runnable) {
        setOnRefreshListener(refreshLayout -> {
            // A null Runnable is accepted: the listener is still installed, but it does nothing
            // when a refresh fires.
            if (runnable != null) {
                runnable.run();
            }
        });
    }
}
