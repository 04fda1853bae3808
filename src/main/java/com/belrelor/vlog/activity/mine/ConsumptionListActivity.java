/*
 * Shows the user's consumption notices as a paged list and opens an order or refund detail screen
 * when one is tapped. Pages of ten are fetched and parsed on a background thread, then applied on
 * the main thread, where mPage holds the next page to ask for. A refresh goes back to page 1 and
 * replaces the list. Before any detail screen opens, the order is checked with the server, and the
 * screen opens only after a successful reply. A high-priority EventBus subscriber consumes the
 * matching notice-update event.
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
import com.belrelor.vlog.adapter.mine.ConsumptionListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.refund.RefundDetail1Activity;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsumptionListActivity extends BaseActivity {

    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private RecyclerView mRecyclerView;
    private ConsumptionListAdapter mAdapter;
    /**
     * Next page for load-more: 0 until the first successful load, then the last loaded page plus
     * one.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_list);
        initView();
        initData();
    }

    private void initView() {
        // The status view's retry reloads from page 1, so recovering from an error replaces the
        // list rather than appending to it.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        mStatusViewHelper.showLoading();

        mRecyclerView = v(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int spacing = getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(spacing)
                .setLeft(spacing)
                .setTop(spacing)
                .setRight(spacing)
                .setBottom(spacing));
    }

    private void initData() {
        mAdapter = new ConsumptionListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Navigation waits for the server to confirm the order, and the item at position
                // is read again inside the callback to choose the screen.
                checkOrderIsExist(mAdapter.getItem(position).getBmsOrderId(), new Runnable() {
                    @Override
                    public void run() {
                        // Types 1 to 3 open the order detail with the order and group-buy-use ids.
                        // Type 4 opens the refund detail with those two ids cast to int, plus the
                        // notice id. Any other type does nothing.
                        switch (mAdapter.getItem(position).getChildType()) {
                            case 1:
                            case 2:
                            case 3:
                                OrderDetailActivity.start(ConsumptionListActivity.this,
                                        mAdapter.getItem(position).getBmsOrderId(),
                                        mAdapter.getItem(position).getBmsGroupBuyUseId());
                                break;
                            case 4:
                                RefundDetail1Activity.start(ConsumptionListActivity.this,
                                        (int) mAdapter.getItem(position).getBmsGroupBuyUseId(),
                                        (int) mAdapter.getItem(position).getBmsOrderId(),
                                        mAdapter.getItem(position).getId());
                                break;
                        }
                    }
                });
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

    /**
     * Posts runnable to the main thread only when the server replies with success. Only onSuccess
     * is overridden, so on failure runnable is never run and any handling is left to
     * SimpleHandleResultCallback. A null runnable makes the call a check only.
     */
    private void checkOrderIsExist(final long orderId, final Runnable runnable) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", String.valueOf(orderId));
                Map<String, String> headers = new HashMap<>();
                headers.put("from", "1");
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/v3/dxOrder/checkOrderIsExist", map, headers, new SimpleHandleResultCallback(ConsumptionListActivity.this) {
                    @Override
                    public void onSuccess(String resultStr) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Loads one page of notices. With refresh true it loads page 1 and clears the adapter first;
     * with false it loads the page in mPage and appends it.
     */
    private void refreshData(final boolean refresh) {
        // The page is chosen on the main thread, where mPage is also advanced.
        final int page = refresh ? 1 : mPage;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("page_num", String.valueOf(page));
                map.put("page_size", "10");
                map.put("news_type", "2");
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/dxNews/getUserNewsByType", map, new SimpleHandleResultCallback(ConsumptionListActivity.this) {
                    @Override
                    public void onSuccess(String resultStr) throws Exception {
                        final List<Notice> beanList = NetUtil.analyzeList(result.getString("data"), Notice.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a refresh loads page 1 and sets mPage to 2; the next
                                // load-more asks for page 2 and sets mPage to 3.
                                mPage = page + 1;
                                if (refresh) {
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // The 10 here must match page_size. A short page means no more
                                // data, and passing true makes the adapter hide its footer instead
                                // of showing a no-more view. A full page of exactly 10 keeps
                                // load-more on, so one more fetch may return an empty page.
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // Leaves the loading or error state; if the list is still empty,
                                // the adapter's empty view shows.
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String info) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed refresh shows the full error view, whose retry reloads
                                // page 1. A failed load-more keeps the items and marks only the
                                // footer as failed. mPage changes only on success, so the footer's
                                // retry asks for the same page.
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
     * Builds a notice's display text from its child type, using the same codes 1 to 4 as the click
     * handler. Each type fills its own string resource with different fields, and any other type
     * gets the not-supported text.
     */
    public static String handleContent(Context context, Notice notice) {
        String result;
        switch (notice.getChildType()) {
            case 1:
                result = context.getString(R.string.text_notice_consumption_type_1, notice.getTitile(), notice.getContent());
                break;
            case 2:
                result = context.getString(R.string.text_notice_consumption_type_2, notice.getContentGroupBuyNum(), notice.getContentGroupName());
                break;
            case 3:
                result = context.getString(R.string.text_notice_consumption_type_3, notice.getContentUseNum(), notice.getContentGroupName());
                break;
            case 4:
                result = context.getString(R.string.text_notice_consumption_type_4, notice.getContentRefundNum(), notice.getContentGroupName(), notice.getContentRefundTotal());
                break;
            default:
                result = context.getString(R.string.text_notice_not_support);
                break;
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads from page 1, so the list picks up notices that arrived in the
        // meantime.
        refreshData(true);
    }

    /**
     * Priority 2 runs this before lower-priority subscribers, and cancelEventDelivery then stops
     * them from receiving the event. Cancelling is allowed because the subscriber uses the default
     * posting thread mode.
     */
    @Subscribe(priority = 2)
    public void onMessageEvent(MessageEvent event) {
        // For this event type, the data map must hold an Integer under parentType, because the
        // cast unboxes it. Only parentType 2 is handled.
        if (event.getType() == MessageEvent.EVENT_TYPE_UPDATE_NOTICE
                && (int) event.getDatas().get("parentType") == 2) {
            // Clears the stored consumptionNotice flag before the event is consumed.
            SPUtils.put("consumptionNotice", false);
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConsumptionListActivity.class));
    }
}
