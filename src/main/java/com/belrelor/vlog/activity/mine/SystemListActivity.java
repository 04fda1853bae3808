/*
 * Lists system notices (news_type 0) ten at a time, opens each one according to its child type,
 * and builds display text for a notice in the static handleContent. refreshData fetches in a
 * background task and posts replies to the main thread. Each request carries the mRequestSeq value
 * it started with, so successes and failures from before the latest refresh are ignored. Video
 * notices fetch the video's details behind a progress dialog before opening the player. The class
 * also consumes notice-update events of type 0.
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
import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.VideoActivity;
import com.belrelor.vlog.adapter.mine.SystemListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.dialog.MessageDetailDialogFragment;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统消息列表页面
 */
public class SystemListActivity extends BaseActivity {

    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private RecyclerView mRecyclerView;
    private SystemListAdapter mAdapter;

    /**
     * Next page to request. Refresh resets it to 1, and only a reply from the current refresh
     * sequence advances it.
     */
    private int mPage;

    /**
     * Bumped on every refresh, on the main thread. A response from an older request is dropped.
     */
    private int mRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_list);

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
        mAdapter = new SystemListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Child types 1 and 10 open the video named by bmsVideoId, and 16 opens a detail
                // screen for the content URL. Every other type shows its content description in a
                // dialog.
                switch (mAdapter.getItem(position).getChildType()) {
                    case 1:
                    case 10:
                        showVideo(position);
                        break;
                    case 16:
                        SystemMsgType16DetailActivity.start(SystemListActivity.this, mAdapter.getItem(position).getContentUrl());
                        break;
                    default:
                        MessageDetailDialogFragment.show_2(getSupportFragmentManager(), mAdapter.getItem(position).getContentDesc());
                        break;
                }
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

    private void showVideo(int position) {
        // The dialog is shown before the request and dismissed in onFinally, so it closes after
        // success and failure alike. On failure, the toast text is built from the status code and
        // description.
        showProgressDialog();
        NetUtil.getVideoDetail(String.valueOf(mAdapter.getItem(position).getBmsVideoId()), new SimpleHandleResultCallback(this) {
            @Override
            public void onSuccess(String responseMsg) throws Exception {
                final Video video = NetUtil.analyzeObject(result.getString("data"), Video.class);
                VideoActivity.startByInteract(SystemListActivity.this, video);
            }

            @Override
            public void onFail(String code, String description) throws Exception {
                CommonMsgToast.showShort(CommonBeanHelper.getCustomStatusStr(code, description));
            }

            @Override
            public void onFinally() {
                dismissProgressDialog();
            }
        });
    }

    private void refreshData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        final int page = mPage;
        // Refresh bumps the sequence and load-more reuses the current value. Example: load-more
        // leaves with seq 2, then a refresh makes mRequestSeq 3. The load-more reply, success or
        // failure, arrives with 2 and is dropped, while the refresh reply with 3 is applied.
        final int seq = isRefresh ? ++mRequestSeq : mRequestSeq;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page_num", String.valueOf(page));
                params.put("page_size", "10");
                params.put("news_type", "0");
                NetUtil.handleResultWithException("https://app.example/MDD_API/DSP_API/dxNews/getUserNewsByType", params, new SimpleHandleResultCallback(SystemListActivity.this) {
                    @Override
                    public void onSuccess(String responseMsg) throws Exception {
                        final List<Notice> beanList = NetUtil.analyzeList(result.getString("data"), Notice.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != mRequestSeq) {
                                    return;
                                }
                                // mPage advances only after the sequence check, so it tracks rows
                                // actually shown: page 1 accepted gives 2, and page 2 gives 3.
                                mPage++;
                                if (isRefresh) {
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // Fewer than 10 rows ends paging; a full page keeps load-more
                                // open.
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
                                if (seq != mRequestSeq) {
                                    return;
                                }
                                // A failed refresh shows the error state with its retry, and a
                                // failed load-more marks only the footer.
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
                                if (seq != mRequestSeq) {
                                    return;
                                }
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

    public static String handleContent(Context context, Notice notice) {
        // Text starts empty, so a type 1 notice whose status is neither 1 nor 0 returns "". Type 1
        // picks the success or failure template and fills it with the release time plus an empty
        // second argument. Type 10 formats its template with release time, video description and
        // offline reason in the default locale. Type 16 gets fixed text, type 17 gets the notice's
        // own description, and anything else gets the not-supported text.
        String content = "";
        switch (notice.getChildType()) {
            case 1:
                switch (notice.getStatus()) {
                    case 1:
                        content = context.getString(R.string.text_system_list_type_1_success, notice.getContentVideoReleaseTime(), "");
                        break;
                    case 0:
                        content = context.getString(R.string.text_system_list_type_1_fail, notice.getContentVideoReleaseTime(), "");
                        break;
                }
                break;
            case 10:
                content = String.format(Locale.getDefault(), context.getString(R.string.text_system_list_type_10), notice.getContentVideoReleaseTime(), notice.getContentVideoDesc(), notice.getContentOfflineReason());
                break;
            case 16:
                content = context.getString(R.string.text_system_list_type_16);
                break;
            case 17:
                content = notice.getContentDesc();
                break;
            default:
                //暂时不支持的消息类型
                content = context.getString(R.string.text_notice_not_support);
                break;
        }
        return content;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Android calls this when an intent is delivered to this existing instance, and the list
        // reloads from page one under a new sequence.
        super.onNewIntent(intent);

        refreshData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Priority 2 runs this before lower-priority subscribers. For parentType 0 it clears the
     * systemNotice flag and cancels delivery so they never receive the event. parentType must be
     * present as an Integer for the cast and unboxing.
     */
    @Subscribe(priority = 2)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_NOTICE:
                int noticeType = (Integer) event.getDatas().get("parentType");
                if (noticeType == 0) {
                    SPUtils.put("systemNotice", false);

                    EventBus.getDefault().cancelEventDelivery(event);
                }
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemListActivity.class));
    }
}
