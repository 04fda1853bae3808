/*
 * Gives the adapter library's load-more footer its layout and the ids of the loading, failed and
 * end views that the base LoadMoreView switches between; the layout must contain views with all
 * three ids.
 */
package com.belrelor.vlog.widget.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belrelor.vlog.R;

/**
 * 横向列表末尾的加载更多 (文字竖排): 加载中、加载失败 (点击重试)、没有更多
 */
public class CustomHLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_h_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_custom_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_custom_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_custom_end;
    }
}
