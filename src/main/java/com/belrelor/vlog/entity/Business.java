/*
 * Holds one merchant record for a list screen: identity, address, coordinates, images, status
 * flags, videos, other group-buy offers and an optional group chat. Instances travel between
 * Android components through Parcelable, where writeToParcel and the Parcel constructor must
 * handle the fields in the same order. Through MultiItemEntity, a multi-type list adapter reads
 * getItemType to choose a row layout, using the TYPE_ constants below. getGroupName and getChatId
 * read from the nested group chat, and clear() blanks the identity and location fields so the
 * object can be reused.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrelor.chatlib.core.model.bean.Group;
import com.belrelor.vlog.entity.order.GroupBuy;

import java.util.List;

public class Business implements Parcelable, MultiItemEntity {
    /**
     * Row types returned by getItemType. A new Business, or one rebuilt from a parcel, reports
     * TYPE_ITEM (0) until setItemType is called.
     */
    public static final int TYPE_ITEM    = 0;
    public static final int TYPE_EMPTY   = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_HEADER  = 3;

    /**
     * Reset to 0 by clear().
     */
    private long   id;//商家id
    private double distance;//距离
    private String vendorName;//商家名字
    /**
     * The address and coordinate strings start as "" for a new Business, but a setter or a parcel
     * read can still store null in them.
     */
    private String addrProvince = "";//省
    private String addrCity     = "";//城市
    private String addrDistrict = "";//地区
    private String addrDetails  = "";//具体地址
    private String tags;
    private int    isDelete;//是否删除
    private long   newTime;//新建时间
    private int    dkTimes;
    private String latitude     = "";//纬度
    private String longitude    = "";//经度
    private String logoUrl;//公司logo
    private String frontImg1;//公司门面1
    private String frontImg2;//公司门面2
    private int    isAuth;
    private String businessHours;//营业时间
    private String label;//商家领域，比如 日用品
    private String phone;//商家电话
    private int    isUnload;//是否投放
    private int    operatingState;//运营状态
    private long   vendorNameUpdateTime;//修改名称时间

    private long labelId;
    private int isUserFocus;
    /**
     * May be null. A null list written with writeTypedList comes back as null from
     * createTypedArrayList, so null survives a parcel round trip.
     */
    private List<Video> bmsVideos;
    private int isOpenCoupon;
    private int isOpenGroupBuy;
    private int                      isHavingMoreGroupBuy;//是否拥有更多团购
    private List<GroupBuy> otherGroupBuys;//其他团购商品列表
    /**
     * Null means the merchant has no group chat, and getGroupName and getChatId then fall back to
     * "" and 0.
     */
    private Group                    bmsDxGroupChat;//单向群聊

    public String getGroupName() {
        return bmsDxGroupChat != null ? bmsDxGroupChat.getGroupName() : "";
    }

    // the chat id is the value following "gid=" in the group image url, up to the next '&' or the end
    public int getChatId() {
        if (bmsDxGroupChat == null) {
            return 0;
        }
        String groupImg = bmsDxGroupChat.getGroupImg();
        // lastIndexOf means that when "gid" appears more than once in the URL, the last occurrence
        // is the one parsed.
        int    start    = groupImg.lastIndexOf("gid");
        if (start == -1) {
            return 0;
        }
        int end = groupImg.indexOf("&", start + 4);
        // With no '&' after the value, the value runs to the end of the string, so "a?gid=57" also
        // gives 57.
        if (end == -1) {
            end = groupImg.length();
        }
        // start + 4 skips "gid" and the one character after it. For example, with "a?gid=57&s=1",
        // "gid" is at 2, so start + 4 is 6; the next '&' is at 8, and substring(6, 8) gives 57.
        return Integer.valueOf(groupImg.substring(start + 4, end));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only would shift every later read. mItemType is not part of
     * the parcel.
     */
    protected Business(Parcel in) {
        id = in.readLong();
        distance = in.readDouble();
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
        // Returns null when the writer passed a null list, and a new list otherwise.
        bmsVideos = in.createTypedArrayList(Video.CREATOR);
        isOpenCoupon = in.readInt();
        isOpenGroupBuy = in.readInt();
        isHavingMoreGroupBuy = in.readInt();
        otherGroupBuys = in.createTypedArrayList(GroupBuy.CREATOR);
        // Group's class loader is passed so the nested Parcelable class can be found when it is
        // unmarshalled.
        bmsDxGroupChat = in.readParcelable(Group.class.getClassLoader());
    }

    /**
     * Android's Parcelable mechanism requires this public static field named CREATOR in order to
     * rebuild Business objects and arrays from a Parcel.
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

    /**
     * Only the value 1 counts as followed. 0 and every other value return false.
     */
    public boolean isUserFocus() {
        return isUserFocus == 1;
    }

    /**
     * Blanks only the name, label, id, address and coordinates. distance, phone, images, flags,
     * lists, group chat and item type keep their current values.
     */
    public void clear() {
        label = "";
        labelId = 0;
        vendorName = "";
        id = 0;
        addrDetails = "";
        addrProvince = "";
        addrCity = "";
        addrDistrict = "";
        latitude = "";
        longitude = "";
    }

    public Business() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public int getIsHavingMoreGroupBuy() {
        return isHavingMoreGroupBuy;
    }

    public void setIsHavingMoreGroupBuy(int isHavingMoreGroupBuy) {
        this.isHavingMoreGroupBuy = isHavingMoreGroupBuy;
    }

    public List<GroupBuy> getOtherGroupBuys() {
        return otherGroupBuys;
    }

    public void setOtherGroupBuys(List<GroupBuy> otherGroupBuys) {
        this.otherGroupBuys = otherGroupBuys;
    }

    public int getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(int operatingState) {
        this.operatingState = operatingState;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in Business(Parcel); the two must change
        // together.
        dest.writeLong(id);
        dest.writeDouble(distance);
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
        dest.writeInt(isHavingMoreGroupBuy);
        dest.writeTypedList(otherGroupBuys);
        // flags are passed through so the nested Group is written under the same conditions as
        // this object.
        dest.writeParcelable(bmsDxGroupChat, flags);
    }

    /**
     * Not written to the parcel, so a Business rebuilt from a parcel starts again at 0
     * (TYPE_ITEM).
     */
    private int mItemType = 0;

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
