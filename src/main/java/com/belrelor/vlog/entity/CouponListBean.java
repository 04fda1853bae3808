/*
 * Holds one venue-wide card coupon as listed by the server, with counters and int flags such as
 * sellNum, isOffline, isDelete and isUse, and passes it between Android components as a
 * Parcelable. Many field names match those of Coupon, but this class carries no fullRule,
 * couponName or isThhold. The merchant appears twice: as the id bmsBusinessId and as a nested
 * Business record. Serialization is positional, so writeToParcel and the Parcel constructor must
 * name the same fields in the same order, reading a long for each long written and an int for each
 * int.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 全场卡券bean
 */
public class CouponListBean implements Parcelable {

    private long newTime;
    private long updateTime;
    private int isDelete;
    private long id; //卡券id
    private int type;
    private int payType;
    private String payContent;
    private String useWeek;
    private long startTime;
    private long endTime;
    private String useTime;
    private int useScope;
    private int holidaysUseStatus;
    private int isShareOther;
    private String prodFreeServices;
    private int useNum;
    /**
     * Merchant id, kept apart from bmsBusiness. Nothing here keeps the two in step, so setting one
     * leaves the other unchanged.
     */
    private long bmsBusinessId;
    private int sellNum;
    private int isOffline;
    /**
     * Kept independent of useWeek. No code here derives one from the other, so each must be set on
     * its own.
     */
    private String useWeekDisplay;
    private Business bmsBusiness;
    private int isUse;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayContent() {
        return payContent;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    public String getUseWeek() {
        return useWeek;
    }

    public void setUseWeek(String useWeek) {
        this.useWeek = useWeek;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public int getHolidaysUseStatus() {
        return holidaysUseStatus;
    }

    public void setHolidaysUseStatus(int holidaysUseStatus) {
        this.holidaysUseStatus = holidaysUseStatus;
    }

    public int getIsShareOther() {
        return isShareOther;
    }

    public void setIsShareOther(int isShareOther) {
        this.isShareOther = isShareOther;
    }

    public String getProdFreeServices() {
        return prodFreeServices;
    }

    public void setProdFreeServices(String prodFreeServices) {
        this.prodFreeServices = prodFreeServices;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public long getBmsBusinessId() {
        return bmsBusinessId;
    }

    public void setBmsBusinessId(long bmsBusinessId) {
        this.bmsBusinessId = bmsBusinessId;
    }

    public int getSellNum() {
        return sellNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public String getUseWeekDisplay() {
        return useWeekDisplay;
    }

    public void setUseWeekDisplay(String useWeekDisplay) {
        this.useWeekDisplay = useWeekDisplay;
    }

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format for the class. The Parcel constructor reads the same 22 fields
     * in the same sequence, so any change here needs the matching change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isDelete);
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.payType);
        // writeString accepts null and readString returns null for it, so null strings round-trip
        // as null rather than as empty strings.
        dest.writeString(this.payContent);
        dest.writeString(this.useWeek);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.useTime);
        dest.writeInt(this.useScope);
        dest.writeInt(this.holidaysUseStatus);
        dest.writeInt(this.isShareOther);
        dest.writeString(this.prodFreeServices);
        dest.writeInt(this.useNum);
        dest.writeLong(this.bmsBusinessId);
        dest.writeInt(this.sellNum);
        dest.writeInt(this.isOffline);
        dest.writeString(this.useWeekDisplay);
        // Writes the nested merchant with its class name so readParcelable can rebuild it. A null
        // bmsBusiness is written as a marker and read back as null.
        dest.writeParcelable(this.bmsBusiness, flags);
        dest.writeInt(this.isUse);
    }

    /**
     * Leaves numbers at 0 and references at null, so an unset bmsBusiness stays null rather than
     * becoming an empty Business.
     */
    public CouponListBean() {
    }

    /**
     * Mirror of writeToParcel. If one changes without the other, later reads pick up the wrong
     * bytes; for example, an int read where a long was written offsets every field after it.
     */
    protected CouponListBean(Parcel in) {
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.isDelete = in.readInt();
        this.id = in.readLong();
        this.type = in.readInt();
        this.payType = in.readInt();
        this.payContent = in.readString();
        this.useWeek = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.useTime = in.readString();
        this.useScope = in.readInt();
        this.holidaysUseStatus = in.readInt();
        this.isShareOther = in.readInt();
        this.prodFreeServices = in.readString();
        this.useNum = in.readInt();
        this.bmsBusinessId = in.readLong();
        this.sellNum = in.readInt();
        this.isOffline = in.readInt();
        this.useWeekDisplay = in.readString();
        // Business's class loader lets the framework instantiate the nested type even when the
        // Parcel comes from another component.
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        this.isUse = in.readInt();
    }

    /**
     * The Android Parcelable contract looks up this static field to rebuild instances and typed
     * arrays.
     */
    public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel source) {
            return new CouponListBean(source);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return new CouponListBean[size];
        }
    };
}
