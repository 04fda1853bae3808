package com.belrelor.chatlib.core.view.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.blankj.utilcode.util.SpanUtils;
import com.belrelor.chatlib.base.utils.ChatDateUtils;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.core.model.bean.ConversationVO;
import com.belrelor.chatlib.core.model.bean.MessageEventVO;
import com.belrelor.chatlib.core.model.bean.MessageVO;
import com.belrelor.chatlib.core.utils.JMessageReceiver;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ItemChatBinding;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Conversation list rows, each with the group avatar, the latest message (with a red "new coupon"
 * prefix when an unread coupon exists) and an unread badge.
 */
public class ChatListAdapter extends BaseBindingAdapter<ConversationVO> {
    private final ChatViewModel chatViewModel;
    private final LifecycleOwner lifecycleOwner;

    public ChatListAdapter(int layout, ChatViewModel chatViewModel, LifecycleOwner lifecycleOwner) {
        super(layout);
        this.chatViewModel = chatViewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(BaseBindingViewHolder holder, ConversationVO item) {
        ItemChatBinding binding = (ItemChatBinding) holder.getBinding();
        binding.setData(item);
        Conversation groupConv = item.getOrignalConv();
        // The target info is cast to GroupInfo, so every conversation in this list must be a group
        // conversation.
        String groupDescription = ((GroupInfo) groupConv.getTargetInfo()).getGroupDescription();
        // The avatar URL is the description text before the first "?": "a.png?x" gives "a.png".
        // With no "?" the end index is 0 and the URL is empty.
        int stringEnd = (groupDescription.contains("?")) ? groupDescription.indexOf("?") : 0;
        item.getAvatarUrl().set(groupDescription.substring(0, stringEnd));
        setupUnReadCoupon(groupConv.getLatestMessage(), item, binding.tvLatestMsg);
        observerMsgReceive(item, binding.tvLatestMsg);
        int unReadCount = groupConv.getUnReadMsgCnt();
        if (item.isUp()) {
            binding.cvParent.setCardBackgroundColor(Color.parseColor("#e8e8e8"));
        } else {
            binding.cvParent.setCardBackgroundColor(Color.WHITE);
        }
        QBadgeView badge = null;
        try {
            // A recycled row may already hold a badge at this position. If the lookup or cast
            // fails, the exception is swallowed, badge stays null and a new one is created below.
            badge = (QBadgeView) ((ViewGroup) binding.consLayout.getChildAt(1)).getChildAt(1);
            badge.setBadgeNumber(unReadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (badge == null) {
            // Created only when no existing badge was found, and it takes the same unread count.
            badge = new QBadgeView(mContext);
            badge.bindTarget(binding.frameBadge)
                    .setBadgeNumber(unReadCount)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeBackgroundColor(Color.RED)
                    .setBadgeTextColor(Color.WHITE)
                    .setShowShadow(false);
        }
    }

    private void observerMsgReceive(final ConversationVO item, TextView textView) {
        JMessageReceiver.getInstance().getMessageEventVOLiveData().observe(lifecycleOwner, new Observer<MessageEventVO>() {
            @Override
            public void onChanged(MessageEventVO messageEventVO) {
                if (messageEventVO == null) return;
                Conversation conversation = messageEventVO.getConversation();
                Object targetInfo = conversation.getTargetInfo();
                if (!(targetInfo instanceof GroupInfo))
                    return;
                GroupInfo obj = (GroupInfo) item.getOrignalConv().getTargetInfo();
                // Only events for this row's group ID refresh it. Events from non-group
                // conversations are dropped above.
                if (((GroupInfo) targetInfo).getGroupID() == obj.getGroupID()) {
                    setupUnReadCoupon(messageEventVO.getMessageVO().getOriginalMsg(), item, textView);
                }
            }
        });
    }

    private void setupUnReadCoupon(Message latestMessage, ConversationVO item, TextView textView) {
        chatViewModel.getMsgVoList(item.getOrignalConv()).observe(lifecycleOwner, new Observer<List<MessageVO>>() {
            @Override
            public void onChanged(List<MessageVO> messageVOS) {
                // The last getUnReadMsgCnt() messages count as unread. For example, 10 messages
                // with 3 unread give indexes 7 to 9.
                List<MessageVO> subList = messageVOS.subList(messageVOS.size() - item.getOrignalConv().getUnReadMsgCnt(), messageVOS.size());
                boolean newCouponFlag = false;
                if (item.getOrignalConv().getUnReadMsgCnt() > 0) {
                    for (MessageVO s : subList) {
                        // 9：收到的优惠券消息
                        if (9 == s.getItemType()) {
                            newCouponFlag = true;
                        }
                    }
                }
                // The flag is true if any unread message is a received coupon.
                setupLatestMsgShow(item, latestMessage, newCouponFlag, textView);
            }
        });
    }

    private void setupLatestMsgShow(ConversationVO item, Message latestMessage, boolean newCouponFlag, TextView msgTv) {
        // With no latest message, the row's text and time are left as they were.
        if (null == latestMessage) return;
        String showMsg;
        switch (latestMessage.getContentType()) {
            case image:
                showMsg = "[图片]";
                break;
            case text:
                showMsg = ((TextContent) latestMessage.getContent()).getText();
                break;
            default:
                showMsg = "系统消息";
                break;
        }
        // Only the "【新券】" prefix is red. The same text is stored unstyled in latestMsg.
        SpanUtils.with(msgTv)
                .append(newCouponFlag ? "【新券】" : "").setForegroundColor(Color.RED)
                .append(showMsg)
                .create();
        item.getLatestMsg().set((newCouponFlag ? "【新券】" : "") + showMsg);
        item.getLatestTimeStr().set(ChatDateUtils.getTimeString(latestMessage.getCreateTime()));
    }
}
