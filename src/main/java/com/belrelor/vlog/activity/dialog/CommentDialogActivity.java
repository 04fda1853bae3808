/*
 * Shows a bottom sheet of comments for one video, loads them page by page from the server, and
 * lets the user post new comments or replies. refreshData builds two lists. mAllCommentList holds
 * every comment, answer and expand row in order. mBeanList, which backs the adapter, holds only
 * the visible rows: each comment, its first answer, and an expand row when it has two or more
 * answers. expand and addAnswer keep both lists in step by finding the parent comment through item
 * types 1, 2 and 3. A click stores the reply target in mCommentIndex before the input dialog
 * opens, and onActivityResult hands the returned text to answer, which reads that index to choose
 * what the post replies to.
 */
package com.belrelor.vlog.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.UserInfoActivity;
import com.belrelor.vlog.adapter.CommentListAdapter;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.entity.Comment;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.widget.adapter.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentDialogActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Read from the "videoId" extra, defaulting to 0, and sent as video_id on both the load and
     * post requests.
     */
    private long mVideoId;
    private TextView mTitleTv;
    private RecyclerView mCommentRv;
    private RecyclerViewHelper mRecyclerViewHelper;

    private TextView mInputTv;

    /**
     * Total shown in the title. A server page only raises it, and each successful post adds one
     * through countNewComment.
     */
    private int mCommentNum = 0;
    /**
     * Full ordered list: each comment, then all of its answers (type 2), then an expand row (type
     * 3) when it has more than one answer. expand copies hidden answers from here.
     */
    private List<Comment> mAllCommentList;
    /**
     * Visible rows backing the adapter; always a subset of mAllCommentList in the same relative
     * order.
     */
    private List<Comment> mBeanList;
    private CommentListAdapter mAdapter;
    /**
     * Position in mBeanList of the row being replied to, or -1 for a new top-level comment. Click
     * handlers set it and answer and addAnswer read it.
     */
    private int mCommentIndex = -1;
    /**
     * Next page number to request. It is reset to 1 on refresh and advanced only after a
     * successful load.
     */
    private int mPage;
    /**
     * Set once the list has scrolled to the intent's target, so later pages don't scroll again.
     */
    private boolean mIsTargetInteract = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Anchors the window to the bottom at full width and 90% of the app screen height, e.g.
        // 2000 px gives 1800 px.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = (int) (ScreenUtils.getAppScreenHeight() * 0.9f);
        getWindow().setAttributes(attributes);

        setContentView(R.layout.activity_dialog_comment);

        // Order matters: initPrepare creates the helper that initView's scroll listener uses, and
        // initData needs the RecyclerView found in initView.
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mVideoId = getIntent().getLongExtra("videoId", 0);
        mRecyclerViewHelper = new RecyclerViewHelper();
    }

    private void initView() {
        mTitleTv = v(com.belrelor.chatlib.R.id.tv_title);
        mCommentRv = v(R.id.rv_comment);
        mCommentRv.setLayoutManager(new LinearLayoutManager(this));
        mCommentRv.addItemDecoration(new CommentListItemDecoration());
        // Passes each scroll state change to the same helper that smoothMoveToPosition uses when
        // jumping to the intent's target row.
        mCommentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mRecyclerViewHelper.checkStateForSmoothMoveToPosition(mCommentRv, newState);
            }
        });
        mInputTv = v(R.id.tv_input);
    }

    @Override
    public void onClick(View v) {
        // Only tv_input is handled. Login and a bound phone are checked first, and resetting
        // mCommentIndex to -1 makes answer post a top-level comment with the current draft
        // prefilled.
        switch (v.getId()) {
            case R.id.tv_input:
                if (!BeanHelper.checkIsLogin(this)) return;
                if (!BeanHelper.checkIsBindPhone(this)) return;
                mCommentIndex = -1;
                CommentInputDialogActivity.start(this, null, mInputTv.getText().toString().trim());
                break;
        }
    }

    private void initData() {
        mAllCommentList = new ArrayList<>();
        mBeanList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The view type tells which kind of row was tapped; the numbers match the item
                // types set in refreshData.
                int itemViewType = mAdapter.getItemViewType(position);
                switch (itemViewType) {
                    // 1: comment, 2: answer, 3: expand item
                    case 1:
                    case 2:
                        // Tapping a comment or an answer makes that row the reply target, and the
                        // hint is formatted with the tapped row's nickname.
                        if (!BeanHelper.checkIsLogin(CommentDialogActivity.this)) return;
                        if (!BeanHelper.checkIsBindPhone(CommentDialogActivity.this)) return;
                        mCommentIndex = position;
                        CommentInputDialogActivity.start(CommentDialogActivity.this, String.format(Locale.getDefault(), getString(R.string.hint_comment_dialog_answer_reply_format), mBeanList.get(position).getNickName()), mInputTv.getText().toString().trim());
                        break;
                    case 3:
                        // Tapping an expand row toggles its answers.
                        expand(position);
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // On a comment or an answer row, the avatar or name opens the business page when
                // getIsBussiness is 1 and the user page otherwise. Expand rows ignore child
                // clicks.
                int itemViewType = mAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case 1:
                        switch (view.getId()) {
                            case R.id.iv_avatar:
                            case R.id.tv_name:
                                if (mBeanList.get(position).getIsBussiness() == 1) {
                                    BusinessActivity.start(CommentDialogActivity.this, mBeanList.get(position).getBmsBusinessId());
                                } else {
                                    UserInfoActivity.start(CommentDialogActivity.this, mBeanList.get(position).getBmsUserId());
                                }
                                break;
                        }
                        break;
                    case 2:
                        switch (view.getId()) {
                            case R.id.iv_avatar:
                            case R.id.tv_name:
                                if (mBeanList.get(position).getIsBussiness() == 1) {
                                    BusinessActivity.start(CommentDialogActivity.this, mBeanList.get(position).getBmsBusinessId());
                                } else {
                                    UserInfoActivity.start(CommentDialogActivity.this, mBeanList.get(position).getBmsUserId());
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // Tapping the empty view reloads from the first page.
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this).setImgRes(R.mipmap.ic_empty_comment).setTxt(getString(R.string.tips_comment_empty)).setOnClickListener(view -> refreshData(true)).create());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more asks for the next page without clearing the lists.
                refreshData(false);
            }
        }, mCommentRv);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mCommentRv.setAdapter(mAdapter);
        // First load; isRefresh true resets mPage to 1.
        refreshData(true);
    }

    /**
     * Toggles one comment's answers. A background pass locates them, then a posted runnable
     * changes the visible list. Example: the full list has the comment at 5, answers A, B, C at 6
     * to 8 and the expand row at 9. The visible list is collapsed to comment 2, A 3, expand 4.
     * Expanding removes A and inserts A, B, C at 3, moving the expand row to 6.
     */
    private void expand(int position) {
        ThreadUtils.executeCached(new Runnable() {
            // Kept as fields of the runnable so the posted inner runnable can read the indexes
            // found here.
            int beanCommentIndex = 0;
            int allCommentIndex = 0;

            @Override
            public void run() {
                final Comment expand = mBeanList.get(position);
                final List<Comment> answerList = new ArrayList<>();
                int index = mAllCommentList.indexOf(expand);
                // The search starts at index - 2 because index - 1 is always an answer: expand
                // rows exist only for two or more answers.
                for (int i = index - 2; i >= 0; i--) {
                    if (mAllCommentList.get(i).getItemType() == 1) {
                        allCommentIndex = i;
                        break;
                    }
                }
                // Walks back from the tapped expand row to the nearest comment row in the visible
                // list.
                for (int i = position; i >= 0; i--) {
                    if (mBeanList.get(i).getItemType() == 1) {
                        beanCommentIndex = i;
                        break;
                    }
                }
                // Everything strictly between the parent comment and its expand row in the full
                // list is that comment's answer list.
                answerList.addAll(mAllCommentList.subList(allCommentIndex + 1, index));
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // All answers are removed first. Then only the first is re-added when
                        // collapsing, or all of them when expanding, so no answer appears twice.
                        mBeanList.removeAll(answerList);
                        if (expand.isExpand()) {
                            mBeanList.add(beanCommentIndex + 1, answerList.get(0));
                        } else {
                            mBeanList.addAll(beanCommentIndex + 1, answerList);
                        }
                        expand.setExpand(!expand.isExpand());
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void refreshData(final boolean isRefresh) {
        ThreadUtils.executeSingle(new Runnable() {
            // Targets named by the intent that were found in this page; the posted UI runnable
            // reads them after parsing.
            Comment interactTargetComment;
            Comment interactTargetAnswer;

            @Override
            public void run() {
                if (isRefresh) mPage = 1;
                Map<String, String> params = new HashMap<>();
                params.put("video_id", String.valueOf(mVideoId));
                params.put("page_num", String.valueOf(mPage));
                // Ten per page; see the size check after the rows are added.
                params.put("page_size", "10");
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxComment/getVideoComment", params, new SimpleHandleResultCallback(CommentDialogActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // Only the full list is cleared here. The visible list is cleared later
                        // inside the posted runnable, together with its adapter update.
                        if (isRefresh) mAllCommentList.clear();
                        JSONObject userData = result.getJSONObject("userData");
                        // Total is top-level count plus child count. It only ever rises, so if the
                        // title shows 12 and the server reports 11, it stays 12.
                        int commentNum = userData.getInt("count") + userData.getInt("childCommentsNum");
                        if (commentNum > mCommentNum) {
                            mCommentNum = commentNum;
                        }
                        List<Comment> origin = NetUtil.analyzeList(result.getString("data"), Comment.class);
                        List<Comment> beanList = new ArrayList<>();
                        // Each answer is tagged with its parent's id and type 2. All answers go to
                        // the full list, but only the first goes to the page's visible rows.
                        // Example: a comment with 3 answers adds 5 rows to the full list (comment,
                        // 3 answers, expand) and 3 visible rows (comment, first answer, expand).
                        for (Comment comment : origin) {
                            mAllCommentList.add(comment);
                            beanList.add(comment);
                            List<Comment> answerList = comment.getBmsDxAnswerList();
                            int i = 0;
                            for (Comment answer : answerList) {
                                answer.setCommentId(comment.getId());
                                answer.setItemType(2);
                                mAllCommentList.add(answer);
                                if (i == 0) {
                                    beanList.add(answer);
                                }
                                i++;
                            }
                            comment.setAnswerNum(i);
                            if (i > 1) {
                                Comment expand = new Comment();
                                expand.setItemType(3);
                                expand.setAnswerNum(i);
                                mAllCommentList.add(expand);
                                beanList.add(expand);
                            }
                        }
                        // Locate the comment (and answer) requested through the intent, expanding its answers if needed
                        if (getIntent().hasExtra("commentId") && beanList.size() > 0) {
                            long commentId = getIntent().getLongExtra("commentId", 0);
                            for (int i = 0; i < beanList.size(); i++) {
                                if (beanList.get(i).getId() == commentId) {
                                    interactTargetComment = beanList.get(i);
                                    if (getIntent().hasExtra("answerId")) {
                                        long answerId = getIntent().getLongExtra("answerId", 0);
                                        // With two or more answers, the row at i + 1 is the first
                                        // answer and i + 2 is the expand row. If the target isn't
                                        // the first answer, the comment is expanded in place.
                                        // Example: [c, A, E] with target B becomes [c, A, B, C, E]
                                        // and B is found at 2.
                                        if (interactTargetComment.getAnswerNum() >= 2) {
                                            if (beanList.get(i + 1).getId() == answerId) {
                                                interactTargetAnswer = beanList.get(i + 1);
                                            } else {
                                                Comment expand = beanList.get(i + 2);
                                                beanList.remove(i + 1);
                                                beanList.addAll(i + 1, mAllCommentList.subList(mAllCommentList.indexOf(interactTargetComment) + 1, mAllCommentList.indexOf(expand)));
                                                expand.setExpand(true);
                                                for (int j = i + 1; j < beanList.size(); j++) {
                                                    if (beanList.get(j).getId() == answerId) {
                                                        interactTargetAnswer = beanList.get(j);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (interactTargetComment.getAnswerNum() == 1) {
                                            interactTargetAnswer = beanList.get(i + 1);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and adding happen in the same posted runnable as
                                // notifyDataSetChanged, so the adapter never sees a half-built
                                // list.
                                if (isRefresh) mBeanList.clear();
                                mTitleTv.setText(String.format(Locale.getDefault(), getString(R.string.title_comment_dialog_format), mCommentNum));
                                mPage++;
                                mBeanList.addAll(beanList);
                                mAdapter.notifyDataSetChanged();
                                // Counts the visible rows built from this page, including answer
                                // and expand rows. Under 10 ends load-more; otherwise more can be
                                // requested.
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // Runs once per intent target. If the target is found, the list
                                // scrolls to it after 1000 ms, preferring the answer over its
                                // comment. If not and the page held 10 or more rows, the next page
                                // is loaded to keep looking; a shorter page stops the search.
                                if (getIntent().hasExtra("commentId") && !mIsTargetInteract) {
                                    final Comment target = interactTargetAnswer != null ? interactTargetAnswer : interactTargetComment;
                                    if (target != null) {
                                        ThreadUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRecyclerViewHelper.smoothMoveToPosition(mCommentRv, mBeanList.indexOf(target));
                                                mIsTargetInteract = true;
                                            }
                                        }, 1000);
                                    } else if (beanList.size() >= 10) {
                                        refreshData(false);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String msg) throws Exception {
                        // Only load-more failures update the adapter. A failed refresh leaves the
                        // current rows as they are.
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void answer(String content) {
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.example/MDD_API/DSP_API/dxComment/doVideoComment", new Runnable() {
            // 0 means a new top-level comment, 1 a reply to a comment, and 2 a reply to an answer.
            // It is decided below from mCommentIndex and read again on success.
            int state = 0;

            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("video_id", String.valueOf(mVideoId));
                params.put("content", content);
                if (mCommentIndex != -1) {
                    Comment comment = mBeanList.get(mCommentIndex);
                    state = (comment.getItemType() == 1) ? 1 : 2;
                    if (state == 1) {
                        params.put("comment_id", String.valueOf(comment.getId()));
                    } else {
                        // For a reply to an answer, comment_id is the parent id that refreshData
                        // stored with setCommentId, and answer_id is the answer's own id.
                        params.put("comment_id", String.valueOf(comment.getCommentId()));
                        params.put("answer_id", String.valueOf(comment.getId()));
                    }
                }
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxComment/doVideoComment", params, new SimpleHandleResultCallback(CommentDialogActivity.this) {
                    Comment comment;

                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // The returned row gets type 1 or 2 to match where it will be shown.
                        comment = NetUtil.analyzeObject(result.getString("data"), Comment.class);
                        if (state == 0) {
                            comment.setItemType(1);
                        } else {
                            comment.setItemType(2);
                        }
                        CommonMsgToast.showShort(msg);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A top-level comment goes to the top of both lists.
                                if (state == 0) {
                                    mBeanList.add(0, comment);
                                    mAllCommentList.add(0, comment);
                                    mAdapter.notifyDataSetChanged();
                                    countNewComment();
                                } else {
                                    // Replies go through addAnswer, which finds the parent and
                                    // updates both lists.
                                    addAnswer(comment);
                                }
                            }
                        });
                    }
                });
            }
        }));
    }

    /** One more comment or answer: the title shows the new count, posted as MessageEvent 4 carrying videoId and commentNum. */
    private void countNewComment() {
        mCommentNum++;
        mTitleTv.setText(String.format(Locale.getDefault(), getString(R.string.title_comment_dialog_format), mCommentNum));
        Map<String, Object> extra = new HashMap<>();
        extra.put("videoId", mVideoId);
        extra.put("commentNum", mCommentNum);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_VIDEO, "comment", extra));
    }

    /**
     * Inserts a newly posted answer as its parent's newest answer in both lists and keeps the
     * expand row's count current. The background pass only finds indexes; the visible list changes
     * in the posted runnable.
     */
    private void addAnswer(Comment answer) {
        ThreadUtils.executeCached(new Runnable() {
            // Fields so the posted runnable can read them. beanExpandIndex is looked up only when
            // the parent already has more than one answer.
            int beanCommentIndex;
            int beanExpandIndex;

            @Override
            public void run() {
                // Walks back from the replied-to row to the nearest comment, which is the parent
                // whether the target was the comment or one of its answers.
                for (int i = mCommentIndex; i >= 0; i--) {
                    if (mBeanList.get(i).getItemType() == 1) {
                        beanCommentIndex = i;
                        break;
                    }
                }
                Comment comment = mBeanList.get(beanCommentIndex);
                if (comment.getAnswerNum() > 1) {
                    for (int i = mCommentIndex + 1; i < mBeanList.size(); i++) {
                        if (mBeanList.get(i).getItemType() == 3) {
                            beanExpandIndex = i;
                            break;
                        }
                    }
                }
                int allCommentIndex = mAllCommentList.indexOf(comment);
                // The new answer goes directly after the parent, ahead of older answers, in the
                // full list.
                mAllCommentList.add(allCommentIndex + 1, answer);
                answer.setCommentId(comment.getId());
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        final int answerNum = comment.getAnswerNum() + 1;
                        // Switches on the count before this answer. With 0, the answer is just
                        // shown. With 1, the shown answer is replaced by the new one and a new
                        // expand row goes after both answers in the full list. Example: comment at
                        // 4 and old answer at 5; the new answer takes 5, the old one moves to 6,
                        // and the expand row lands at 7 = 4 + 3.
                        switch (comment.getAnswerNum()) {
                            case 0:
                                mBeanList.add(beanCommentIndex + 1, answer);
                                break;
                            case 1:
                                mBeanList.remove(beanCommentIndex + 1);
                                mBeanList.add(beanCommentIndex + 1, answer);
                                Comment expand = new Comment();
                                expand.setItemType(3);
                                expand.setAnswerNum(answerNum);
                                mAllCommentList.add(allCommentIndex + 3, expand);
                                mBeanList.add(beanCommentIndex + 2, expand);
                                break;
                            default:
                                Comment expand1 = mBeanList.get(beanExpandIndex);
                                // If expanded, the new answer is added above the others. If
                                // collapsed, it replaces the one answer shown, so exactly one
                                // stays visible.
                                if (expand1.isExpand()) {
                                    mBeanList.add(beanCommentIndex + 1, answer);
                                } else {
                                    mBeanList.remove(beanCommentIndex + 1);
                                    mBeanList.add(beanCommentIndex + 1, answer);
                                }
                                expand1.setAnswerNum(answerNum);
                                break;
                        }
                        // The parent's count and the expand row's count both become the old count
                        // plus one.
                        comment.setAnswerNum(answerNum);
                        mAdapter.notifyDataSetChanged();
                        mCommentIndex++;
                        countNewComment();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For this request code, the "content" extra is read. OK posts it and clears the
            // draft; cancel keeps the text in tv_input as a draft.
            case 12270:
                String content = data.getStringExtra("content");
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        answer(content);
                        mInputTv.setText("");
                        break;
                    case Activity.RESULT_CANCELED:
                        mInputTv.setText(content);
                        break;
                }
                break;
        }
    }

    public static void start(Context context, long videoId) {
        // -1 means no target comment or answer.
        start(context, videoId, -1, -1);
    }

    public static void start(Context context, long videoId, long commentId, long answerId) {
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("videoId", videoId);
        // Extras are added only for real ids, so refreshData's hasExtra checks tell whether a
        // target was given.
        if (commentId != -1) {
            intent.putExtra("commentId", commentId);
        }
        if (answerId != -1) {
            intent.putExtra("answerId", answerId);
        }
        context.startActivity(intent);
    }

    class CommentListItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpacing;

        public CommentListItemDecoration() {
            // The spacing is read from resources once per decoration.
            mSpacing = getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adapter positions cover BaseQuickAdapter's header, loading, footer and empty views
            // as well as data rows, so the type is checked before adding space.
            int position = parent.getChildAdapterPosition(view);
            int itemViewType = mAdapter.getItemViewType(position);
            // No spacing below header, loading, footer and empty views
            switch (itemViewType) {
                case BaseQuickAdapter.HEADER_VIEW:
                case BaseQuickAdapter.LOADING_VIEW:
                case BaseQuickAdapter.FOOTER_VIEW:
                case BaseQuickAdapter.EMPTY_VIEW:
                    break;
                default:
                    outRect.bottom = mSpacing;
                    break;
            }
        }
    }
}
