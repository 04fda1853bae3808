/*
 * Keeps one process-wide receiver that signs the current user into JMessage, takes the SDK's
 * events through its onEvent overloads and republishes chat state as LiveData. Creating the
 * instance builds every LiveData and starts a login right away. Events reach this object only
 * after register passes it to JMessageClient.registerEventReceiver. A successful login loads the
 * user's own profile. Each incoming message posts a MessageEventVO, signals a change in unread
 * count and reloads the conversation list, and a conversation list that still fails after its
 * retries starts another login. Asynchronous SDK requests run inside RxJava Observables and report
 * through postValue. logoutJMessage replaces every LiveData, so observers must fetch them again
 * afterwards.
 */
package com.belrelor.chatlib.core.utils;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.jmessage.biz.httptask.task.GetEventNotificationTaskMng;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.MyInfoUpdatedEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.britetix.util.ToastUtils;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.core.model.bean.MessageEventVO;
import com.belrelor.chatlib.core.model.bean.MessageVO;
import com.belrelor.common.base.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * 消息接收者
 */

public class JMessageReceiver {

    /**
     * Latest conversation list. getConversationList writes to it and returns it, and it is set to
     * null when every retry fails.
     */
    private MutableLiveData<List<Conversation>> convLiveData;
    /**
     * Shared login result, written by loginJMessage and by a LoginStateChangeEvent caused by
     * logout or a password change.
     */
    private MutableLiveData<Response<Object>> loginLiveData;
    /**
     * One shared holder that every getMyInfo call writes to and returns.
     */
    private MutableLiveData<Response<UserInfo>> myUserInfoLiveData;
    /**
     * One holder for every group: each getGroupMembers call posts here, so observers see whichever
     * group's result arrives last, and null means the request failed.
     */
    private MutableLiveData<Map<String, String>> groupMembersLiveData;
    /**
     * Posted with a new Object on each incoming message; the value is only a change signal, and
     * getAllUnReadCount reads the real number from the SDK.
     */
    @Getter
    private MutableLiveData<Object> unReadMsgCountLiveData;  //当前未读消息数量的liveData

    /**
     * Receives comment event entities posted by the EventEntity onEvent overload.
     */
    private MutableLiveData<GetEventNotificationTaskMng.EventEntity> commentEventLiveData;
    /**
     * Receives each incoming message, converted to a MessageVO and paired with its conversation.
     */
    private MutableLiveData<MessageEventVO> messageEventVOLiveData;


    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread sees a
     * half-built instance.
     */
    private static volatile JMessageReceiver instance;

    /**
     * initLiveData must run before loginJMessage, because the login observer posts to
     * loginLiveData.
     */
    private JMessageReceiver() {
        initLiveData();
        loginJMessage();
    }

    /**
     * Also called by logoutJMessage, which swaps every holder for a new, empty one instead of
     * clearing values.
     */
    private void initLiveData() {
        commentEventLiveData = new MutableLiveData<>();
        messageEventVOLiveData = new MutableLiveData<>();
        convLiveData = new MutableLiveData<>();
        loginLiveData = new MutableLiveData<>();
        groupMembersLiveData = new MutableLiveData<>();
        unReadMsgCountLiveData = new MutableLiveData<>();
        myUserInfoLiveData = new MutableLiveData<>();
    }

    /**
     * The first check skips the lock once the instance exists; the second stops two threads that
     * both saw null from each building one.
     */
    public static JMessageReceiver getInstance() {
        if (instance == null) {
            synchronized (JMessageReceiver.class) {
                if (instance == null) {
                    instance = new JMessageReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception is printed and swallowed, so a failed registration silently leaves every
     * onEvent method unused.
     */
    public void register() {
        try {
            JMessageClient.registerEventReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
		}
    }

    public void unRegister() {
        try {
            JMessageClient.unRegisterEventReceiver(this);
		} catch (Exception e) {
            e.printStackTrace();
		}
    }

    /**
     * 评论事件监听
     */
    public void onEvent(GetEventNotificationTaskMng.EventEntity eventEntity) {
        // postValue lets this be called from a background thread; values posted before the main
        // thread runs collapse into the last one.
        commentEventLiveData.postValue(eventEntity);
    }

    public LiveData<GetEventNotificationTaskMng.EventEntity> getCommentEventLiveData() {

        return commentEventLiveData;
    }


    public MutableLiveData<List<Conversation>> getConvLiveData() {
        return convLiveData;
    }

    /**
     * Loads the conversation list from the SDK and publishes it on the shared holder, which is
     * also the return value.
     */
    public MutableLiveData<List<Conversation>> getConversationList() {
        // A one-element array so that the anonymous subscribe can change the counter.
        int[] retryCount = new int[]{0};
        Observable.create(new ObservableOnSubscribe<List<Conversation>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Conversation>> emitter) throws Exception {
                // retry(5) subscribes again after each failure, so there are up to six attempts.
                // Attempts 1 to 5 fail with the reconnecting message and are retried. Attempt 6
                // has count 6, so onError receives "获取群异常" instead.
                retryCount[0]++;
                // Only null counts as failure; an empty list is posted as a normal result.
                List<Conversation> convs = JMessageClient.getConversationList();
                if (convs != null) {
                    emitter.onNext(convs);
                    emitter.onComplete();
                } else {
					emitter.onError(new Throwable(retryCount[0] == 6 ? "获取群异常" : "聊天服务器异常，重新连接中。。。"));
				}
            }
        }).compose(RxObservableUtils.applySchedulers())
                .retry(5)
                .subscribe(new Observer<List<Conversation>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Conversation> conversations) {
                        convLiveData.postValue(conversations);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the retries run out, the user sees the error, observers receive
                        // null and a new login begins.
                        ToastUtils.show(e.getMessage());
                        convLiveData.postValue(null);
                        loginJMessage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return convLiveData;
    }

    /**
     * Logs the new nickname and reloads the user's own profile into myUserInfoLiveData.
     */
    public void onEvent(MyInfoUpdatedEvent event) {
        Log.d("ffff", "onEvent: " + event.getMyInfo().getNickname());
        IRepositoryStrategy strategy = (IRepositoryStrategy) BaseApplication.getInstance().getNetStrategy();
        getMyInfo(strategy);
    }

    public void onEvent(LoginStateChangeEvent event) {
        // A logout or a password change posts a failed login and stops; every other reason starts
        // a new login straight away.
        LoginStateChangeEvent.Reason reason = event.getReason();
        if (reason == LoginStateChangeEvent.Reason.user_logout
                || reason == LoginStateChangeEvent.Reason.user_password_change) {
            loginLiveData.postValue(Response.failed("聊天服务器连接异常～"));
            return;
        }
        loginJMessage();
    }

    /**
     * Converts the incoming message and publishes it together with its conversation.
     */
    public void onEvent(MessageEvent event) {
        Message message = event.getMessage();
        Conversation conversation;
        MessageVO messageVO;
        // Every target that is not a group is cast to UserInfo and looked up as a single
        // conversation by user name and app key.
        if (message.getTargetType() == ConversationType.group) {
            GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
            conversation = JMessageClient.getGroupConversation(groupInfo.getGroupID());
            messageVO = MessageVO.fromMessage(message);
            messageEventVOLiveData.postValue(new MessageEventVO(messageVO, conversation));
        } else {
            UserInfo userInfo = (UserInfo) message.getTargetInfo();
            conversation = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            messageVO = MessageVO.fromMessage(message);
            messageEventVOLiveData.postValue(new MessageEventVO(messageVO, conversation));
        }
        // Signals the unread change after the message has been posted.
        unReadMsgCountLiveData.postValue(new Object());
        // The list is reloaded so that the latest message and its order show up.
        getConversationList();
    }

    /**
     * 接收离线消息,
     */
    public void onEvent(OfflineMessageEvent event) {
        // Offline messages are not posted one by one; only the conversation list is refreshed.
        getConversationList();
    }

    /**
     * 离线消息拉取完毕
     */
    public void onEvent(ConversationRefreshEvent event) {
        // Reloads the list once the SDK has finished pulling offline messages.
        getConversationList();
    }

    /**************************************groupEvent******************************************************************/
    public void onEvent(ChatRoomNotificationEvent event) {

    }

    /**
     * These handlers and the chat-room handler above have empty bodies, so those events arrive and
     * are dropped.
     */
    public void onEvent(CommandNotificationEvent event) {

    }

    public void onEvent(ContactNotifyEvent notifyEvent) {

    }

    public void onEvent(GroupAnnouncementChangedEvent event) {

    }

    public void onEvent(GroupApprovalEvent event) {

    }

    public void onEvent(GroupApprovalRefuseEvent event) {

    }

    public void onEvent(GroupApprovedNotificationEvent event) {

    }

    public void onEvent(GroupBlackListChangedEvent event) {

    }

    public void onEvent(GroupMemNicknameChangedEvent event) {

    }

    /**********************************************************************************************************************/

    public void onEvent(MessageReceiptStatusChangeEvent event) {
        //用户发送的消息被接收方阅读后，接收方发送阅读回执，当发送方收到阅读回执后，会触发该事件
    }

    /**
     * Retracted messages cause no LiveData update here.
     */
    public void onEvent(MessageRetractEvent event) {

    }

    public void onEvent(NotificationClickEvent event) {

    }

    public MutableLiveData<MessageEventVO> getMessageEventVOLiveData() {
        return messageEventVOLiveData;
    }

    public MutableLiveData<Response<Object>> getLoginLiveData() {
        return loginLiveData;
    }

    /**
     * Logs in with the app user's JMessage account and returns the shared loginLiveData, which
     * gets the result later.
     */
    public MutableLiveData<Response<Object>> loginJMessage() {
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The JMessage user name is the app user id with the "sy_" prefix, the same rule
                // used in changeNickname.
                String userId = "sy_" + DataRepository.getInstance().getUserId();
                JMessageClient.login(userId, "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        // Code 0 is success; any other code fails with the SDK's message, and
                        // retry(5) allows up to six login attempts in all.
                        if (i == 0) {
                            emitter.onNext(new Object());
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable(s));
                        }
                    }
                });
            }
        }).compose(RxObservableUtils.applySchedulers())
                .retry(5)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Posts success first, then loads the user's own profile.
                        loginLiveData.postValue(Response.success("聊天服务器连接成功～"));
                        IRepositoryStrategy strategy = (IRepositoryStrategy) BaseApplication.getInstance().getNetStrategy();
                        getMyInfo(strategy);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only after all six attempts have failed.
                        loginLiveData.postValue(Response.failed("聊天服务器连接异常～"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return loginLiveData;
    }

    /**
     * Looks up the group, then sets the current user's member nickname in it. Both steps are SDK
     * callbacks, and the result goes to a LiveData created for this call.
     */
    public LiveData<Object> changeNickname(String toNickname, long gid, IRepositoryStrategy strategy) {
        MutableLiveData<Object> resLiveData = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // If the group lookup fails, the nickname is never sent and the caller receives
                // null.
                JMessageClient.getGroupInfo(gid, new GetGroupInfoCallback() {
                    @Override
                    public void gotResult(int i, String s, GroupInfo groupInfo) {
                        if (i == 0) {
                            // Uses the same "sy_" account naming as loginJMessage.
                            String userId = "sy_" + DataRepository.getInstance().getUserId();
                            groupInfo.setMemNickname(userId, "", toNickname, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        // The value is a plain marker; callers can only tell
                                        // success from failure by checking for non-null.
                                        emitter.onNext(new Object());
                                    } else {
                                        emitter.onError(new Throwable());
                                    }
                                }
                            });
                        } else {
                            emitter.onError(new Throwable());
                        }
                    }
                });
            }
        })
                .compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        resLiveData.postValue(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // null marks failure, with no code or message attached.
                        resLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return resLiveData;
    }

    /**
     * 获取群成员列表
     *
     * @param gid
     * @return
     */
    public LiveData<Map<String, String>> getGroupMembers(long gid) {
        // Created once per call and filled inside the SDK callback.
        Map<String, String> userIdNickNameMap = new HashMap<>();
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                JMessageClient.getGroupMembers(gid, new RequestCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void gotResult(int i, String s, List<GroupMemberInfo> groupMemberInfos) {
                        if (i == 0) {
                            for (GroupMemberInfo memberInfo : groupMemberInfos) {
                                // Maps each member's user name to their display name; a repeated
                                // user name keeps the last display name.
                                userIdNickNameMap.put(memberInfo.getUserInfo().getUserName(), memberInfo.getDisplayName());
                            }
                            emitter.onNext(userIdNickNameMap);
                        } else {
                            emitter.onError(new Throwable(s));
                        }
                    }
                });
            }
        })
                .compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> userIdNickNameMaps) {
                        // Posted to the shared groupMembersLiveData, not to a holder for this
                        // call.
                        groupMembersLiveData.postValue(userIdNickNameMaps);

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupMembersLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returns the shared holder, so two group requests in flight write to the same LiveData.
        return groupMembersLiveData;
    }

    public LiveData<Response<UserInfo>> getMyInfo(IRepositoryStrategy strategy) {
        Observable.create(new ObservableOnSubscribe<UserInfo>() {
            @Override
            public void subscribe(ObservableEmitter<UserInfo> emitter) throws Exception {
                // Asks for the profile under the stored JPush user name. Code 0 emits it, and any
                // other code fails with a fixed connection-error message.
                JMessageClient.getUserInfo(DataRepository.getInstance().getJPushUserName(), new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int code, String msg, UserInfo info) {
                        if (code == 0) {
                            emitter.onNext(info);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("聊天服务器连接异常～"));
                        }
                    }
                });
            }
        })
                .compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo info) {
                        // The message "成功" means success; the UserInfo is what callers use.
                        myUserInfoLiveData.postValue(Response.success("成功", info));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Carries the fixed connection-error text from the emitter.
                        myUserInfoLiveData.postValue(Response.failed(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
        });

        // The same shared holder on every call, so earlier observers also see this result.
        return myUserInfoLiveData;
    }

    /**
     * Gets or creates the group conversation for groupId and delivers it on a LiveData created for
     * this call.
     */
    public LiveData<Response<Conversation>> getGroupConvById(long groupId, Context context) {
        // A one-element array so that the anonymous subscribe can count attempts.
        int[] retryCount = new int[]{0};
        MutableLiveData<Response<Conversation>> resLiveData = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<Conversation>() {

            @Override
            public void subscribe(ObservableEmitter<Conversation> emitter) throws Exception {
                // Attempt number, used to pick the message for the last failure.
                retryCount[0]++;
                // createGroupConversation returns null while the SDK cannot provide it, which is
                // treated as the failure case.
                Conversation conv = Conversation.createGroupConversation(groupId);
                if (null != conv) {
                    emitter.onNext(conv);
                    emitter.onComplete();
                } else {
                    // Each failed attempt also starts a new login through the singleton, so six
                    // failures start six logins.
                    JMessageReceiver.getInstance().loginJMessage();
                    // With retry(5), attempts 1 to 5 carry the reconnecting message; attempt 6
                    // carries "获取群异常", which reaches onError.
                    emitter.onError(new Throwable(retryCount[0] == 6 ? "获取群异常" : "聊天服务器异常，重新连接中。。。"));
                }
            }
        })
                .compose(context == null ? RxObservableUtils.applySchedulers()
                        : RxObservableUtils.applySchedulers(context))
                .retry(5)
                .subscribe(new Observer<Conversation>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        resLiveData.postValue(Response.success("", conversation));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the last attempt's message to the user.
                        ToastUtils.show(e.getMessage());
                        // Resets the attempt count after the final failure.
                        retryCount[0] = 0;
                        resLiveData.postValue(Response.failed(""));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return resLiveData;
    }

    /**
     * Replaces the LiveData before logging out, so observers that still hold the old instances get
     * no further updates.
     */
    public void logoutJMessage() {
        initLiveData();
        JMessageClient.logout();
    }

    /**
     * Reads the total synchronously from the SDK instead of from any LiveData.
     */
    public int getAllUnReadCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    /**
     * Same holder that getMyInfo writes to, exposed without starting a request.
     */
    public MutableLiveData<Response<UserInfo>> getMyUserInfoLiveData() {
        return myUserInfoLiveData;
    }
}
