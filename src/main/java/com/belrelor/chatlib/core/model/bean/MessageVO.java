/*
 * Wraps one JPush IM message as a list item whose view type is computed on demand from the
 * message's content kind plus its direction. Most getters read straight from the wrapped message
 * and its sender, so they throw if fromMessage was given null. An earlier message can be attached
 * to decide whether a timestamp is shown. A display-name override and a muted flag can be stored
 * alongside. Business checks compare app keys against two fixed keys.
 */
package com.belrelor.chatlib.core.model.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.utils.ChatDateUtils;
import com.belrelor.chatlib.core.utils.Constant;
import com.belrelor.common.helper.GsonHelper;

import java.io.File;
import java.util.Map;

public class MessageVO implements MultiItemEntity {
    /**
     * Direction codes are added to a content code in getType. They fit in the lowest bit because
     * every content code below is even.
     */
    public final static int TYPE_SENDER = 0;
    public final static int TYPE_RECEIVER = 1;
    private int type;
    private String url;
    private Message originalMsg;
    /**
     * The message shown just before this one. Only isTimeVisible reads it, and null means this
     * message comes first.
     */
    private Message previousMsg;
    private Conversation conversation;
    private String userName; // 用户名称，
    private boolean isForbidden; // 是否被禁言

    /**
     * Content codes are distinct and even, so content plus direction never collides. For example,
     * a received image gives 4+1=5 and a sent coupon gives 8+0=8.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_ORDINARY = TYPE_TEXT;
    public static final int TYPE_MERCHANT = 2;
    public static final int TYPE_IMG = 4;
    public static final int TYPE_COUPON = 8;
    public static final int TYPE_SYS = 16;

    /**
     * Instances come only from fromMessage, which assigns originalMsg before anything else can
     * run.
     */
    private MessageVO() {
    }

    public static MessageVO fromMessage(Message message) {
        MessageVO messageVO = new MessageVO();
        messageVO.setOriginalMsg(message);
        return messageVO;
    }

    /**
     * 判断当前应用是否为商户app
     */
    public boolean isBusiness() {
        // Reads the key from ChatLib on every call, and a match with either of the two fixed keys
        // counts.
        return "YOUR_BUSINESS_JPUSH_APP_KEY_1".equals(ChatLib.getJpushKey()) || "YOUR_BUSINESS_JPUSH_APP_KEY_2".equals(ChatLib.getJpushKey());
    }

    /**
     * 根据消息结构组合 消息类型（0：文本消息 4：图片消息 8：优惠券 16：系统消息 ），消息方向（0：发送 1：接收）
     *
     * @return int
     */
    public int getType() {
        // Recomputed and stored on every call. For example, an incoming coupon text gives 8 + 1 =
        // 9.
        type = getVOContentType() + getVODirect();
        return type;
    }

    public boolean isFromBusinessApp() {
        // Checks the sender's app key rather than the running app's, against the same two keys as
        // isBusiness.
        return "YOUR_BUSINESS_JPUSH_APP_KEY_1".equals(originalMsg.getFromAppKey()) || "YOUR_BUSINESS_JPUSH_APP_KEY_2".equals(originalMsg.getFromAppKey());
    }

    private int getVODirect() {
        // Only send maps to the sender code. Every other direction counts as received.
        switch (originalMsg.getDirect()) {
            case send:
                return TYPE_SENDER;
            default:
                return TYPE_RECEIVER;
        }
    }

    private int getVOContentType() {
        switch (originalMsg.getContentType()) {
            case image:
                return TYPE_IMG;
            case text:
                // Text with no string extras is plain text. When extras exist, only a mesType of
                // "1" marks a coupon, and any other value stays text.
                if (originalMsg.getContent().getStringExtras().isEmpty())
                    return TYPE_TEXT;
                if ("1".equals(originalMsg.getContent().getStringExtras().get("mesType"))) {
                    return TYPE_COUPON;
                } else return TYPE_TEXT;

            // Every content type other than image and text, such as event notifications, is
            // treated as a system message.
            default:
                return TYPE_SYS;
        }
    }

    public Coupon getCoupon() {
        // The coupon payload is JSON text in the mesBody extra, parsed with the shared default
        // Gson. It only makes sense when getVOContentType returned the coupon code.
        String mesBody = originalMsg.getContent().getStringExtras().get("mesBody");
        return GsonHelper.generateDefaultGson().fromJson(mesBody, new TypeToken<Coupon>() {
        }.getType());
    }

    public String getContent() {
        String contentText = "";
        // Only text content yields its own text. Every other type yields a fixed placeholder
        // string.
        switch (originalMsg.getContentType()) {
            case text:
                contentText = ((TextContent) originalMsg.getContent()).getText();
                break;
            default:
                contentText = "未知类型消息";
        }
        return contentText;
    }

    public String getSysContentText(Map<String, String> extra) {
        String contentText = "";
        // The cast assumes an event notification, which getType classes as system. Any other
        // content class throws ClassCastException here.
        EventNotificationContent content = (EventNotificationContent) originalMsg.getContent();
        contentText = content.getEventText();
        // Member events get fixed labels, group_info_updated keeps the SDK's own event text, and
        // any other event type gets a generic label.
        EventNotificationContent.EventNotificationType type = content.getEventNotificationType();
        switch (type) {
            case group_member_added:
                contentText = "用户加入群聊";
                break;
            case group_member_exit:
                contentText = "用户退出群聊";
                break;
            case group_member_removed:
                contentText = "用户被移除";
                break;
            case group_member_keep_silence:
                contentText = "用户被禁言";
                break;
            case group_member_keep_silence_cancel:
                contentText = "用户禁言被取消";
                break;
            case group_info_updated:
                break;
            default:
                contentText = "系统消息";
        }
        return contentText;
    }

    public String getUserName() {
        // A non-empty name that was set explicitly wins. A null or empty name falls back to the
        // sender's display name.
        return TextUtils.isEmpty(userName) ? originalMsg.getFromUser().getDisplayName() : userName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return getType();
    }

    public String getUrl() {
        // The icon comes from the sender's user extras. A missing value, or one not starting with
        // http, becomes an empty string, so callers never get null.
        String icon = originalMsg.getFromUser().getExtra("icon");
        if (icon == null)
            return "";
        if (!icon.startsWith("http")) {
            return "";
        }
        return icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Message getOriginalMsg() {
        return originalMsg;
    }

    private void setOriginalMsg(Message originalMsg) {
        this.originalMsg = originalMsg;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getTime() {
        return ChatDateUtils.getTimeString(originalMsg.getCreateTime());
    }

    public boolean isTimeVisible() {
        // The timestamp shows for the first message, or when more than 3 * 60 * 1000 = 180000 ms
        // have passed since the previous one. Messages exactly three minutes apart keep it hidden.
        return previousMsg == null ? true : originalMsg.getCreateTime() - previousMsg.getCreateTime() > 3 * 60 * 1000;
    }

    public Message getPreviousMsg() {
        return previousMsg;
    }

    public void setPreviousMsg(Message previousMsg) {
        this.previousMsg = previousMsg;
    }

    public File getAvatarFile() {
        return originalMsg.getFromUser().getAvatarFile();
    }

    public ObservableField<Bitmap> getAvatarBitmap() {
        // The field is returned empty at once and filled later by the SDK callback. A non-zero
        // response code leaves it empty. Each call starts a new fetch and returns a new field.
        ObservableField<Bitmap> bitmapObservable = new ObservableField<>();
        originalMsg.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                if (responseCode == 0)
                    bitmapObservable.set(avatarBitmap);
            }
        });
        return bitmapObservable;
    }

    public File getLocalThumbnail() {
        if (originalMsg.getContentType() == ContentType.image) {
            // A non-image message and a missing local thumbnail path both produce File(""), never
            // null, so callers must check whether the file exists.
            File thumbnailFile = ((ImageContent) originalMsg.getContent()).getLocalThumbnailPath() == null
                    ? new File("")
                    : new File(((ImageContent) originalMsg.getContent()).getLocalThumbnailPath());
            return thumbnailFile;
        } else {
            return new File("");
        }

    }

    public int getAvatraDrawableRes() {
        // The icon extra is used as the key into Constant.avatarMap. An unknown or absent key
        // falls back to the default mipmap touxiang_img_00.
        String url = originalMsg.getFromUser().getExtra("icon");
        Integer avatarRes = Constant.avatarMap.get(url);
        return avatarRes == null ? R.mipmap.touxiang_img_00 : avatarRes;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }
}
