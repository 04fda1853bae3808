/*
 * Holds one venue-wide coupon record and passes it between Android components as a Parcelable.
 * Plain getters and setters carry the fields. writeToParcel and the Parcel constructor must handle
 * every field in the same order and with the same types, because a Parcel stores no field names.
 * The merchant record is nested as its own Parcelable. CouponType embeds this class and reads
 * isThhold and fullRule from it to compute rule values.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 全场券
 */
public class Coupon implements Parcelable {

    private long id; //券id
    private int payType; //券支付类型：0：0元;1：金额
    private String payContent; //券支付内容
    private String useWeek;
    private long startTime; // 起始时间
    private long endTime;  // 结束时间
    private String useTime;  // 使用时段
    private int useScope;  //使用通道：0：全部通道;1：仅现场使用
    private int holidaysUseStatus;  // 节假日可用状态：0：不可用;1：可用
    private int isShareOther;  //是否可转增： 0：不可转增  1：可转增
    private String prodFreeServices;  //	描述
    private int useNum;  //使用次数
    private long newTime;  //券时间
    private Business bmsBusiness;//商户资料
    private int fullType; //类型：0：直减券 1：必减券
    /**
     * CouponType splits this on "_" and parses segment 0 and segment 1 as ints, segment 1 being
     * the amount. For "100_20" that gives 100 and 20.
     */
    private String fullRule; //満足条件，前端自己解析
    private String couponName; //券名称
    private long businessId; //商户ID
    /**
     * CouponType.getRule0 reads this flag. Only the value 1 makes it parse the first segment of
     * fullRule; any other value yields 0 there.
     */
    private int isThhold;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    public int getFullType() {
        return fullType;
    }

    public void setFullType(int fullType) {
        this.fullType = fullType;
    }

    public String getFullRule() {
        return fullRule;
    }

    public void setFullRule(String fullRule) {
        this.fullRule = fullRule;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public int getIsThhold() {
        return isThhold;
    }

    public void setIsThhold(int isThhold) {
        this.isThhold = isThhold;
    }



    /**
     * Returns 0 because none of the fields written below is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor replays exactly. Adding, removing
     * or reordering a field here without the same change there shifts every later read and
     * corrupts the rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.payType);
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
        dest.writeLong(this.newTime);
        // Writes the nested merchant's class name and contents, or a null marker when bmsBusiness
        // is null, so a missing merchant comes back as null.
        dest.writeParcelable(this.bmsBusiness, flags);
        dest.writeInt(this.fullType);
        dest.writeString(this.fullRule);
        dest.writeString(this.couponName);
        dest.writeLong(this.businessId);
        dest.writeInt(this.isThhold);
    }

    /**
     * Leaves every number at 0 and every reference at null until setters fill them.
     */
    public Coupon() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. An int read where a long
     * was written would misalign every later field.
     */
    protected Coupon(Parcel in) {
        this.id = in.readLong();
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
        this.newTime = in.readLong();
        // Passing Business's class loader lets the nested Parcelable be instantiated even when the
        // default loader does not know app classes.
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        this.fullType = in.readInt();
        this.fullRule = in.readString();
        this.couponName = in.readString();
        this.businessId = in.readLong();
        this.isThhold = in.readInt();
    }

    /**
     * The Android Parcelable contract looks up this static field to rebuild coupons from a Parcel;
     * newArray backs reads of typed arrays.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
