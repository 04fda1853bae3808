/*
 * Shows a paged list of announcements for one chat group. Pull-to-refresh loads page 1 and
 * load-more loads the page number given by the refresh layout, and every page result is handed
 * back to the layout through setPage. Tapping an item opens ChatNoticeDetailActivity for a result.
 * On the business side, a create button starts the create screen, but only when the user has
 * group-manager permission. A RESULT_OK from either child screen triggers initTrendsView again, so
 * the list reloads.
 */
package com.belrelor.chatlib.core.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.chatlib.core.model.bean.Announs;
import com.belrelor.chatlib.core.view.adapter.ChatNoticeListAdapter;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ActivityChatNoticeListBinding;
import com.belrelor.common.adapter.OLinearItemDecoration;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonDialogUtil;

public class ChatNoticeListActivity extends BaseDataBindingActivity<ActivityChatNoticeListBinding, ChatViewModel> {

    /**
     * These request codes are matched in onActivityResult, and both lead to the same reload.
     */
    public static final int RC_CHAT_NOTICE_DETAIL = 322;
    public static final int RC_CREATE_NOTICE = 328;

    public static final String EXTRA_CHAT_ID = "EXTRA_GROUPID";
    public static final String EXTRA_BUSINESS_ID = "businessidddd";
    public static final String EXTRA_GROUP_IMG = "group_img";
    private int chatId;
    private String businessId;
    private ChatNoticeListAdapter noticeListAdapter;
    private String groupImg;

    @Override
    protected void initIntentData(Intent intent) {
        // The business id is kept as a String and may be null when the extra is missing; only the
        // create action parses it.
        chatId = getIntent().getIntExtra(EXTRA_CHAT_ID, 0);
        businessId = intent.getStringExtra(EXTRA_BUSINESS_ID);
        groupImg = intent.getStringExtra(EXTRA_GROUP_IMG);
    }

    @Override
    protected void initStaticView() {
        if (ChatLib.isBusiness()) {
            mBinding.tvCreate.setVisibility(View.VISIBLE);
            mBinding.tvCreate.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false,1000) {
                @Override
                public void onDebouncingClick(View v) {
                        // Permission is checked on each tap, not once at setup. Integer.parseInt
                        // throws when businessId is null or not a decimal integer, so the extra
                        // must hold a numeric string for creation to work.
                        if (DataRepository.getInstance().haveGroupManagerPermission()) {
                            ViewRepository.getInstance(((IViewRepositoryStrategy)((BaseApplication)getApplication()).getViewStrategy())).startCreateGroupNoticeActivity(ChatNoticeListActivity.this, Integer.parseInt(businessId), chatId, RC_CREATE_NOTICE);
                        } else {
                            CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), "暂无权限～");
                        }
                }
            });
        } else {
            mBinding.tvCreate.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.setLayoutManager(linearLayoutManager);
        noticeListAdapter = new ChatNoticeListAdapter(R.layout.item_chat_notice);
        mBinding.refreshLayout.setItemDecoration(new OLinearItemDecoration(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_30dp),true));
        mBinding.setAdapter(noticeListAdapter);

        noticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to Announs, and only its id and the group image are
                // passed on to the detail screen.
                ChatNoticeDetailActivity.start(ChatNoticeListActivity.this, ((Announs) adapter.getItem(position)).getId(), RC_CHAT_NOTICE_DETAIL, groupImg);
            }
        });

        // Both callbacks go through getData, so a refresh is simply a load of page 1.
        mBinding.refreshLayout.setListener(new CustomPullToRefresh.RefreshLoadMoreListener() {
            @Override
            public void onRefresh(CustomPullToRefresh ptr) {
                getData(1);
            }

            @Override
            public void onLoadMore(CustomPullToRefresh ptr, int pageNum) {
                getData(pageNum);
            }
        });

    }

    @Override
    protected void initTrendsView() {
        // Besides running on open, this method is called again from onActivityResult to reload the
        // list.
        mBinding.refreshLayout.autoRefresh();
    }

    private void getData(int pageNo) {
        mViewModel.getGroupAnnousPage(chatId, pageNo, this).observe(ChatNoticeListActivity.this, new Observer<Page<Announs>>() {
            @Override
            public void onChanged(Page<Announs> announsPage) {
                // Each response is handed to the refresh layout as a whole Page, for refreshes and
                // load-more alike.
                mBinding.refreshLayout.setPage(announsPage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes other than the two listed, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_CHAT_NOTICE_DETAIL://删除公告后直接让其刷新
                case RC_CREATE_NOTICE://重新获取公告数据
                    initTrendsView();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_notice_list;
    }


    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }

    /**
     * Unlike the detail screen, this screen is opened with startActivity, so it returns no result
     * to its caller.
     */
    public static void start(Activity activity, int chatId, String businessId, String groupImg) {
        Intent starter = new Intent(activity, ChatNoticeListActivity.class);
        starter.putExtra(EXTRA_CHAT_ID, chatId);
        starter.putExtra(EXTRA_BUSINESS_ID, businessId);
        starter.putExtra(EXTRA_GROUP_IMG, groupImg);
        activity.startActivity(starter);
    }
}
