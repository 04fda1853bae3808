// Stand-in for the JMessage SDK's Conversation: one user's view of a group chat: its messages
// and unread count, kept in memory by ImStore.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    private final GroupInfo group;
    final UserInfo owner;
    final List<Message> messages = new ArrayList<>();
    int unread;

    Conversation(UserInfo owner, GroupInfo group) {
        this.owner = owner;
        this.group = group;
    }

    /** Joins the group as the logged-in user and returns its conversation; null when logged out. */
    public static Conversation createGroupConversation(long groupId) {
        // Unlike the SDK, whose createGroupConversation only makes a local conversation and adds
        // no one to the group, this also makes the logged-in user a member and sends a join event
        // to every member.
        return ImStore.joinAsMe(groupId);
    }

    public ConversationType getType() {
        return ConversationType.group;
    }

    public Object getTargetInfo() {
        return group;
    }

    public String getTitle() {
        return group.getGroupName().isEmpty() ? String.valueOf(group.getGroupID()) : group.getGroupName();
    }

    public File getAvatarFile() {
        return null;
    }

    public List<Message> getAllMessage() {
        synchronized (ImStore.class) {
            return new ArrayList<>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (ImStore.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.class) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.class) {
            unread = 0;
            return true;
        }
    }

    public Message createSendTextMessage(String text) {
        return ImStore.create(this, new TextContent(text));
    }

    public Message createSendImageMessage(File image) throws FileNotFoundException {
        return ImStore.create(this, new ImageContent(image));
    }
}
