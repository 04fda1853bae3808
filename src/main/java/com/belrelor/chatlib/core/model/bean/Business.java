/*
 * Holds one business record (name, address, coordinates, images, hours, phone, flags and a Video
 * list) that moves between Android components as a Parcelable. It also acts as a row in a
 * multi-type RecyclerView adapter through MultiItemEntity. The Parcel constructor reads its fields
 * in the same order writeToParcel writes them, and the Video list uses Video.CREATOR for its
 * elements. itemType lives beside the data for the adapter's use and is not part of the parcel.
 * clear resets only the identity, label and location fields.
 */
package com.belrelor.chatlib.core.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Business implements Parcelable ,MultiItemEntity{
    /**
     * Item type values. TYPE_ITEM equals the default itemType of 0, so a record never given a type
     * counts as a normal item.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_RECOMMEND_DIVIDER = 23;

    private long id;
    private String vendorName;
    /**
     * Address and coordinate fields start as empty strings, so a new instance yields "" rather
     * than null; a setter or the parcel can still store null.
     */
    private String addrProvince = "";
    private String addrCity = "";
    private String addrDistrict = "";
    private String addrDetails = "";
    private String tags;
    private int isDelete;
    private long newTime;
    private int dkTimes;
    /**
     * Coordinates are kept as text, and callers parse them if they need numbers.
     */
    private String latitude = "";
    private String longitude = "";
    private String logoUrl;
    private String frontImg1;
    private String frontImg2;
    private int isAuth;
    private String businessHours;
    private String label;
    private String phone;
    private int isUnload;
    private int operatingState;
    private long vendorNameUpdateTime;
    private long labelId;
    private  int isUserFocus;// 是否关注商家 0-未关注 1-已关注
    /**
     * Parceled with writeTypedList and Video.CREATOR; a null list is written as null and reads
     * back as null.
     */
    private List<Video> bmsVideos;
    private int isOpenCoupon;
    private int isOpenGroupBuy;

    /**
     * True only for 1; 0 or any other value returns false.
     */
    public boolean isUserFocus() {
        return isUserFocus ==1;
    }

    public Business() {


    }

    /**
     * Resets identity, name, label and location to "" or 0. Tags, images, hours, phone, flags,
     * videos and itemType keep their values.
     */
    public void clear() {
        addrDetails = "";
        addrProvince = "";
        labelId = 0;
        latitude ="";
        vendorName = "";
        id = 0;
        label ="";
        addrCity = "";
        addrDistrict = "";
        longitude = "";
    }

    /**
     * Reads in the exact order used by writeToParcel; changing one side without the other shifts
     * every later field.
     */
    protected Business(Parcel in) {
        id = in.readLong();
        vendorName = in.readString();
        addrProvince = in.readString();
        addrCity = in.readString();
        addrDistrict = in.readString();
        addrDetails = in.readString();
        tags = in.readString();
        isDelete = in.readInt();
        newTime = in.readLong();
        dkTimes = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        logoUrl = in.readString();
        frontImg1 = in.readString();
        frontImg2 = in.readString();
        isAuth = in.readInt();
        businessHours = in.readString();
        label = in.readString();
        phone = in.readString();
        isUnload = in.readInt();
        operatingState = in.readInt();
        vendorNameUpdateTime = in.readLong();
        labelId = in.readLong();
        isUserFocus = in.readInt();
        // Rebuilds each Video through its CREATOR; this read must sit between isUserFocus and
        // isOpenCoupon, as it does in writeToParcel.
        bmsVideos = in.createTypedArrayList(Video.CREATOR);
        isOpenCoupon = in.readInt();
        isOpenGroupBuy = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getAddrProvince() {
        return addrProvince;
    }

    public void setAddrProvince(String addrProvince) {
        this.addrProvince = addrProvince;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public String getAddrDistrict() {
        return addrDistrict;
    }

    public void setAddrDistrict(String addrDistrict) {
        this.addrDistrict = addrDistrict;
    }

    public String getAddrDetails() {
        return addrDetails;
    }

    public void setAddrDetails(String addrDetails) {
        this.addrDetails = addrDetails;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public int getDkTimes() {
        return dkTimes;
    }

    public void setDkTimes(int dkTimes) {
        this.dkTimes = dkTimes;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getFrontImg1() {
        return frontImg1;
    }

    public void setFrontImg1(String frontImg1) {
        this.frontImg1 = frontImg1;
    }

    public String getFrontImg2() {
        return frontImg2;
    }

    public void setFrontImg2(String frontImg2) {
        this.frontImg2 = frontImg2;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsUnload() {
        return isUnload;
    }

    public void setIsUnload(int isUnload) {
        this.isUnload = isUnload;
    }

    public long getVendorNameUpdateTime() {
        return vendorNameUpdateTime;
    }

    public void setVendorNameUpdateTime(long vendorNameUpdateTime) {
        this.vendorNameUpdateTime = vendorNameUpdateTime;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public int getIsUserFocus() {
        return isUserFocus;
    }

    public void setIsUserFocus(int isUserFocus) {
        this.isUserFocus = isUserFocus;
    }

    public List<Video> getBmsVideos() {
        return bmsVideos;
    }

    public void setBmsVideos(List<Video> bmsVideos) {
        this.bmsVideos = bmsVideos;
    }

    public int getIsOpenCoupon() {
        return isOpenCoupon;
    }

    public void setIsOpenCoupon(int isOpenCoupon) {
        this.isOpenCoupon = isOpenCoupon;
    }

    public int getIsOpenGroupBuy() {
        return isOpenGroupBuy;
    }

    public void setIsOpenGroupBuy(int isOpenGroupBuy) {
        this.isOpenGroupBuy = isOpenGroupBuy;
    }

    /**
     * Parcelable factory that delegates to the protected Parcel constructor.
     */
    public static final Creator<Business> CREATOR = new Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel in) {
            return new Business(in);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * operatingState is written between isUnload and vendorNameUpdateTime even though its
     * accessors appear last in the class. itemType is not written at all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(vendorName);
        dest.writeString(addrProvince);
        dest.writeString(addrCity);
        dest.writeString(addrDistrict);
        dest.writeString(addrDetails);
        dest.writeString(tags);
        dest.writeInt(isDelete);
        dest.writeLong(newTime);
        dest.writeInt(dkTimes);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(logoUrl);
        dest.writeString(frontImg1);
        dest.writeString(frontImg2);
        dest.writeInt(isAuth);
        dest.writeString(businessHours);
        dest.writeString(label);
        dest.writeString(phone);
        dest.writeInt(isUnload);
        dest.writeInt(operatingState);
        dest.writeLong(vendorNameUpdateTime);
        dest.writeLong(labelId);
        dest.writeInt(isUserFocus);
        dest.writeTypedList(bmsVideos);
        dest.writeInt(isOpenCoupon);
        dest.writeInt(isOpenGroupBuy);
    }

    /**
     * Read by the adapter through getItemType. Because it is not parceled, a copy rebuilt from a
     * parcel has 0, which is TYPE_ITEM.
     */
    private int itemType;
    @Override
    public int getItemType() {
        return  itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(int operatingState) {
        this.operatingState = operatingState;
    }
}
