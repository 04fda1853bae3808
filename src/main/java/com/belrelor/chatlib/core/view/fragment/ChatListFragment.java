/*
 * Shows the user's group conversations that also appear in the server's group list, with pinned
 * conversations first, and falls back to a list of recommended groups when nothing matches. A
 * successful login observed in initTrendsView calls getGroupConv, whose result reaches the
 * observer set in initGroupConvLiveData. That observer loads page 1 of the server's group list,
 * filters and orders the conversations, and either fills chatListAdapter or calls
 * setupRecomandView. Changes to the pinned set reorder the shown rows in place. Activity resume
 * and unread-count changes redraw the rows, and a RESULT_OK return from the chat screen reloads
 * everything.
 */
package com.belrelor.chatlib.core.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.base.view.fragment.BaseDataBindingFragment;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.chatlib.core.model.bean.ConversationVO;
import com.belrelor.chatlib.core.model.bean.Group;
import com.belrelor.chatlib.core.utils.JMessageReceiver;
import com.belrelor.chatlib.core.view.activity.ChatActivity;
import com.belrelor.chatlib.core.view.adapter.ChatListAdapter;
import com.belrelor.chatlib.core.view.adapter.ChatListRecomandAdapter;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ChatListFragmentBinding;
import com.belrelor.common.adapter.OLinearItemDecoration;
import com.belrelor.common.base.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * @describe 会话列表
 */

public class ChatListFragment
        extends BaseDataBindingFragment<ChatListFragmentBinding, ChatViewModel> {

    private ChatListAdapter chatListAdapter;

    private BaseDataBindingFragment.StatusViewHelper statusViewHelper;

    /**
     * Registered on the host activity's lifecycle rather than the fragment's, so it must be
     * removed explicitly, which initStaticView and onDestroy do.
     */
    private LifecycleEventObserver activityResumeObserver;

    /**
     * Holds the delayed reload timers started after joining a recommended group; clearing it in
     * onDestroy stops a reload from firing after the fragment is gone.
     */
    private final CompositeDisposable timerDisposables = new CompositeDisposable();

    /**
     * Request code for ChatActivity; onActivityResult only reloads for this code.
     */
    public static final int RC_CHAT = 733;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_list_fragment;
    }

    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }

    private ChatListRecomandAdapter recomandAdapter;

    @Override
    protected void initStaticView(@Nullable Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBinding.recyclerView.setLayoutManager(layoutManager);
        chatListAdapter = new ChatListAdapter(R.layout.item_chat, mViewModel, this);
        mBinding.recyclerView.addItemDecoration(new OLinearItemDecoration(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_10dp), true));
        // Created once and reused on every fallback; setupRecomandView removes its old header
        // before adding a new one.
        recomandAdapter = new ChatListRecomandAdapter();

        chatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast to GroupInfo relies on the list holding only group conversations, which
                // initGroupConvLiveData ensures by filtering on ConversationType.group.
                ConversationVO conversationVO = ((ChatListAdapter) adapter).getData().get(position);
                // Clears the unread count before the chat opens, so the row's badge is reset on
                // return.
                conversationVO.getOrignalConv().resetUnreadCount();
                GroupInfo orignalGroupConv = ((GroupInfo) conversationVO.getOrignalConv().getTargetInfo());
                String groupDescription = orignalGroupConv.getGroupDescription();
                // Each value starts 4 characters after the last "gid" or "sid", skipping the key
                // and one separator. For "gid=12&sid=34", gid is substring(4, 6) = "12" and sid is
                // substring(11, 13) = "34". A missing "&" gives gidEnd -1, and the resulting
                // IndexOutOfBoundsException or a non-numeric value leaves the id at 0.
                int gidStart = groupDescription.lastIndexOf("gid");
                int gidEnd = groupDescription.lastIndexOf("&");
                int sidStart = groupDescription.lastIndexOf("sid");
                int sidEnd = groupDescription.length();
                int gid = 0;
                int sid = 0;
                if (gidStart != -1) {
                    try {
                        gid = Integer.valueOf(groupDescription.substring(gidStart + 4, gidEnd));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        gid = 0;
                    }
                }
                if (sidStart != -1) {
                    try {
                        sid = Integer.valueOf(groupDescription.substring(sidStart + 4, sidEnd));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        sid = 0;
                    }
                }
                Group group = new Group();
                // The conversation id goes into gid, the same key initGroupConvLiveData matched
                // against the server's gids.
                group.setGid(String.valueOf(conversationVO.getId()));
                group.setGroupName(orignalGroupConv.getGroupName());
                group.setId(gid);
                group.setBusinessId(sid);
                // Started for a result so onActivityResult can reload the list when the chat
                // returns RESULT_OK.
                ChatActivity.start(ChatListFragment.this, group,RC_CHAT);
            }
        });

        // Drops any observer left from an earlier view creation, so repeated calls do not stack
        // observers on the activity.
        if (activityResumeObserver != null) {
            getActivity().getLifecycle().removeObserver(activityResumeObserver);
        }
        activityResumeObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // On every activity resume the rows rebind from the current conversation objects.
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    chatListAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().getLifecycle().addObserver(activityResumeObserver);

        // Tied to this fragment's lifecycle, so it stops updating once the fragment is destroyed.
        JMessageReceiver.getInstance().getUnReadMsgCountLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                //消息红点提醒
                chatListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initTrendsView() {
        // The retry action shows loading and fetches the conversations again.
        statusViewHelper = new StatusViewHelper(mBinding.multipleStatusView, new Runnable() {
            @Override
            public void run() {
                statusViewHelper.showLoading();
                getGroupConv();
            }
        });
        statusViewHelper.showLoading();
        initGroupConvLiveData();
        // The first fetch only happens after login succeeds; a failed login shows the error view
        // with retry.
        mViewModel.getLoginLiveData().observe(this, new Observer<Response<Object>>() {
            @Override
            public void onChanged(Response<Object> response) {
                if (response.isSuccess()) {
                    getGroupConv();
                } else {
                    statusViewHelper.showError();
                }
            }
        });
        initUpConvLiveData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == RC_CHAT){
            statusViewHelper.showLoading();
            getGroupConv();
        }
    }

    @Override
    protected void initStaticData() {

    }

    private void getChatList(CustomPullToRefresh pullToRefresh, int size) {
    }

    private void getGroupConv() {
        // The result arrives asynchronously through getGroupConvLiveData, handled in
        // initGroupConvLiveData.
        mViewModel.getGroupConversation();
    }

    private void initGroupConvLiveData() {
        mViewModel.getGroupConvLiveData().observe(this, new Observer<List<Conversation>>() {
            @Override
            public void onChanged(List<Conversation> conversations) {

                // A null list is treated as a failed fetch.
                if (conversations == null) {
                    statusViewHelper.showError();
                    return;
                }
                // Each new conversation list triggers a fetch of page 1 of the server's group
                // list, used to decide which conversations to keep.
                mViewModel.getChatList(getContext(), 1).observe(ChatListFragment.this, new Observer<Page<Group>>() {
                    @Override
                    public void onChanged(Page<Group> groupPage) {
                        if (groupPage.isSuccess()) {
                            // If either list is empty, only the recommended groups are shown.
                            if (conversations.size() == 0 || CollectionUtils.size(groupPage.getData()) == 0) {
                                setupRecomandView();
                            } else {
                                List<ConversationVO> convOfJmessageList = new ArrayList<>(conversations.size());
                                Map<String, ConversationVO> convMap = new LinkedHashMap<>(conversations.size());
                                // Only group conversations are kept, keyed by their id as a
                                // string; the LinkedHashMap keeps the SDK's order.
                                for (Conversation conversation : conversations) {
                                    if (conversation.getType().equals(ConversationType.group)) {
                                        ConversationVO conversationVO = ConversationVO.fromConversation(conversation);
                                        conversationVO.setUp(false);
                                        convMap.put(String.valueOf(conversationVO.getId()), conversationVO);
                                    }
                                }
                                List<String> gids = new ArrayList<>();
                                for (Group group1 : groupPage.getData()) {
                                    gids.add(group1.getGid());
                                }
                                // Drops conversations whose id is not among the server's gids;
                                // removing through the iterator avoids a
                                // ConcurrentModificationException.
                                Iterator<String> ite = convMap.keySet().iterator();
                                while (ite.hasNext()) {
                                    String key = ite.next();
                                    if (!gids.contains(key)) {
                                        ite.remove();
                                    }
                                }
                                // If nothing survives the filtering, the recommended groups are
                                // shown instead.
                                if (convMap.size() == 0) {
                                    setupRecomandView();
                                } else {
                                    statusViewHelper.showContent();
                                    // Pinned ids are taken in the pin set's order, flagged up and
                                    // moved to the front, and the rest keep their order. For A, B,
                                    // C with C pinned the result is C, A, B.
                                    for (String convid : ChatLib.getUpConversationSet()) {
                                        ConversationVO conversationVO = convMap.remove(convid);
                                        if (conversationVO != null) {
                                            conversationVO.setUp(true);
                                            convOfJmessageList.add(conversationVO);
                                        }
                                    }
                                    convOfJmessageList.addAll(convMap.values());
                                    // The same RecyclerView may be showing the recommendation
                                    // adapter, so the background and adapter are switched back
                                    // here.
                                    mBinding.recyclerView.setBackgroundResource(R.color.color_base_chat);
                                    mBinding.recyclerView.setAdapter(chatListAdapter);
                                    chatListAdapter.setNewData(convOfJmessageList);
                                    mBinding.multipleStatusView.showContent();
                                }
                            }
                        } else {
                            statusViewHelper.showError();
                        }
                    }
                });

            }
        });
    }

    private void initUpConvLiveData() {
        ChatLib.upConvSetLiveData.observe(this, new Observer<Set<String>>() {
            @Override
            public void onChanged(Set<String> strings) {
                // Rebuilds the order from the rows currently shown. All up flags are cleared
                // first, then the pinned ids present in the adapter move to the front in set
                // order. Ids with no row are ignored.
                List<ConversationVO> sortList = new ArrayList<>();
                Map<String, ConversationVO> convMap = new LinkedHashMap<>();
                for (ConversationVO conversationVO : chatListAdapter.getData()) {
                    conversationVO.setUp(false);
                    convMap.put(String.valueOf(conversationVO.getId()), conversationVO);
                }
                for (String convid : strings) {
                    ConversationVO conversationVO = convMap.remove(convid);
                    if (conversationVO != null) {
                        conversationVO.setUp(true);
                        sortList.add(conversationVO);
                    }
                }
                sortList.addAll(convMap.values());
                chatListAdapter.setNewData(sortList);
            }
        });
    }

    private void setupRecomandView() {
        mViewModel.getRecomandList(getContext()).observe(this, new Observer<Response<List<Group>>>() {
            @Override
            public void onChanged(Response<List<Group>> groupResponse) {
                // A null response means the recommendations could not be loaded.
                if (groupResponse == null) {
                    statusViewHelper.showError();
                    return;
                }
                // The header is removed first so repeated fallbacks do not stack empty-state
                // headers.
                recomandAdapter.removeAllHeaderView();
                recomandAdapter.setNewData(groupResponse.getData());
                View emptyView = getLayoutInflater().inflate(R.layout.layout_chat_empty, null, false);
                TextView tvGroupNum = emptyView.findViewById(R.id.tv_group_num);
                // The header text counts the recommended groups, for example 5 groups reads
                // "为您推荐5个优质商家群".
                tvGroupNum.setText("为您推荐" + groupResponse.getData().size() + "个优质商家群");
                recomandAdapter.addHeaderView(emptyView);
                recomandAdapter.setChatClickHandler(new ChatListRecomandAdapter.OnChatClickHandler() {
                    @Override
                    public void onClickDetail(Group group) {
                        // Opens the business page for the group's business id through the view
                        // strategy held by the application.
                        ViewRepository.getInstance((IViewRepositoryStrategy) ((BaseApplication) getActivity().getApplication()).getViewStrategy()).startBusinessActivity(getContext(), group.getBusinessId());
                    }

                    @Override
                    public void onClickJoin(Group group) {
                        mViewModel.joinGroup(getContext(), group.getBusinessId(), false).observe(ChatListFragment.this, new Observer<Response<Object>>() {
                            @Override
                            public void onChanged(Response<Object> objectResponse) {
                                // Any non-null response, successful or not, shows loading and
                                // schedules a reload 1000 ms later, so a newly joined group can
                                // appear in the conversation list.
                                if (objectResponse != null) {
                                    statusViewHelper.showLoading();
                                    timerDisposables.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                                            .compose(RxObservableUtils.applySchedulers())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    getGroupConv();
                                                }
                                            }));
                                }
                            }
                        });
                    }
                });
                // White background for the recommendation list, in contrast with the chat colour
                // used for conversations.
                mBinding.recyclerView.setBackgroundResource(R.color.white);
                mBinding.recyclerView.setAdapter(recomandAdapter);
                statusViewHelper.showContent();
            }
        });
    }

    @Override
    public void onDestroy() {
        timerDisposables.clear();
        // getActivity can already be null here, so the observer is only removed while the fragment
        // is still attached.
        if (activityResumeObserver != null && getActivity() != null) {
            getActivity().getLifecycle().removeObserver(activityResumeObserver);
            activityResumeObserver = null;
        }
        super.onDestroy();
    }
}
