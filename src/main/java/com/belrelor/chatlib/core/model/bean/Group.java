/*
 * Carries a chat group's details, members and announcements between Android components as a
 * Parcelable. It also holds three observable fields that bound views can watch for the latest
 * message and time text. writeToParcel writes every field in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The two lists use
 * their element types' own CREATORs, while the observable fields go through Java serialization.
 * Member counts are shown two ways: one from the stored groupNum and one from the size of the
 * loaded member list.
 */
package com.belrelor.chatlib.core.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import java.util.List;

public class Group implements Parcelable {
    private long newTime;
    private long updateTime;
    private int isDelete;
    private int id;
    private int businessId;
    private String groupImg;
    private String groupName;
    private String groupIntroduce;
    private int groupNum;
    private String gid;
    private Business bmsBusiness;
    private List<UserMember> userMember;
    private List<Announs> bmsChatAnnouns;

    /**
     * Uses the stored groupNum, which can differ from getMemberNum's count of loaded members; 12
     * gives "12人".
     */
    public String getGroupNumChatDetail(){
        return groupNum+"人";
    }
    /**
     * Initialised here so a Group built with the no-argument constructor starts with non-null
     * holders; the Parcel constructor replaces them with deserialized copies.
     */
    private ObservableField<String> latestMsg = new ObservableField<>();
    private ObservableField<String> latestTimeStr = new ObservableField<>();
    private ObservableField<String> latestFullMsg = new ObservableField<>();

    /**
     * With no setter, this holder stays the one created here or read from a Parcel, and changes go
     * through its own set method.
     */
    public ObservableField<String> getLatestFullMsg() {
        return latestFullMsg;
    }

    /**
     * Shows the same groupNum count as getGroupNumChatDetail, wrapped in full-width parentheses,
     * e.g. "（12人）".
     */
    public String getFormatGroupNum(){
        return "（"+groupNum+"人）";
    }
    public Group() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected Group(Parcel in) {
        newTime = in.readLong();
        updateTime = in.readLong();
        isDelete = in.readInt();
        id = in.readInt();
        businessId = in.readInt();
        groupImg = in.readString();
        groupName = in.readString();
        groupIntroduce = in.readString();
        groupNum = in.readInt();
        gid = in.readString();
        bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        userMember = in.createTypedArrayList(UserMember.CREATOR);
        bmsChatAnnouns = in.createTypedArrayList(Announs.CREATOR);
        // The casts are unchecked and succeed because writeToParcel wrote ObservableField
        // instances into these slots.
        latestMsg = (ObservableField<String>) in.readSerializable();
        latestTimeStr = (ObservableField<String>) in.readSerializable();
        latestFullMsg = (ObservableField<String>) in.readSerializable();
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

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

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    public List<UserMember> getUserMember() {
        return userMember;
    }

    public void setUserMember(List<UserMember> userMember) {
        this.userMember = userMember;
    }

    public List<Announs> getBmsChatAnnouns() {
        return bmsChatAnnouns;
    }

    public void setBmsChatAnnouns(List<Announs> bmsChatAnnouns) {
        this.bmsChatAnnouns = bmsChatAnnouns;
    }

    /**
     * Counts the loaded member list rather than using groupNum; a null list shows "0人".
     */
    public String getMemberNum() {
        return getUserMember() != null ? getUserMember().size() + "人" : "0人";
    }

    public ObservableField<String> getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(ObservableField<String> latestMsg) {
        this.latestMsg = latestMsg;
    }

    public ObservableField<String> getLatestTimeStr() {
        return latestTimeStr;
    }

    public void setLatestTimeStr(ObservableField<String> latestTimeStr) {
        this.latestTimeStr = latestTimeStr;
    }

    /**
     * Looks only at the first member entry: true when its isStartRemind value is exactly 1, and
     * false for a null or empty list.
     */
    public boolean isStartRemind(){
        return getUserMember()!=null&&getUserMember().size()>0&&getUserMember().get(0).getIsStartRemind()==1;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the Parcel layout that the Parcel constructor reads back.
        dest.writeLong(newTime);
        dest.writeLong(updateTime);
        dest.writeInt(isDelete);
        dest.writeInt(id);
        dest.writeInt(businessId);
        dest.writeString(groupImg);
        dest.writeString(groupName);
        dest.writeString(groupIntroduce);
        dest.writeInt(groupNum);
        dest.writeString(gid);
        dest.writeParcelable(bmsBusiness, flags);
        dest.writeTypedList(userMember);
        dest.writeTypedList(bmsChatAnnouns);
        // ObservableField instances travel through Java serialization rather than Parcel
        // primitives, matching readSerializable on the read side.
        dest.writeSerializable(latestMsg);
        dest.writeSerializable(latestTimeStr);
        dest.writeSerializable(latestFullMsg);
    }
}
