/*
 * Lists the user's promotion notices (news_type 3) ten at a time and opens a business's detail
 * screen when a notice is tapped. onCreate shows the loading state, builds the list and calls
 * refreshData(true). The error-state retry and onNewIntent use the same refresh path. Replies are
 * applied on the main thread through ThreadUtils.post, and mPage decides which reply is still
 * current. The class also takes notice-update events of type 3 and stops them from going further.
 */
package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.mine.PromotionListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 营销消息列表页面
 */
public class PromotionListActivity extends BaseActivity {

    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private RecyclerView mRecyclerView;
    private PromotionListAdapter mAdapter;

    /**
     * Page the next request asks for. Refresh resets it to 1, each accepted success adds one, and
     * success replies compare against it to spot stale requests.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_list);

        initView();
        initData();
    }

    private void initView() {
        // This runnable is the error state's retry, and it reloads from page one.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        mStatusViewHelper.showLoading();

        mRecyclerView = v(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same 10dp offset goes around every edge and between rows.
        int space = getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration
                .create()
                .setSpacing(space)
                .setLeft(space)
                .setTop(space)
                .setRight(space)
                .setBottom(space));
    }

    private void initData() {
        mAdapter = new PromotionListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the notice read in the local list and redraws only that row before opening
                // the detail. Nothing here sends the read state anywhere.
                mAdapter.getItem(position).setIsNoRead(0);
                mAdapter.notifyItemChanged(position);
                PromotionDetailActivity.start(PromotionListActivity.this, mAdapter.getItem(position).getBmsBusinessId());
            }
        });
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this).create());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        refreshData(true);
    }

    private void refreshData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        final int page = mPage;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page_num", String.valueOf(page));
                params.put("page_size", "10");
                params.put("news_type", "3");
                NetUtil.handleResultWithException("https://app.example/MDD_API/DSP_API/dxNews/getUserNewsByType", params, new SimpleHandleResultCallback(PromotionListActivity.this) {
                    @Override
                    public void onSuccess(String responseMsg) throws Exception {
                        final List<Notice> beanList = NetUtil.analyzeList(result.getString("data"), Notice.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A reply whose page no longer equals mPage is dropped. Example:
                                // load-more for page 3 is in flight when a refresh resets mPage to
                                // 1. The page 3 reply then fails 3 != 1 and is ignored, while the
                                // refresh's page 1 reply passes.
                                if (page != mPage) {
                                    return;
                                }
                                mPage++;
                                if (isRefresh) {
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // Fewer than 10 rows ends paging; a full page of 10 keeps
                                // load-more open.
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String description) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed refresh replaces the screen with the error state, whose
                                // retry calls refreshData(true). A failed load-more only marks the
                                // footer as failed.
                                if (isRefresh) {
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
                                if (isRefresh) {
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        refreshData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Priority 2 runs this before lower-priority subscribers. For parentType 3 it clears the
     * promotionNotice flag and cancels delivery, so those subscribers never see the event.
     * parentType is cast to Integer and unboxed, so it must be present as an Integer.
     */
    @Subscribe(priority = 2)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_NOTICE:
                int noticeType = (Integer) event.getDatas().get("parentType");
                if (noticeType == 3) {
                    SPUtils.put("promotionNotice", false);

                    EventBus.getDefault().cancelEventDelivery(event);
                }
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PromotionListActivity.class));
    }
}
