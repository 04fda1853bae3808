/*
 * Parcelable record of one group-chat member, holding ids, a role, an in-group name, a timestamp,
 * several integer settings and an avatar reference. All state is plain fields with getters and
 * setters, and the only logic is avatar resolution and parceling. Writing and reading list the
 * fields in one fixed order. CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.belrelor.chatlib.core.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.chatlib.core.utils.Constant;

public class UserMember implements Parcelable {
    private int id;
    private int businessId; // 群主商家id
    private int userId; // 用户（商家员工）id
    private int roleId; // 商家员工的角色
    private int chatId; // 大群商家id
    private String nameInGroupChat; //  群内名称
    private long newTime;
    private int isTop; // 是否置顶
    private int isStartRemind;
    private String headImg;
    private int isManager;

    /**
     * Role labels kept as plain static strings. Nothing in this class reads them.
     */
    public static String HEAD = "店长";
    public static String MANAGER = "店员";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getNameInGroupChat() {
        return nameInGroupChat;
    }

    public void setNameInGroupChat(String nameInGroupChat) {
        this.nameInGroupChat = nameInGroupChat;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsStartRemind() {
        return isStartRemind;
    }

    public void setIsStartRemind(int isStartRemind) {
        this.isStartRemind = isStartRemind;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    /**
     * Returns an Integer resource id when headImg is a key in Constant.avatarMap, and otherwise
     * headImg itself. The result can be an Integer, a String or null, and callers must handle
     * each.
     */
    public Object getAvatraDrawableRes() {
        Integer avatarRes = Constant.avatarMap.get(headImg);
        return avatarRes == null ? headImg : avatarRes;
    }

    public UserMember() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the wire format: five ints, a string, a long, two ints, a string, an int.
        // The Parcel constructor must read in exactly this order. Any new field must go at the
        // same position in both methods, or every later field is misread.
        parcel.writeInt(this.id);
        parcel.writeInt(this.businessId);
        parcel.writeInt(this.userId);
        parcel.writeInt(this.roleId);
        parcel.writeInt(this.chatId);
        parcel.writeString(this.nameInGroupChat);
        parcel.writeLong(this.newTime);
        parcel.writeInt(this.isTop);
        parcel.writeInt(this.isStartRemind);
        parcel.writeString(this.headImg);
        parcel.writeInt(this.isManager);
    }

    /**
     * Reads are positional, so this sequence must match writeToParcel field for field.
     */
    protected UserMember(Parcel parcel) {
        this.id = parcel.readInt();
        this.businessId = parcel.readInt();
        this.userId = parcel.readInt();
        this.roleId = parcel.readInt();
        this.chatId = parcel.readInt();
        this.nameInGroupChat = parcel.readString();
        this.newTime = parcel.readLong();
        this.isTop = parcel.readInt();
        this.isStartRemind = parcel.readInt();
        this.headImg = parcel.readString();
        this.isManager = parcel.readInt();
    }

    /**
     * Zero signals that the parcel holds no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel. newArray
     * returns an array filled with nulls.
     */
    public static final Creator<UserMember> CREATOR = new Creator<UserMember>() {
        @Override
        public UserMember createFromParcel(Parcel source) {
            return new UserMember(source);
        }

        @Override
        public UserMember[] newArray(int size) {
            return new UserMember[size];
        }
    };
}
