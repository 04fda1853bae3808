/*
 * Supplies group-chat screens with data from two sources: server endpoints and the JMessage IM
 * client. Server calls build a NetOptions POST and return the LiveData from the inherited
 * dataRepository, sometimes mapped into a Page. IM calls either delegate to the JMessageReceiver
 * singleton or run the client work in an RxJava Observable, scheduled through
 * RxObservableUtils.applySchedulers, whose result is posted into a MutableLiveData created for
 * that call. The class keeps no state of its own, so each call returns a new LiveData stream. The
 * nested static classes are the request bodies.
 */
package com.belrelor.chatlib.core.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.britetix.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.chatlib.core.model.bean.Announs;
import com.belrelor.chatlib.core.model.bean.Group;
import com.belrelor.chatlib.core.model.bean.GroupAnnouns;
import com.belrelor.chatlib.core.model.bean.GroupDetail;
import com.belrelor.chatlib.core.model.bean.MessageVO;
import com.belrelor.chatlib.core.model.bean.UserMember;
import com.belrelor.chatlib.core.utils.JMessageReceiver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatViewModel extends BaseViewModel {


    public ChatViewModel(Application application) {
        super(application);
    }

    public LiveData<Page<Group>> getChatList(Context context, int pageCur) {
        // This Page is sent as the request body and also returned as the result, so the server
        // receives pageCur and the size of 500 set on the next line.
        final Page<Group> page = new Page<>(pageCur);
        page.setPageSize(500);
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/userGetMyGroup")
                .setBody(page)
                .setDataType(new TypeToken<Page<Group>>() {}.getType())
                .build();
        return Transformations.map(dataRepository.doPost(options, context), new Function<Page<Group>, Page<Group>>() {
            @Override
            public Page<Group> apply(Page<Group> input) {
                // A null reply becomes an error Page carrying pageCur and code 500. Otherwise the
                // original Page is marked with status "00" and filled with the reply's data.
                if (input == null) {
                    return Page.error(pageCur, "", 500);
                } else {
                    page.setStatus("00");
                    page.setData(input.getData());
                    return page;
                }
            }
        });
    }

    public LiveData<Response<Conversation>> getGroupConv(long gid) {
        // Passes null as the second argument, so the lookup in JMessageReceiver runs without that
        // option.
        return JMessageReceiver.getInstance().getGroupConvById(gid, null);
    }

    /**
     * Converts every message in the conversation into a MessageVO off the calling thread and
     * delivers the list through the returned LiveData. If the message list is null, the LiveData
     * is never set and only a toast appears.
     */
    public LiveData<List<MessageVO>> getMsgVoList(final Conversation conversation) {
        final MutableLiveData<List<MessageVO>> msgList = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<List<MessageVO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageVO>> emitter) throws Exception {
                List<MessageVO> voList = new ArrayList<>();
                List<Message> messages = conversation.getAllMessage();
                if (messages == null) {
                    emitter.onError(new Throwable("聊天记录获取异常"));
                    return;
                }
                // Each VO is linked to the message before it. For messages [a, b, c], a has no
                // previous message, b gets a's original message and c gets b's.
                for (int i = 0; i < messages.size(); i++) {
                    MessageVO vo = MessageVO.fromMessage(messages.get(i));
                    if (i > 0) {
                        // The last entry in voList is always the VO added in the previous
                        // iteration, because exactly one is appended on each pass.
                        vo.setPreviousMsg(voList.get(voList.size() - 1).getOriginalMsg());
                    }
                    voList.add(vo);
                }
                emitter.onNext(voList);
                emitter.onComplete();
            }
        }).compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<List<MessageVO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MessageVO> messageVOS) {
                        // postValue can be called from any thread, so the list reaches observers
                        // whichever thread this callback runs on.
                        msgList.postValue(messageVOS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown on failure. msgList is never given a value, so
                        // observers receive nothing.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return msgList;
    }


    /**
     * Single-id request body shared by getAnnouns, getGroupDetailById, getAnnounsDetail and
     * exitGroup.
     */
    public static class IdBody {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public IdBody(int id) {
            this.id = id;
        }
    }

    public LiveData<Response<GroupAnnouns>> getAnnouns(int chatId, Context context) {
        // Returns the repository's LiveData without mapping and without a loading indicator, so a
        // failed call reaches observers in whatever form doPost delivers.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/groupAnnounPro")
                .setBody(new IdBody(chatId))
                .setDataType(new TypeToken<Response<GroupAnnouns>>() {
                }.getType())
                .build();
        return dataRepository.doPost(options, context);
    }

    public LiveData<Response<Object>> getLoginLiveData() {
        // Both login methods delegate to the JMessageReceiver singleton, so every ViewModel
        // instance shares the same login source.
        return JMessageReceiver.getInstance().getLoginLiveData();
    }

    public LiveData<Response<Object>> loginJMessage() {
        return JMessageReceiver.getInstance().loginJMessage();
    }

    /**
     * 根据群组id获取conversation
     *
     * @param gid
     * @return
     */
    public LiveData<Conversation> getConvByGroupId(final long gid) {
        // A fresh holder is made for each call, so two lookups for the same gid produce
        // independent LiveData objects.
        final MutableLiveData<Conversation> convData = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<Conversation>() {
            @Override
            public void subscribe(ObservableEmitter<Conversation> emitter) throws Exception {
                Conversation conversation = JMessageClient.getGroupConversation(gid);
                // A null conversation for this gid goes to onError, which posts null.
                if (conversation != null) {
                    emitter.onNext(conversation);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("获取群对话异常"));
                }
            }
        }).compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<Conversation>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        convData.postValue(conversation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                        convData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return convData;
    }

    public LiveData<Response<GroupDetail>> getGroupDetailById(int chatId, Context context) {
        // Shows a loading indicator and returns the group's detail without mapping it.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/userGetGroupData")
                .setBody(new IdBody(chatId))
                .isShowLoading(true)
                .setDataType(new TypeToken<Response<GroupDetail>>() {
                }.getType())
                .build();
        return dataRepository.doPost(options, context);
    }

    /**
     * 群公告
     *
     * @param chatId
     * @param pageNow
     * @param context
     * @return
     */
    public LiveData<Page<Announs>> getGroupAnnousPage(int chatId, int pageNow, Context context) {
        // Requests 10 announcements per page. chatId, pageNow and the size are packed into a
        // ChatIdBody in that order.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/chatAnnoun/userGetAnnounList")
                .setBody(new ChatIdBody(chatId, pageNow, 10))
                .setDataType(new TypeToken<Page<Announs>>() {
                }.getType())
                .build();
        // Same pattern as the coupon list. One Page per call holds pageNow, and a null reply
        // becomes an empty list.
        final Page<Announs> page = new Page<>(pageNow);
        return Transformations.map(dataRepository.doPost(options, context), ( Function<Page<Announs>, Page<Announs>>) input -> {
            if (input == null) {
                page.setData(new ArrayList<>());
            } else {
                page.setData(input.getData());
            }
            return page;
        });
    }

    public LiveData<Response<Announs>> getAnnounsDetail(int id, Context context) {
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/chatAnnoun/announDetail")
                .setBody(new IdBody(id))
                .setDataType(new TypeToken<Response<Announs>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPost(options, context);
    }

    public LiveData<Response<List<UserMember>>> getGroupMembers(int businessId, int id, int pageNow, Context context) {
        // The body constructor takes the page size before the page number, so the arguments are
        // reordered here. Each request asks for up to 200 members.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/userGetGroupMembers")
                .setBody(new GroupMembersBody(businessId, id, 200, pageNow))
                .setDataType(new TypeToken<Response<List<UserMember>>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPost(options, context);
    }

    public LiveData<Response<Object>> receiveCoupon(int receChannel, int businessCouponId, Context context) {
        // Same endpoint and options as ChatCouponViewModel.receiveCoupon, but the body is built
        // from this class's own CouponReceBody.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/businessCoupon/userReceiveBusinessCoupon")
                .setBody(new CouponReceBody(receChannel, businessCouponId))
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(options, context);
    }

    /**
     * Carries the business id, group id and paging values for the member-list request. Its
     * constructor order is businessId, id, pageSize, pageNum.
     */
    public static class GroupMembersBody {
        private int businessId;
        private int id;
        private int pageSize;
        private int pageNum;

        public GroupMembersBody(int businessId, int id, int pageSize, int pageNum) {
            this.businessId = businessId;
            this.id = id;
            this.pageSize = pageSize;
            this.pageNum = pageNum;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * Announcement paging body. Its constructor order is chatId, pageNum, pageSize.
     */
    public static class ChatIdBody {
        private int chatId;
        private int pageNum;
        private int pageSize;

        public ChatIdBody(int chatId, int pageNum, int pageSize) {
            this.chatId = chatId;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Coupon-claim body with the receiving channel and the coupon id, and no accessors.
     */
    public static class CouponReceBody {
        private int receChannel;
        private int businessCouponId;

        public CouponReceBody(int receChannel, int businessCouponId) {
            this.receChannel = receChannel;
            this.businessCouponId = businessCouponId;
        }
    }

    /**
     * 获取GroupChat Conversation List
     *
     * @return
     */
    public LiveData<List<Conversation>> getGroupConversation() {
        // Delegates to JMessageReceiver. getGroupConvLiveData below reads a different LiveData
        // from the same singleton.
        return JMessageReceiver.getInstance().getConversationList();
    }

    public LiveData<List<Conversation>> getGroupConvLiveData() {
        return JMessageReceiver.getInstance().getConvLiveData();
    }

    public LiveData<Response<List<Group>>> getRecomandList(Context context) {
        // Location values are read from dataRepository when the call is made, so the request uses
        // whatever city, district and coordinates it holds at that moment.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/userGetQualityGroup")
                .setBody(new LocationBody(dataRepository.getCity(), dataRepository.getDistrict(), dataRepository.getLat(), dataRepository.getLon()))
                .setDataType(new TypeToken<Response<List<Group>>>() {
                }.getType())
                .build();
        return dataRepository.doPost(options, context);
    }

    public static class LocationBody {
        private String addrCity;
        private String addrDistrict;
        private String latitude;
        private String longitude;

        public LocationBody(String addrCity, String addrDistrict, String latitude, String longitude) {
            this.addrCity = addrCity;
            this.addrDistrict = addrDistrict;
            this.latitude = latitude;
            this.longitude = longitude;
        }

    }

    public LiveData<Response<Object>> joinGroup(Context context, int businessId, boolean showLoading) {
        // Reuses ChatCouponViewModel.BusinessIdBody with pageNum and pageSize of 0, so only
        // businessId comes from the caller. The showLoading argument decides whether a loading
        // indicator appears.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/userJoinGroup")
                .setBody(new ChatCouponViewModel.BusinessIdBody(0, 0, businessId))
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(showLoading)
                .build();
        return dataRepository.doPost(options, context);
    }

    /**
     * 修改群内昵称的请求体
     */
    public static class UpdateNameChatIdBody implements Parcelable {
        /**
         * The three fields are sent as the nickname request body and also carried between Android
         * components through Parcel.
         */
        private String updateName;
        private long gId;
        private String chatId;

        public String getUpdateName() {
            return updateName;
        }

        public void setUpdateName(String updateName) {
            this.updateName = updateName;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public UpdateNameChatIdBody(String updateName, String chatId, long gId) {
            this.updateName = updateName;
            this.chatId = chatId;
            this.gId = gId;
        }

        /**
         * A no-argument constructor leaves every field at null or 0 until the setters fill them.
         */
        public UpdateNameChatIdBody() {
        }

        public long getgId() {
            return gId;
        }

        public void setgId(long gId) {
            this.gId = gId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order updateName, gId, chatId must match the read order in the Parcel
            // constructor below. If the two orders differ, values are read into the wrong fields
            // or the read fails.
            dest.writeString(this.updateName);
            dest.writeLong(this.gId);
            dest.writeString(this.chatId);
        }

        protected UpdateNameChatIdBody(Parcel in) {
            this.updateName = in.readString();
            this.gId = in.readLong();
            this.chatId = in.readString();
        }

        /**
         * Android uses this CREATOR to rebuild instances from a Parcel, delegating to the
         * protected Parcel constructor.
         */
        public static final Creator<UpdateNameChatIdBody> CREATOR = new Creator<UpdateNameChatIdBody>() {
            @Override
            public UpdateNameChatIdBody createFromParcel(Parcel source) {
                return new UpdateNameChatIdBody(source);
            }

            @Override
            public UpdateNameChatIdBody[] newArray(int size) {
                return new UpdateNameChatIdBody[size];
            }
        };
    }

    public LiveData<Response<Object>> editUserGroupNickname(Context context, UpdateNameChatIdBody nickName) {
        // The caller's object is sent unchanged, including gId alongside updateName and chatId,
        // and a loading indicator is shown.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/updateMyNameInGroup")
                .setBody(nickName)
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(options, context);
    }

    /**
     * 退出群聊
     * @param context
     * @param id
     * @return
     */
    public LiveData<Response<Object>> exitGroup(Context context, int id) {
        // Sends the group id in an IdBody and returns the raw Response through doPostResponse.
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/userBackGroup")
                .setBody(new IdBody(id))
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(options, context);
    }

    /**
     * 开启或关闭群会话提醒
     * 请求：Host值+ /groupChat/startRemind
     * 请求方式：post
     *
     * @param context
     * @param id           群会话id
     * @param remindStatus 提醒状态
     * @return
     */
    public LiveData<Response<Object>> switchBusDiscount(Context context, String id, String remindStatus) {
        // Both values are passed as strings under the keys "id" and "remindStatus". A capacity of
        // 2 fits exactly these entries.
        Map<String, String> map = new HashMap(2);
        map.put("id", id);
        map.put("remindStatus", remindStatus);
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/groupChat/startRemind")
                .setBody(map)
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(options, context);
    }

    /**
     * 删除群通知 {@link Announs}
     * 请求：Host值+ /chatAnnoun/delete
     * 请求方式：post
     *
     * @param context
     * @param id      群会话通知id
     * @return
     */
    public LiveData<Response<Object>> delChatNotice(Context context, String id) {
        // The body is a one-entry map with the notice id as a string under the key "id".
        Map<String, String> map = new HashMap(1);
        map.put("id", id);
        NetOptions options = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/chatAnnoun/delete")
                .setBody(map)
                .setDataType(new TypeToken<Response<Object>>() {
                }.getType())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(options, context);
    }

}
