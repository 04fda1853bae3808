/*
 * Parcelable description of a coupon rule: pay type and content, usable weekdays and times, a
 * start and end time, scope and limits, a rule text, a name and the issuing business. Most members
 * are plain accessors; the one with logic is getBmsBusiness, which uses fullType to decide whether
 * the stored business or a fixed placeholder business is returned. writeToParcel and the Parcel
 * constructor move all nineteen fields in one fixed order, and CREATOR ties that constructor to
 * the Android Parcel machinery.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家卡券活动
 */

public class RuleCoupon implements Parcelable {

    private long id;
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
    private long newTime;
    private Business bmsBusiness;
    private String fullRule;
    private String couponName;
    private long businessId;
    private int isThhold;

    /**
     * Selects which business getBmsBusiness reports; it is compared only against TYPE_SHOP, and
     * since an int field starts at 0, a freshly built coupon counts as TYPE_SHOP.
     */
    private int fullType;

    public int getFullType() {
        return fullType;
    }

    public void setFullType(int fullType) {
        this.fullType = fullType;
    }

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

    /**
     * Returns the stored bmsBusiness only when fullType equals TYPE_SHOP (0); for any other value,
     * such as TYPE_PINGTAI (1) or 7, it returns a new Business whose vendor name is a fixed label,
     * ignoring the stored one. The placeholder is built on every call, even when it is discarded,
     * and each call returns a distinct object, so callers should not compare results by identity
     * or expect edits to it to persist. With fullType 0 the result is null if no business was set.
     */
    public Business getBmsBusiness() {
        Business business = new Business();
        business.setVendorName("示例平台");
        return fullType==TYPE_SHOP?bmsBusiness:business;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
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

    @Override
    public int describeContents() {
        return 0;
    }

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
        // The nested business is written via its own Parcelable code; a null reference is written
        // as a null marker and comes back as null.
        dest.writeParcelable(this.bmsBusiness, flags);
        dest.writeString(this.fullRule);
        dest.writeString(this.couponName);
        dest.writeLong(this.businessId);
        dest.writeInt(this.isThhold);
        dest.writeInt(this.fullType);
    }

    public RuleCoupon() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering a field in one method without the other shifts every later value.
     */
    protected RuleCoupon(Parcel in) {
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
        // Business's class loader is passed so the nested Parcelable can be resolved when the
        // parcel is read.
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        this.fullRule = in.readString();
        this.couponName = in.readString();
        this.businessId = in.readLong();
        this.isThhold = in.readInt();
        this.fullType = in.readInt();
    }

    public static final Parcelable.Creator<RuleCoupon> CREATOR = new Parcelable.Creator<RuleCoupon>() {
        @Override
        public RuleCoupon createFromParcel(Parcel source) {
            return new RuleCoupon(source);
        }

        @Override
        public RuleCoupon[] newArray(int size) {
            return new RuleCoupon[size];
        }
    };

    /**
     * Only TYPE_SHOP is tested in this class; TYPE_PINGTAI is one of the values that sends
     * getBmsBusiness to the placeholder business.
     */
    public final static int TYPE_SHOP = 0;
    public final static int TYPE_PINGTAI = 1;
}
