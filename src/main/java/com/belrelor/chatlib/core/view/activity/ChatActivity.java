/*
 * Shows one group chat. It reads a Group from the launching intent, loads the JMessage
 * conversation and its history into a RecyclerView adapter, and then starts listening for incoming
 * messages and wires up the send, picture and panel controls. The current user's info decides
 * whether a mute overlay covers the input area; an Rx timer removes the overlay when the mute end
 * time stored in the user's extras for this group passes. A group announcement, when one exists,
 * fills a marquee bar, a collapsible notice panel animated by two size animations, and a coupon
 * card that can be claimed through the view model. An emoji page set and an EditText filter turn
 * emoji characters into image spans, and a touch above the focused input resets the keyboard
 * layout. The view setup reads group, id and groupId, so initIntentData must have filled them
 * first.
 */
package com.belrelor.chatlib.core.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.britetix.util.ToastUtils;
import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;
import com.sj.emoji.EmojiDisplay;
import com.sj.emoji.EmojiSpan;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.CommonDialogVO;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.fragment.ConfirmDialogFragment;
import com.belrelor.chatlib.core.model.bean.Announs;
import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.chatlib.core.model.bean.Group;
import com.belrelor.chatlib.core.model.bean.GroupAnnouns;
import com.belrelor.chatlib.core.model.bean.MessageEventVO;
import com.belrelor.chatlib.core.model.bean.MessageVO;
import com.belrelor.chatlib.core.utils.ChatGlideEngine;
import com.belrelor.chatlib.core.utils.JMessageReceiver;
import com.belrelor.chatlib.core.utils.ResponseObserverHandler;
import com.belrelor.chatlib.core.view.adapter.ChatMsgBindingAdapter;
import com.belrelor.chatlib.core.view.anim.ViewSizeChangeAnim;
import com.belrelor.chatlib.core.view.widget.CustomProgressDialog;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ActivityChatBinding;
import com.belrelor.chatlib.databinding.ItemCouponBusinessBinding;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonDialogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.FuncLayout;

/**
 * @Description 聊天群聊天详情页
 */
public class ChatActivity extends BaseDataBindingActivity<ActivityChatBinding, ChatViewModel> {

    /**
     * Key of the Parcelable Group extra. Both start methods put it, and initIntentData reads it
     * back.
     */
    public static final String EXTRA_GROUP = "EXTRA_GROUP_ID";
    /**
     * Request code for ChatDetailActivity, opened by toChatDetail. An OK result from that screen
     * finishes this one with OK as well.
     */
    private static final int RC_DETAIL = 392;
    private static final int RC_PIC = 444;
    /**
     * Public because it is handed to ChatNoticeDetailActivity.start. An OK result for it hides the
     * notice bar.
     */
    public static final int RC_CHAT_NOTICE_DETAIL = 871;
    /**
     * Group id used for announcements and the detail screen. It is separate from groupId, the
     * numeric JMessage id parsed from the gid string.
     */
    private int id;
    /**
     * Compared against the GroupID of incoming message events and used for the member and
     * conversation lookups.
     */
    private long groupId;
    private String title;
    private ChatMsgBindingAdapter chatMsgAdapter;
    private Group group;
    /**
     * Assigned when getGroupConv succeeds. The text send, image send and unread resets all go
     * through it.
     */
    private Conversation groupConversation;
    private String[] perms;
    /**
     * Timer for the current mute. Every update disposes the previous timer before creating a new
     * one, so at most one live timer can hide the overlay.
     */
    Disposable forbiddenDisposable;
    private ViewSizeChangeAnim noticeInAnim;
    private ViewSizeChangeAnim noticeOutAnim;
    /**
     * Becomes true only when the expand animation ends and false when the collapse animation ends.
     * It guards noticeIn, noticeOut and the back key.
     */
    private boolean isNoticeExpand = false;

    /**
     * 获取传入数据
     */
    @Override
    protected void initIntentData(Intent intent) {

        // The intent must carry the Group extra, which both start methods put. getGid is a string,
        // and Long.valueOf needs it to be a decimal number.
        group = intent.getParcelableExtra(EXTRA_GROUP);
        id = group.getId();
        groupId = Long.valueOf(group.getGid());
        title = group.getGroupName();

    }


    /**
     * 初始化静态View
     */
    @Override
    protected void initStaticView() {
        mBinding.tvChatName.setSelected(true);
        // Camera is listed because the picker is configured with capture(true). Storage access
        // covers saving the captured photo.
        perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        mBinding.setTitle(title);

        // Sets up the emoji page set and input filter on the keyboard layout before the message
        // list is created.
        initEmojiKeyboard();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The adapter starts empty. Its data is replaced once the conversation history loads in
        // initTrendsView.
        chatMsgAdapter = new ChatMsgBindingAdapter(new ArrayList<>(), mViewModel, this);
        chatMsgAdapter.setGroupId(group.getGid());
        mBinding.rvMsgList.setLayoutManager(manager);
        mBinding.rvMsgList.setAdapter(chatMsgAdapter);


        initFuncView();

        mBinding.llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessCouponListActivity.start(group.getBusinessId(), ChatActivity.this);
            }
        });

        mBinding.llBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is delegated to the view strategy supplied by the application, so
                // getApplication() must be a BaseApplication whose view strategy implements
                // IViewRepositoryStrategy.
                ViewRepository.getInstance((IViewRepositoryStrategy) ((BaseApplication) getApplication()).getViewStrategy())
                        .startGroupByActivity(ChatActivity.this, group.getBusinessId());
            }
        });

        mBinding.llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewRepository.getInstance((IViewRepositoryStrategy) ((BaseApplication) getApplication()).getViewStrategy())
                        .startBusinessVideoActivity(ChatActivity.this, String.valueOf(group.getBusinessId()));
            }
        });

        // The bar stays hidden unless the announcement observer finds at least one announcement.
        mBinding.llNotice.setVisibility(View.GONE);
    }

    /**
     * 初始化数据相关View
     */
    @Override
    protected void initTrendsView() {
        // The user's extras, keyed by the group's gid, hold the mute end time as a millisecond
        // timestamp string. No entry means the user is not muted in this group.
        JMessageReceiver.getInstance().getMyInfo((IRepositoryStrategy) ((BaseApplication) getApplication()).getNetStrategy())
                .observe(this, new Observer<Response<UserInfo>>() {
                    @Override
                    public void onChanged(Response<UserInfo> userInfoResponse) {
                        if (userInfoResponse.isSuccess()) {
                            String extra = userInfoResponse.getData().getExtra(String.valueOf(group.getGid()));
                            if (extra != null) {
                                // The remaining mute time in milliseconds. For example, an extra
                                // equal to now plus 90000 gives diff 90000, so the timer below
                                // fires after 90 seconds.
                                long diff = Long.valueOf(extra) - System.currentTimeMillis();
                                // The mute has already ended. This cancels a pending timer and
                                // hides the overlay.
                                if (diff <= 0) {
                                    if (forbiddenDisposable != null && !forbiddenDisposable.isDisposed()) {
                                        forbiddenDisposable.dispose();
                                    }
                                    mBinding.keyboardLayout.getDisableTouchView().setVisibility(View.GONE);
                                    return;
                                }
                                // Any older timer is disposed first, so a stale, shorter timer
                                // cannot hide the overlay while a newer mute is still running.
                                if (forbiddenDisposable != null && !forbiddenDisposable.isDisposed()) {
                                    forbiddenDisposable.dispose();
                                }
                                // Observable.timer emits a single value after diff milliseconds.
                                // The consumer only hides the overlay.
                                forbiddenDisposable = Observable.timer(diff, TimeUnit.MILLISECONDS)
                                        .compose(RxObservableUtils.applySchedulers())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                //禁言时间到
                                                mBinding.keyboardLayout.getDisableTouchView().setVisibility(View.GONE);
                                            }
                                        });
                                // The timer is also handed to the base class's addDisposable.
                                addDisposable(forbiddenDisposable);
                                // The visible overlay sits over the input area, so taps reach the
                                // listener below instead of the chat field.
                                mBinding.keyboardLayout.getDisableTouchView().setVisibility(View.VISIBLE);
                                // Debounced for 1000 ms, so a quick double tap opens one dialog
                                // rather than two.
                                mBinding.keyboardLayout.getDisableTouchView().setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000) {
                                    @Override
                                    public void onDebouncingClick(View v) {
                                        // getTimeSpanByNow with TimeConstants.MIN divides the
                                        // remaining milliseconds by one minute, so 90 seconds left
                                        // reads as 1 minute.
                                        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.getInstance(new CommonDialogVO(
                                                "您已被商家禁言，禁言剩余时间：" + TimeUtils.getTimeSpanByNow(Long.valueOf(extra), TimeConstants.MIN) + "分钟",
                                                "我知道了", "我要投诉"
                                        ));
                                        confirmDialogFragment.setClickHandler(new ConfirmDialogFragment.ICommonDialogClickHandler() {
                                            @Override
                                            public void onEnsure(Parcelable data) {
                                                ViewRepository.getInstance((IViewRepositoryStrategy) ((BaseApplication) getApplication()).getViewStrategy())
                                                        .startComplainActivity(getActivity(), String.valueOf(group.getBusinessId()));
                                                confirmDialogFragment.dismiss();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        confirmDialogFragment.show(getSupportFragmentManager(), "confirm");
                                        // Requests the user info again. The LiveData returned here
                                        // is not observed at this point.
                                        JMessageReceiver.getInstance().getMyInfo((IRepositoryStrategy) ((BaseApplication) getApplication()).getNetStrategy());
                                    }
                                });

                            } else {
                                // No extra for this group means no mute, so any running timer is
                                // stopped and the overlay removed.
                                if (forbiddenDisposable != null && !forbiddenDisposable.isDisposed()) {
                                    forbiddenDisposable.dispose();
                                }
                                mBinding.keyboardLayout.getDisableTouchView().setVisibility(View.GONE);
                            }
                            Log.d("netLog", "onChanged: " + extra);
                        }
                    }
                });

        // The adapter receives a username-to-nickname map for this group's members.
        JMessageReceiver.getInstance().getGroupMembers(groupId).observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> map) {
                chatMsgAdapter.setUsernameNicknameMap(map);
            }
        });

        // Runs in order: get the conversation, reset its unread count, load its history, then put
        // the history in the list, scroll, start listening for new messages and install the key
        // handlers. Because of this order, the send handlers exist only after groupConversation
        // has been assigned.
        mViewModel.getGroupConv(groupId).observe(this, new Observer<Response<Conversation>>() {
            @Override
            public void onChanged(Response<Conversation> conversationResponse) {
                if (conversationResponse.isSuccess()) {
                    groupConversation = conversationResponse.getData();
                    if (groupConversation != null) {
                        groupConversation.resetUnreadCount();
                    }
                    // The history LiveData is observed with the activity as owner, so it lives as
                    // long as this screen's lifecycle.
                    mViewModel.getMsgVoList(conversationResponse.getData()).observe(ChatActivity.this, new Observer<List<MessageVO>>() {
                        @Override
                        public void onChanged(List<MessageVO> messageVOS) {
                            chatMsgAdapter.setNewData(messageVOS);
                            scrollToBottom(chatMsgAdapter);
                            // Listening starts only after the history is shown, so incoming
                            // messages are appended after it.
                            observerMsgReceive();
                            setupKeyFunc();
                        }
                    });
                }
            }
        });

        // 公告接口 for 通知和优惠券
        mViewModel.getAnnouns(id, this).observe(this, new Observer<Response<GroupAnnouns>>() {
            @Override
            public void onChanged(Response<GroupAnnouns> announsResponse) {

                // A null response leaves the bar hidden, as set in initStaticView.
                if (announsResponse == null) {
                    return;
                }
                GroupAnnouns chatAnnouns = announsResponse.getData();
                // A null or empty announcement list keeps the notice bar hidden.
                if (chatAnnouns.getBmsChatAnnouns() == null || chatAnnouns.getBmsChatAnnouns().size() == 0) {
                    mBinding.llNotice.setVisibility(View.GONE);
                } else {


                    mBinding.setAnnouns(chatAnnouns);
                    // Turns on the marquee flag in the binding so the announcement text can
                    // scroll.
                    mBinding.setMarquee(true);

                    // Only the first announcement's coupon is shown. setupCoupon returns early
                    // when it has none.
                    setupCoupon(chatAnnouns.getBmsChatAnnouns().get(0));

                    // Delayed by 100 ms so the notice panel has been laid out. setupNotice builds
                    // its animations from the panel's measured size and current height.
                    mBinding.layoutNoticeExpand.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setupNotice(chatAnnouns);
                        }
                    }, 100);


                    // The close button only hides the bar. The announcement is requested again the
                    // next time the screen is created.
                    mBinding.frameLayoutCloseNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBinding.llNotice.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
    }


    @Override
    protected void onStop() {
        // Resets the unread count on stop, so messages that arrived while this chat was open do
        // not count as unread.
        if (groupConversation != null) {
            groupConversation.resetUnreadCount();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_PIC: // 图片界面返回
                    // The picker allows one selection, so only the first path is sent.
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList.size() > 0) {
                        try {
                            // createSendImageMessage throws FileNotFoundException if the file is
                            // missing. The image is added to the list before it is sent, whereas a
                            // text message is added in its send-complete callback.
                            Message message = groupConversation.createSendImageMessage(new File(pathList.get(0)));
                            chatMsgAdapter.addData(MessageVO.fromMessage(message));

                            JMessageClient.sendMessage(message);
                            scrollToBottom(chatMsgAdapter);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                    break;

                case RC_DETAIL:
                    // Passes an OK result on to whoever started this chat, then closes it.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case RC_CHAT_NOTICE_DETAIL:
                    // Returning from the notice detail with OK removes the notice bar.
                    mBinding.llNotice.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @AfterPermissionGranted(RC_PIC)
    private void methodRequiresPermission() {
        // When permissions are missing, the request below uses RC_PIC, so after a grant
        // EasyPermissions calls this method again and the picker opens.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The picker accepts JPEG, PNG or BMP, allows a camera capture saved through the app's
            // file provider authority, returns at most one item and stays in portrait.
            Matisse.from(this)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                    .showSingleMediaType(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, getString(R.string.file_provider_name)))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new ChatGlideEngine())
                    .forResult(RC_PIC);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_PIC, perms).setRationale("\"觅东东\"想要请求权限用于拍照以及拍照后保存图片").build());
        }
    }

    /**
     * 设置功能键监听
     */
    private void setupKeyFunc() {

        mBinding.keyboardLayout.setSendClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Any other text is turned into a message for the
                // group conversation.
                String content = mBinding.keyboardLayout.getEtChat().getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入内容！");
                } else {
                    Message msg = groupConversation.createSendTextMessage(content);

                    // The message enters the list and the input is cleared only once the
                    // send-complete callback fires, whatever responseCode it reports.
                    msg.setOnSendCompleteCallback(new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            MessageVO messageVO = MessageVO.fromMessage(msg);
                            if (!chatMsgAdapter.getData().isEmpty()) {
                                // Links the new item to the last shown message, the same way
                                // incoming messages are linked in observerMsgReceive.
                                messageVO.setPreviousMsg(chatMsgAdapter.getData().get(chatMsgAdapter.getData().size() - 1).getOriginalMsg());
                            }
                            chatMsgAdapter.addData(messageVO);
                            mBinding.keyboardLayout.getEtChat().setText("");
                            // Asks the shared receiver to reload the conversation list after a
                            // send.
                            JMessageReceiver.getInstance().getConversationList();
                            scrollToBottom(chatMsgAdapter);
                        }
                    });
                    JMessageClient.sendMessage(msg);


                }
            }
        });

        mBinding.keyboardLayout.getIvSendPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture button always goes through the permission request. If the
                // permissions are already held, EasyPermissions reports them as granted and the
                // @AfterPermissionGranted method opens the picker.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(ChatActivity.this, RC_PIC, perms).setRationale("\"觅东东\"想要请求权限用于拍照以及拍照后保存图片").build());

            }
        });


        // Scrolls to the last message whenever the function panel opens or closes, so the newest
        // message stays in view.
        mBinding.keyboardLayout.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                scrollToBottom(chatMsgAdapter);
                Log.d("mmmm", "OnFuncPop: ");
            }

            @Override
            public void OnFuncClose() {
                scrollToBottom(chatMsgAdapter);
                Log.d("mmmm", "OnFuncClose: ");
            }

        });
    }


    /**
     * 监听消息事件
     */
    private void observerMsgReceive() {
        // Clears the stored event before observing. LiveData delivers the latest value to a new
        // observer, so an old event would otherwise be appended again. The null is skipped below.
        JMessageReceiver.getInstance().getMessageEventVOLiveData().setValue(null);
        JMessageReceiver.getInstance().getMessageEventVOLiveData().observe(this, new Observer<MessageEventVO>() {
            @Override
            public void onChanged(MessageEventVO messageEvent) {
                if (messageEvent == null) {
                    return;
                }

                //获取会话
                Conversation conversation = messageEvent.getConversation();
                //获取群聊事件
                if (conversation.getTargetInfo() instanceof GroupInfo) {
                    // Only group conversations are considered, and among them only events whose
                    // numeric group ID equals this screen's groupId are appended.
                    long otherGroupId = ((GroupInfo) conversation.getTargetInfo()).getGroupID();

                    if (otherGroupId == groupId) {
                        List<MessageVO> messageVOS = chatMsgAdapter.getData();
                        if (!messageVOS.isEmpty()) {
                            // Links the incoming message to the current last item before it is
                            // appended.
                            messageEvent.getMessageVO().setPreviousMsg(messageVOS.get(messageVOS.size() - 1).getOriginalMsg());
                        }
                        chatMsgAdapter.addData(messageEvent.getMessageVO());
                        scrollToBottom(chatMsgAdapter);
                    }
                }
            }
        });
    }

    /**
     * 初始化功能View
     */
    private void initFuncView() {
        // fillAfter keeps the collapsed end state, and the end listener removes llFunction from
        // layout.
        final Animation animCollapse = AnimationUtils.loadAnimation(this, R.anim.anim_func_collapse);
        animCollapse.setFillAfter(true);
        animCollapse.setRepeatCount(0);

        animCollapse.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.llFunction.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        final Animation funcExpand = AnimationUtils.loadAnimation(this, R.anim.anim_func_expand);
        funcExpand.setFillAfter(true);
        funcExpand.setRepeatCount(0);

        // The panel is made visible when the expand animation starts, so it is shown while it
        // grows.
        funcExpand.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBinding.llFunction.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBinding.cbFuncExpandCollapse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked collapses the function row, and unchecked expands it again.
                if (isChecked) {
                    mBinding.llFunction.startAnimation(animCollapse);
                } else {
                    mBinding.llFunction.startAnimation(funcExpand);
                }
            }
        });
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom(ChatMsgBindingAdapter adapter) {

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

        };
        smoothScroller.setTargetPosition(adapter.getData().size() - 1);

        // Waits 200 ms so a newly added item is laid out first. The last index is read when the
        // runnable runs, not when it is posted.
        mBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.rvMsgList.getLayoutManager().scrollToPosition(adapter.getData().size() - 1);
            }
        }, 200);

    }


    /**
     * 初始化公告View
     */
    private void setupNotice(GroupAnnouns chatAnnouns) {

        // 展开
        noticeInAnim = new ViewSizeChangeAnim(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_44dp),
                ViewGroup.LayoutParams.MATCH_PARENT, mBinding.layoutNoticeExpand.getRoot(),
                mBinding.layoutNoticeExpand.getRoot().getMeasuredWidth(), mBinding.layoutNoticeExpand.getRoot().getMeasuredHeight());

        // Sets the panel to the 44dp height used as the starting size of noticeInAnim, which was
        // built from that dimension and the panel's measured size.
        mBinding.layoutNoticeExpand.getRoot().getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.xxhdpi_44dp);
        mBinding.layoutNoticeExpand.getRoot().requestLayout();
        noticeInAnim.setInterpolator(this, android.R.interpolator.accelerate_cubic);
        noticeInAnim.setDuration(200);
        noticeInAnim.setRepeatCount(0);
        noticeInAnim.setFillAfter(true);

        noticeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The background view appears when the panel starts expanding, and a tap on it
                // collapses the panel.
                mBinding.ivNoticeBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is set only when the animation ends, so noticeOut does nothing while
                // the panel is still expanding.
                isNoticeExpand = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Tapping the bar opens the detail of the first announcement and asks for an
        // RC_CHAT_NOTICE_DETAIL result.
        mBinding.llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChatNoticeDetailActivity.start(ChatActivity.this, chatAnnouns.getBmsChatAnnouns().get(0).getId(), RC_CHAT_NOTICE_DETAIL, group.getGroupImg());
            }
        });

        // 收起
        noticeOutAnim = new ViewSizeChangeAnim(mBinding.layoutNoticeExpand.getRoot().getHeight(),
                ViewGroup.LayoutParams.MATCH_PARENT, mBinding.layoutNoticeExpand.getRoot(),
                mBinding.layoutNoticeExpand.getRoot().getMeasuredWidth(), 5);
        // noticeOutAnim above starts from the panel's current height and uses 5 as its final size
        // argument.
        noticeOutAnim.setInterpolator(this, android.R.interpolator.accelerate_cubic);
        noticeOutAnim.setDuration(200);
        noticeOutAnim.setFillAfter(true);
        noticeOutAnim.setRepeatCount(0);

        noticeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After collapsing, the animation is cleared, the panel becomes invisible and its
                // height returns to wrap_content. This way the next measurement is not limited by
                // the animated size.
                mBinding.layoutNoticeExpand.getRoot().clearAnimation();
                mBinding.layoutNoticeExpand.getRoot().setVisibility(View.INVISIBLE);
                mBinding.layoutNoticeExpand.getRoot().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                isNoticeExpand = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Tapping the background outside the panel collapses it.
        mBinding.ivNoticeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeOut();
            }
        });

        mBinding.layoutNoticeExpand.tvViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the announcement detail and collapses the panel at the same time.
                ChatNoticeDetailActivity.start(ChatActivity.this, chatAnnouns.getBmsChatAnnouns().get(0).getId(), RC_CHAT_NOTICE_DETAIL, group.getGroupImg());
                noticeOut();
            }
        });

        // The panel opens on its own only when the announcement's isSeen flag is 0.
        if (chatAnnouns.getIsSeen() == 0) {
            noticeIn();
        }
    }

    private void noticeIn() {
        // Skipped while the panel is already expanded.
        if (!isNoticeExpand) {
            mBinding.layoutNoticeExpand.getRoot().startAnimation(noticeInAnim);
            // Closes the soft keyboard so it does not cover the expanding panel.
            EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        }
    }

    private void noticeOut() {
        if (isNoticeExpand) {
            mBinding.layoutNoticeExpand.getRoot().startAnimation(noticeOutAnim);
            // The background is hidden at once, not when the collapse animation ends.
            mBinding.ivNoticeBg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }

    /**
     * 初始化emoji表情
     */
    private void initEmojiKeyboard() {
        // The page set is filled from the library's default emoji array.
        final List<EmojiBean> emojiList = new ArrayList<>();
        Collections.addAll(emojiList, DefEmoticons.getDefEmojiArray());

        // 表情点击回调
        final EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // The delete button sends a DEL key down to the input field, so it deletes the
                // same way a keyboard backspace would.
                if (isDelBtn) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mBinding.keyboardLayout.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else {
                    if (o == null) {
                        return;
                    }
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    }

                    // The emoji text is inserted at the selection start. An object that is not an
                    // EmojiBean gives null content.
                    int index = mBinding.keyboardLayout.getEtChat().getSelectionStart();
                    Editable editable = mBinding.keyboardLayout.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        };

        // 创建表情视图回调
        EmoticonDisplayListener emoticonDisplayListener = new EmoticonDisplayListener() {
            @Override
            public void onBindView(int pos, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object t, final boolean isDelBtn) {
                final EmojiBean emojiBean = (EmojiBean) t;
                // A null bean is accepted only for the delete button, which shows its own icon.
                if (emojiBean == null && !isDelBtn) {
                    return;
                }
                viewHolder.ly_root.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);

                if (isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
                } else {
                    viewHolder.iv_emoticon.setImageResource(emojiBean.icon);
                }
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both emoji cells and the delete cell go through the shared click
                        // listener, with the delete flag deciding the action.
                        emoticonClickListener.onEmoticonClick(emojiBean, 0, isDelBtn);
                    }
                });
            }
        };

        PageViewInstantiateListener pageViewInstantiateListener = new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                // Each page view is created once and stored in its page entity. Later calls return
                // the stored view.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The page's row value is used as the grid's column count, so the setRow(7)
                    // below gives 7 columns.
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        EmoticonsAdapter<EmojiBean> adapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, null);
                        adapter.setOnDisPlayListener(emoticonDisplayListener);
                        pageView.getEmoticonsGridView().setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };

        // 构建普通表情页集合
        EmoticonPageSetEntity emojiPageSet = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(emojiList)
                .setIPageViewInstantiateItem(pageViewInstantiateListener)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(R.mipmap.ic_launcher)
                .build();

        // 创建整个表情面板，说白了 就是把要显示的内容和要处理的东西整合起来
        PageSetAdapter pageSetAdapter = new PageSetAdapter();

        // The panel holds this single emoji page set, built as 3 lines of 7 with the delete button
        // placed last.
        pageSetAdapter.add(emojiPageSet);
        mBinding.keyboardLayout.setAdapter(pageSetAdapter);

        // Runs on input text changes. It removes the emoji spans in the changed range and adds
        // image spans for the emoji characters it finds there.
        class EmojiFilter extends EmoticonFilter {
            // 表情显示区域大小宽度 = 表情输入框字体大小
            private int emojiSize = -1;

            @Override
            public void filter(EditText et, CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // The field's font height is measured on the first call and reused, so an emoji is
                // drawn at text height.
                if (emojiSize == -1) {
                    emojiSize = EmoticonsKeyboardUtils.getFontHeight(et);
                }
                // Old spans are cleared from start to the end of the text before new spans are
                // added, so re-scanned emoji do not get two spans.
                clearSpan(et.getText(), start, text.toString().length());
                // Only the text from start onward is matched, which is why match offsets are
                // shifted by start below.
                Matcher m = EmojiDisplay.getMatcher(text.toString().substring(start, text.toString().length()));
                if (m != null) {
                    while (m.find()) {
                        int cp = Character.codePointAt(m.group(), 0);
                        // The drawable name comes from the first code point in hexadecimal. For
                        // example, code point 0x1F600 gives the name emoji_0x1f600.
                        String decimal = "emoji_0x" + Integer.toHexString(cp);
                        Drawable drawable = this.getDrawable(et.getContext(), decimal);
                        // When no drawable has that name, the character is left as plain text.
                        if (drawable != null) {
                            int width = emojiSize;
                            int height = emojiSize;
                            if (emojiSize == -1) {
                                width = drawable.getIntrinsicWidth();
                                height = drawable.getIntrinsicHeight();
                            }
                            drawable.setBounds(0, 0, height, width);
                            EmojiSpan span = new EmojiSpan(drawable);
                            et.getText().setSpan(span, m.start() + start, m.end() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            private void clearSpan(Spannable spannable, int start, int end) {
                // An empty range has no spans to remove.
                if (start == end) {
                    return;
                }

                final EmojiSpan[] spans = spannable.getSpans(start, end, EmojiSpan.class);
                for (int i = 0; i < spans.length; i++) {
                    spannable.removeSpan(spans[i]);
                }
            }
        }

        // 给输入框设置表情过滤
        mBinding.keyboardLayout.getEtChat().addEmoticonFilter(new EmojiFilter());
    }


    private void setupCoupon(Announs announs) {
        // The coupon card is part of the expandable notice layout.
        ItemCouponBusinessBinding couponBinding = mBinding.layoutNoticeExpand.layoutCoupon;
        final Coupon coupon = announs.getCoupon();
        // With no coupon, the card binding is left unchanged.
        if (coupon == null) {
            return;
        }

        couponBinding.setData(coupon);
        // Adds the strike-through flag to the original price while keeping the paint's other
        // flags.
        couponBinding.tvOriginalPrice.getPaint().setFlags(couponBinding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A coupon that cannot be claimed gets the grey, unclickable button. Otherwise the button
        // is colored and listens for a check.
        if (!coupon.canRece()) {
            setupUnClickStyle(couponBinding);
        } else {
            couponBinding.tbGet.setTextColor(getResources().getColor(R.color.color_fd7_chat));
            couponBinding.tbGet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked sends a claim. The uncheck done after a failure
                    // returns here.
                    if (!isChecked) {
                        return;
                    }

                    mViewModel.receiveCoupon(1, coupon.getId(), ChatActivity.this).observe(ChatActivity.this, new Observer<Response>() {
                        @Override
                        public void onChanged(Response response) {
                            // On success the button is greyed, the claimed mark is shown and a
                            // success dialog opens.
                            if (ResponseObserverHandler.isSuccess(response, getSupportFragmentManager())) {
                                setupUnClickStyle(couponBinding);
                                couponBinding.ivFg.setVisibility(View.VISIBLE);
                                CommonDialogUtil.showSuccessInfoDialog(getSupportFragmentManager(), "领取成功");

                            } else {
                                // Unchecks the button after a failure so the user can try again.
                                couponBinding.tbGet.setChecked(false);
                            }
                        }
                    });
                }
            });
        }

        // Font size shrinks with the length of the amount string: lengths 0 and 1 get 30dp, length
        // 2 gets 26dp, length 3 gets 18dp, and 4 or more get 14dp.
        int len = coupon.getAmountStr().length();
        int[] deltas = {0, 0, 4, 12}; // 金额长度对应差值，超出部分为16
        couponBinding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 - (len >= deltas.length ? 16 : deltas[len]));
    }

    private void setupUnClickStyle(ItemCouponBusinessBinding couponBinding) {
        couponBinding.tbGet.setTextColor(getResources().getColor(R.color.color_c3_chat));
        // Disables further taps, so an unclaimable or already claimed coupon cannot be claimed
        // again from this card.
        couponBinding.tbGet.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded notice panel. Only when the panel is collapsed does it
        // leave the screen.
        if (isNoticeExpand) {
            noticeOut();
        } else {
            super.onBackPressed();
        }
    }


    public void toChatDetail(View v) {
        // The progress dialog stays up until the member list callback stops it.
        CustomProgressDialog.show(this);
        JMessageClient.getGroupMembers(groupId, new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> groupMemberInfos) {
                CustomProgressDialog.stop();
                // responseCode 0 is success. Any other code shows a connection error dialog.
                if (responseCode == 0) {
                    for (GroupMemberInfo memberInfo : groupMemberInfos) {
                        // If the logged-in user's JMessage name is among the members, the detail
                        // opens as type_chat. Otherwise it opens as type_business.
                        if (DataRepository.getInstance().getJPushUserName().equals(memberInfo.getUserInfo().getUserName())) {
                            ChatDetailActivity.start(ChatActivity.this.getActivity(), id, RC_DETAIL, "type_chat", group.getBusinessId());
                            return;
                        }
                    }
                    ChatDetailActivity.start(ChatActivity.this.getActivity(), id, RC_DETAIL, "type_business", group.getBusinessId());
                } else {
                    ChatActivity.this.showErrorDialog("聊天服务器连接异常～");
                }
            }
        });
    }


    /**
     * The Fragment variant starts the chat for a result with the caller's request code. The
     * Context variant below expects no result.
     */
    public static void start(Fragment context, Group group, int action) {
        Intent intent = new Intent(context.getContext(), ChatActivity.class);
        intent.putExtra(EXTRA_GROUP, group);

        context.startActivityForResult(intent, action);
    }

    public static void start(Context context, Group group) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        context.startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Checked only on ACTION_DOWN, so each touch sequence is tested once.
            if (isShouldHideKeyboard(v, ev)) {
                Log.d("mmmm", "dispatchTouchEvent: ");
                // Resets the keyboard layout and moves focus to the message list, which takes
                // focus away from the chat field.
                mBinding.keyboardLayout.reset();
                mBinding.rvMsgList.requestFocus();
            }
        }

        // The touch is always passed on, so the tapped view still handles it after the keyboard
        // reset.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     当前正在输入的EditText
     * @param event 用户的点击动作
     * @return true-隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can cause a reset. Any other focused view, or none, returns
        // false.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获得当前得到焦点的View的位置
            v.getLocationInWindow(leftTop);
            // 获得View左侧的位置
            int left = leftTop[0];
            // 获得View顶部的位置
            int top = leftTop[1];
            // 获得View底部的位置
            int bottom = top + v.getHeight();
            // 获得View右侧的位置
            int right = left + v.getWidth();
            Log.d("mmmm", "isShouldHideKeyboard: " + event.getY() + "----" + (top - 20));
            // Only the vertical position counts: a touch more than 20 pixels above the field's top
            // in window coordinates resets the keyboard. For example, with the field's top at
            // 1500, a tap at y 1470 resets it and a tap at 1490 does not.
            if (event.getY() < top - 20) {
                // 点击位置在输入框上方，隐藏键盘
                return true;
            }
        }
        // 其他情况不隐藏键盘
        return false;
    }

}
