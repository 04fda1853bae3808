/*
 * Lists the businesses the user follows, ten per page, and opens a business screen when one is
 * tapped. Paging works as in the consumption list: the fetch and parse run on a background thread,
 * then the adapter and mPage are updated on the main thread. Page 1 replaces the list and later
 * pages are appended. EventBus updates add or remove single entries when the user follows or
 * unfollows a business elsewhere, without a reload.
 */
package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.adapter.mine.FocusListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Focus;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusListActivity extends BaseActivity {

    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private RecyclerView mRecyclerView;
    private FocusListAdapter mAdapter;
    /**
     * Next page to request: 0 until the first successful load, then the loaded page plus one.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_list);
        initView();
        initData();
    }

    private void initView() {
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        mStatusViewHelper.showLoading();

        mRecyclerView = v(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are separated by 1dp lines in the divider color, with a 10dp gap above the first
        // item.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.xxhdpi_1dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(spacing)
                .setTop(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp))
                .setBottom(spacing)
                .setColor(getResources().getColor(R.color.color_divider)));
    }

    private void initData() {
        mAdapter = new FocusListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the business using the tapped item's id.
                BusinessActivity.start(FocusListActivity.this, mAdapter.getItem(position).getId());
            }
        });
        // Tapping the empty view reloads from page 1, as the status view's retry does.
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
                .setImgRes(R.mipmap.ic_empty_focus)
                .setTxt(getString(R.string.tips_focus_list_empty))
                .setOnClickListener((view)->{
                    refreshData(true);
                })
                .create());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        refreshData(true);
    }

    private void refreshData(final boolean refresh) {
        // refresh picks page 1; otherwise mPage is used. mPage advances only on success, so a
        // failed load-more is retried with the same page.
        final int page = refresh ? 1 : mPage;
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("page_num", String.valueOf(page));
                // Must match the 10 checked below, which is how the end of the list is detected.
                map.put("page_size", "10");
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/user/myFocusBusiness", map, new SimpleHandleResultCallback(FocusListActivity.this) {
                    @Override
                    public void onSuccess(String resultStr) throws Exception {
                        final List<Focus> beanList = NetUtil.analyzeList(result.getString("data"), Focus.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mPage = page + 1;
                                if (refresh) {
                                    // Clearing before adding makes page 1 replace the list rather
                                    // than extend it.
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // Fewer than 10 items ends paging. Called with no argument,
                                // loadMoreEnd keeps the footer visible as a no-more view. Example:
                                // 23 follows load as 10, 10 and 3, and mPage ends at 4.
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String info) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed refresh shows the full error view; a failed load-more
                                // marks only the footer, so the loaded items stay.
                                if (refresh) {
                                    mStatusViewHelper.showError();
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (refresh) {
                                    mStatusViewHelper.showError();
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread because it changes the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.EVENT_TYPE_UPDATE_BUSINESS) {
            // The event must carry a Focus under the focus key. Keys other than focused and
            // unfocused are ignored.
            Focus focus = (Focus) event.getDatas().get("focus");
            switch (event.getKey()) {
                case "focused":
                    // A newly followed business is added at the end of the loaded list.
                    mAdapter.addData(focus);
                    break;
                case "unfocused":
                    // The lookup uses Focus.equals, so the event's object must compare equal to
                    // the listed one. Nothing happens if it is not found.
                    int position = mAdapter.getData().indexOf(focus);
                    if (position != -1) {
                        mAdapter.remove(position);
                    }
                    break;
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FocusListActivity.class));
    }
}
