/*
 * Holds one group-buy use record with the same kinds of fields as GroupBuyOrder plus an isRefund
 * flag, and moves it across an Android Parcel. writeToParcel writes every field in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must always be
 * changed together. The nested Order travels inside the same parcel through its own Parcelable
 * code. CREATOR lets Android rebuild instances and arrays. The getters and setters only store and
 * return values, with no checks.
 */
package com.belrelor.vlog.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBuyUse implements Parcelable {

    private int id;
    private int orderId;
    private int userId;
    private int groupBuyId;
    private String groupBuyCode;
    private double groupBuyPrice;
    private double gbuyActualConsum;
    private double onceShopMoney;
    private double settleMoney;
    private double discountMoney;
    private int status;
    private long commitTime;
    /**
     * isRefund is an int flag with no values defined here; it reads 0 until set.
     */
    private int isRefund;
    private long auditTime;
    private long approvedTime;
    private long acceptTime;
    private long refundTime;
    private long newTime;
    private long useTime;
    private int useWay;
    private int useManRole;
    /**
     * useManId is a long here, sent with writeLong and readLong; changing its type means changing
     * both calls, or every field after it is misread.
     */
    private long useManId;
    /**
     * Order must implement Parcelable for the writeParcelable call below to compile; the field is
     * null until set.
     */
    private Order bmsDxOrder;
    private String nickName;
    private int alreadyCancelNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(int groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public String getGroupBuyCode() {
        return groupBuyCode;
    }

    public void setGroupBuyCode(String groupBuyCode) {
        this.groupBuyCode = groupBuyCode;
    }

    public double getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(double groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public double getGbuyActualConsum() {
        return gbuyActualConsum;
    }

    public void setGbuyActualConsum(double gbuyActualConsum) {
        this.gbuyActualConsum = gbuyActualConsum;
    }

    public double getOnceShopMoney() {
        return onceShopMoney;
    }

    public void setOnceShopMoney(double onceShopMoney) {
        this.onceShopMoney = onceShopMoney;
    }

    public double getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(double settleMoney) {
        this.settleMoney = settleMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public long getApprovedTime() {
        return approvedTime;
    }

    public void setApprovedTime(long approvedTime) {
        this.approvedTime = approvedTime;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public int getUseManRole() {
        return useManRole;
    }

    public void setUseManRole(int useManRole) {
        this.useManRole = useManRole;
    }

    public long getUseManId() {
        return useManId;
    }

    public void setUseManId(long useManId) {
        this.useManId = useManId;
    }

    public Order getBmsDxOrder() {
        return bmsDxOrder;
    }

    public void setBmsDxOrder(Order bmsDxOrder) {
        this.bmsDxOrder = bmsDxOrder;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAlreadyCancelNum() {
        return alreadyCancelNum;
    }

    public void setAlreadyCancelNum(int alreadyCancelNum) {
        this.alreadyCancelNum = alreadyCancelNum;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor; a
        // mismatch of order or type, such as writeLong against readInt, silently shifts every
        // field after it.
        dest.writeInt(this.id);
        dest.writeInt(this.orderId);
        dest.writeInt(this.userId);
        dest.writeInt(this.groupBuyId);
        dest.writeString(this.groupBuyCode);
        dest.writeDouble(this.groupBuyPrice);
        dest.writeDouble(this.gbuyActualConsum);
        dest.writeDouble(this.onceShopMoney);
        dest.writeDouble(this.settleMoney);
        dest.writeDouble(this.discountMoney);
        dest.writeInt(this.status);
        dest.writeLong(this.commitTime);
        dest.writeInt(this.isRefund);
        dest.writeLong(this.auditTime);
        dest.writeLong(this.approvedTime);
        dest.writeLong(this.acceptTime);
        dest.writeLong(this.refundTime);
        dest.writeLong(this.newTime);
        dest.writeLong(this.useTime);
        dest.writeInt(this.useWay);
        dest.writeInt(this.useManRole);
        dest.writeLong(this.useManId);
        // writeParcelable records the object's class name before its contents and writes a null
        // marker when bmsDxOrder is null, so the reading side gets null back; flags are passed on
        // unchanged.
        dest.writeParcelable(this.bmsDxOrder, flags);
        dest.writeString(this.nickName);
        dest.writeInt(this.alreadyCancelNum);
    }

    /**
     * Leaves all fields at 0 or null, for building records through setters.
     */
    public GroupBuyUse() {
    }

    protected GroupBuyUse(Parcel in) {
        this.id = in.readInt();
        this.orderId = in.readInt();
        this.userId = in.readInt();
        this.groupBuyId = in.readInt();
        this.groupBuyCode = in.readString();
        this.groupBuyPrice = in.readDouble();
        this.gbuyActualConsum = in.readDouble();
        this.onceShopMoney = in.readDouble();
        this.settleMoney = in.readDouble();
        this.discountMoney = in.readDouble();
        this.status = in.readInt();
        this.commitTime = in.readLong();
        this.isRefund = in.readInt();
        this.auditTime = in.readLong();
        this.approvedTime = in.readLong();
        this.acceptTime = in.readLong();
        this.refundTime = in.readLong();
        this.newTime = in.readLong();
        this.useTime = in.readLong();
        this.useWay = in.readInt();
        this.useManRole = in.readInt();
        this.useManId = in.readLong();
        // The Order class loader lets readParcelable resolve the class name stored in the parcel
        // to Order's CREATOR; if no loader can find it, the read fails with an exception.
        this.bmsDxOrder = in.readParcelable(Order.class.getClassLoader());
        this.nickName = in.readString();
        this.alreadyCancelNum = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to turn parcel data back into GroupBuyUse
     * objects and to allocate arrays of them.
     */
    public static final Creator<GroupBuyUse> CREATOR = new Creator<GroupBuyUse>() {
        @Override
        public GroupBuyUse createFromParcel(Parcel source) {
            return new GroupBuyUse(source);
        }

        @Override
        public GroupBuyUse[] newArray(int size) {
            return new GroupBuyUse[size];
        }
    };
}
