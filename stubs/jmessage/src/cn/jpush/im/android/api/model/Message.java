// Stand-in for the JMessage SDK's Message: one message of a conversation, sent or received.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final int id;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    private final UserInfo fromUser;
    final Conversation conversation;
    volatile MessageStatus status;
    BasicCallback onSendComplete;
    ProgressUpdateCallback onDownloadProgress;

    Message(int id, Conversation conversation, MessageContent content, MessageDirect direct,
            MessageStatus status, long createTime, UserInfo fromUser) {
        this.id = id;
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.status = status;
        this.createTime = createTime;
        this.fromUser = fromUser;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromUser.getAppKey();
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public synchronized void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    /** Received copies are complete at once (they share the sender's file), so this never fires. */
    public synchronized void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        onDownloadProgress = callback;
    }
}
