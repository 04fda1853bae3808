/*
 * Wraps a JMessage Conversation for display in a list. fromConversation copies the avatar file and
 * title, takes the group ID when the target is a group, and keeps the original conversation for
 * later use. The latest message, time text and avatar URL are AndroidX ObservableField holders
 * that exist from construction, so data-bound views update when other code calls set on them. The
 * top flag and the content are left for callers to fill in.
 */
package com.belrelor.chatlib.core.model.bean;

import androidx.databinding.ObservableField;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import java.io.File;

public class ConversationVO {
    /**
     * Kept so callers can reach the underlying conversation behind this display object.
     */
    private Conversation orignalConv ;
    /**
     * Created with the object, so the getters never return null and bindings can attach before any
     * value is set.
     */
    private ObservableField<String> latestMsg =new ObservableField<>();
    private ObservableField<String> latestTimeStr = new ObservableField<>();
    private ObservableField<String> avatarUrl = new ObservableField<>();
    private File avatarFile;
    private long id;
    private  String name;
    private String content;
    /**
     * fromConversation never sets this, so it stays false until setUp is called.
     */
    private boolean isUp;

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    /**
     * Fills only the avatar file, name, group ID and original conversation; content, isUp and the
     * three observable holders keep their initial state.
     */
    public static ConversationVO fromConversation(Conversation conv) {
        ConversationVO vo = new ConversationVO();
        vo.setAvatarFile(conv.getAvatarFile());
        vo.setName(conv.getTitle());
        // instanceof is also false for a null target, so for single chats or a missing target the
        // id keeps its default of 0.
        if (conv.getTargetInfo() instanceof GroupInfo) {
            GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
            vo.setId(groupInfo.getGroupID());
        }
        vo.setOrignalConv(conv);
        return vo;
    }
    public Conversation getOrignalConv() {
        return orignalConv;
    }

    public void setOrignalConv(Conversation orignalConv) {
        this.orignalConv = orignalConv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ObservableField<String> getLatestMsg() {
        return latestMsg;
    }

    public ObservableField<String> getLatestTimeStr() {
        return latestTimeStr;
    }

    public ObservableField<String> getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Swaps in a different holder instead of setting a value on the current one, so later
     * getAvatarUrl calls return the new object.
     */
    public void setAvatarUrl(ObservableField<String> avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
