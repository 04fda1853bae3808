/*
 * Shows a paged list of interaction notices (request news_type 1) and opens the related video when
 * one is tapped. refreshData(true) reloads page 1 and replaces the list, while refreshData(false),
 * triggered by load-more, requests mPage and appends to it. mPage advances only after a successful
 * response. For like notices, the joined liker names are computed before the list is updated.
 * handleContent and handleLikeUserStr are static, so other code can build the same notice text.
 * The activity also listens for update-notice events and consumes those with parentType 1.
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
import com.belrelor.vlog.adapter.mine.InteractListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.entity.NoticeUser;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InteractListActivity extends BaseActivity {
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    /**
     * Next page number to request; set to the fetched page plus one after each successful response
     * and left unchanged on failure, so a retry asks for the same page.
     */
    private int mPage;
    private InteractListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_list);
        initView();
        initData();
    }

    private void initView() {
        // Retry from the error view reloads from page 1.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        mStatusViewHelper.showLoading();
        mRecyclerView = v(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One 10dp spacing value is used between items and on all four edges.
        int space = getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp);
        final CommonLinearItemDecoration dividerItemDecoration = CommonLinearItemDecoration.create()
                .setSpacing(space)
                .setLeft(space)
                .setTop(space)
                .setRight(space)
                .setBottom(space);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void initData() {
        // Starts with no data; the first page comes from the refreshData(true) call at the end of
        // initData.
        mAdapter = new InteractListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showNoticeDetail(position);
            }
        });
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this).create());
        // Scrolling to the list end requests the page held in mPage and appends it.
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
     * Shows a progress dialog, fetches the video by the notice's video id, and dismisses the
     * dialog in onFinally, so it closes on success, failure or exception.
     */
    private void showNoticeDetail(int position) {
        showProgressDialog();
        NetUtil.getVideoDetail(String.valueOf(mAdapter.getItem(position).getBmsVideoId()), new SimpleHandleResultCallback(InteractListActivity.this) {
            @Override
            public void onSuccess(String str) throws Exception {
                Video video = NetUtil.analyzeObject(result.getString("data"), Video.class);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Child type 1 opens the video alone; type 2 adds the comment id with -1
                        // as the answer id; type 3 adds both ids. Any other type opens nothing.
                        switch (mAdapter.getItem(position).getChildType()) {
                            case 1:
                                VideoActivity.startByInteract(InteractListActivity.this, video);
                                break;
                            case 2:
                                VideoActivity.startByInteract(InteractListActivity.this, video, mAdapter.getItem(position).getBmsCommentId(), -1);
                                break;
                            case 3:
                                VideoActivity.startByInteract(InteractListActivity.this, video,
                                        mAdapter.getItem(position).getBmsCommentId(), mAdapter.getItem(position).getBmsAnswerId());
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFail(String code, String message) throws Exception {
                CommonMsgToast.showShort(CommonBeanHelper.getCustomStatusStr(code, message));
            }

            @Override
            public void onFinally() {
                dismissProgressDialog();
            }
        });
    }

    private void refreshData(boolean refresh) {
        // The page is fixed before the task is queued, so the callbacks below use this request's
        // page even if mPage changes meanwhile.
        final int page = refresh ? 1 : mPage;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page_num", String.valueOf(page));
                // Page size 10 must match the size check in onSuccess that detects the last page.
                params.put("page_size", "10");
                params.put("news_type", "1");
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxNews/getUserNewsByType", params, new SimpleHandleResultCallback(InteractListActivity.this) {

                    @Override
                    public void onSuccess(String str) throws Exception {
                        final List<Notice> beanList = NetUtil.analyzeList(result.getString("data"), Notice.class);
                        // Like-name strings are built here on the worker thread and stored on each
                        // notice before the list is shown.
                        for (Notice notice : beanList) {
                            if (notice.getChildType() == 1) {
                                notice.setLikeUserStr(handleLikeUserStr(InteractListActivity.this, notice));
                            }
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a refresh fetches page 1 and sets mPage to 2; the next
                                // load-more requests 2 and sets mPage to 3.
                                mPage = page + 1;
                                if (refresh) {
                                    // On refresh the old items are cleared first, so the new page
                                    // replaces the list instead of appending to it.
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // Fewer than 10 items means the server has no more pages, so
                                // load-more ends with its footer hidden; a full page keeps
                                // load-more enabled.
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
                    public void onFail(String code, String message) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed first page shows the full error view, while a failed
                                // later page only marks the load-more footer as failed and keeps
                                // the items already shown.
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
     * Builds the display text for a notice; child types other than 1, 2 and 3 keep the
     * not-supported text.
     */
    public static String handleContent(Context context, Notice notice) {
        String content = context.getString(R.string.text_notice_not_support);
        switch (notice.getChildType()) {
            case 1:
                //点赞
                content = String.format(Locale.getDefault(), "%s%s",
                        handleLikeUserStr(context, notice),
                        context.getString(R.string.text_interact_list_type_1));
                break;
            case 2:
                //评论
                content = String.format(Locale.getDefault(), "%s%s",
                        notice.getTitile(),
                        context.getString(R.string.text_interact_list_type_2));
                break;
            case 3:
                //问答
                content = String.format(Locale.getDefault(), "%s%s",
                        notice.getTitile(),
                        context.getString(R.string.text_interact_list_type_3));
                break;

        }
        return content;
    }

    /**
     * Joins at most three liker names with "、". With more than three likes, the formatted total is
     * appended. For 5 likes, names 0 to 2 are followed by the format filled with 5; for 2 likes,
     * names 0 and 1 are used with no count. The user list must hold at least that many entries,
     * and a count of zero or less gives an empty string.
     */
    public static String handleLikeUserStr(Context context, Notice notice) {
        StringBuilder sb = new StringBuilder();
        if (notice.getUserLikeNum() > 0) {
            int max = notice.getUserLikeNum() > 3 ? 2 : notice.getUserLikeNum() - 1;
            for (int i = 0; i <= max; i++) {
                NoticeUser user = notice.getUserList().get(i);
                if (i != 0) {
                    sb.append("、");
                }
                sb.append(user.getLoginName());
            }
            if (notice.getUserLikeNum() > 3) {
                sb.append(String.format(Locale.getDefault(),
                        context.getString(R.string.text_interact_list_like_str_format), notice.getUserLikeNum()));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Bringing an existing instance forward reloads the list from page 1.
        refreshData(true);
    }

    /**
     * With priority 2, this subscriber runs before lower-priority ones. For parentType 1, it
     * clears the stored interactNotice flag and cancels delivery, so later subscribers do not
     * receive the event; other parent types pass through.
     */
    @Subscribe(priority = 2)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_NOTICE:
                if ((int) event.getDatas().get("parentType") == 1) {
                    SPUtils.put("interactNotice", false);
                    EventBus.getDefault().cancelEventDelivery(event);
                }
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InteractListActivity.class);
        context.startActivity(intent);
    }
}
