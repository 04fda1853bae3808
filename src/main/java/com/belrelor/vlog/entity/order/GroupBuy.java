/*
 * Holds one group-buy deal as a bean that Android can pass between components as a Parcelable, and
 * that a multi-type list adapter can place by its item type. Most members are plain accessors. The
 * few with logic read stored flags: the boolean accessors treat only the value 1 as true,
 * isLimitExpire combines the time-limit fields with a server clock, and handleTemplate turns the
 * template id into exactly one callback. writeToParcel and the Parcel constructor must keep the
 * same field order, and only part of the fields travel through that path.
 */
package com.belrelor.vlog.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.gallery.GalleryBean;
import com.belrelor.vlog.service.ServerDataService;

import java.util.List;

/**
 * Implementing MultiItemEntity lets the adapter library call getItemType on each instance to
 * choose which row layout to use.
 */
public class GroupBuy implements Parcelable, MultiItemEntity {

    /**
     * These are the two item-type values declared here. DATA is the initial value of mItemType.
     * setItemType accepts any int and does not check it against these constants.
     */
    public static final int DATA = 1;
    public static final int ERROR = 5;

    private long newTime;
    private long updateTime;
    private int isDelete;
    private long id;
    private String groupImg;
    private String detailImg;
    private String businessName;
    private String groupName;
    /**
     * This is a String, unlike the numeric limit and count fields below, so any arithmetic on it
     * needs parsing first.
     */
    private String useNumber;
    private String groupContent;
    /**
     * Prices are doubles with no rounding in this class, so values compared or summed from them
     * carry binary floating-point error.
     */
    private double groupValue;
    private double groupPrice;
    private String useTime;
    /**
     * The int flags from here down to limitOnceUse are exposed raw through their getters, so each
     * caller does its own comparison. Only isExclusive, isTimeLimit and isBusinessConsume get a
     * boolean helper that tests for 1.
     */
    private int noUseDate;
    private int isRefundAnyTime;
    private int isOverdueRefund;
    private int isFreePackage;
    private int isUseTheRoom;
    private int isEnjoyOtherBen;
    private int needAppointment;
    private int limitBuyNum;
    private int limitOnceUse;
    private String ortherServices;
    /**
     * expireTime and expireMonth are both longs and are parceled in this order.
     */
    private long expireTime;
    private long expireMonth;
    private int limitSellNum;
    private int sellInventory;
    private int sellNum;
    private int finishNum;
    private int refundNum;
    private int viewsNum;
    private int status;
    private long auditTime;
    private long onlineTime;
    private long offlineTime;
    private int fromOrigin;
    private int groupTemplateId;
    private String cloudFileUrl; //七牛云(音频、视频等)文件
    private String cloudCoverUrl; // 七牛云（音频、视频等）的封面图

    private int groupType;

    private int isExclusive; // 是否独家 0:否 1:是

    private String groupPhotos;
    private String groupPhotosSmall;

    private int isTimeLimit;// 是否限时 0:否 1:是
    /**
     * isLimitExpire compares this value directly with ServerDataService.SERVER_TIME, so both must
     * use the same unit and epoch.
     */
    private long limitBuyTime;// 限时购买时间
    /**
     * discountNum is declared before discount, but the parcel writes discount first. The parcel
     * order, not the declaration order, is what the reading constructor must match.
     */
    private float discountNum;
    private String discount;

    private int isUseOne;
    private String commision;
    private int isBusinessConsume;//1表示商家核销
    private int isLadyUse;

    private String remark;

    /**
     * bmsBusiness and groupContentRpDto are the only nested objects written to the parcel.
     */
    private Business bmsBusiness;
    private List<GroupContentRpDto> groupContentRpDto;

    /**
     * Nothing from hasGif to groupDetailList is written to the parcel. An instance rebuilt through
     * CREATOR therefore has these as null or 0.
     */
    private int hasGif;
    private String groupGif;
    private String groupHtml;
    private String groupDetails;
    private String textContent;


    private List<GalleryBean> smallGalleryBeanList;
    private List<GalleryBean> galleryBeanList;
    private List<String> groupDetailList;

    /**
     * mItemType is not parceled, so a rebuilt copy starts as DATA even if ERROR was set on the
     * original.
     */
    private int mItemType = DATA;

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Only a stored 1 gives true; 0, 2 or any other value gives false.
     */
    public boolean isBusinessWriteOff() {
        return isBusinessConsume == 1;
    }

    public int getIsBusinessConsume() {
        return isBusinessConsume;
    }

    public void setIsBusinessConsume(int isBusinessConsume) {
        this.isBusinessConsume = isBusinessConsume;
    }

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

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(String useNumber) {
        this.useNumber = useNumber;
    }

    public String getGroupContent() {
        return groupContent;
    }

    public void setGroupContent(String groupContent) {
        this.groupContent = groupContent;
    }

    public double getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(double groupValue) {
        this.groupValue = groupValue;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getNoUseDate() {
        return noUseDate;
    }

    public void setNoUseDate(int noUseDate) {
        this.noUseDate = noUseDate;
    }

    public int getIsRefundAnyTime() {
        return isRefundAnyTime;
    }

    public void setIsRefundAnyTime(int isRefundAnyTime) {
        this.isRefundAnyTime = isRefundAnyTime;
    }

    public int getIsOverdueRefund() {
        return isOverdueRefund;
    }

    public void setIsOverdueRefund(int isOverdueRefund) {
        this.isOverdueRefund = isOverdueRefund;
    }

    public int getIsFreePackage() {
        return isFreePackage;
    }

    public void setIsFreePackage(int isFreePackage) {
        this.isFreePackage = isFreePackage;
    }

    public int getIsUseTheRoom() {
        return isUseTheRoom;
    }

    public void setIsUseTheRoom(int isUseTheRoom) {
        this.isUseTheRoom = isUseTheRoom;
    }

    public int getIsEnjoyOtherBen() {
        return isEnjoyOtherBen;
    }

    public void setIsEnjoyOtherBen(int isEnjoyOtherBen) {
        this.isEnjoyOtherBen = isEnjoyOtherBen;
    }

    public int getNeedAppointment() {
        return needAppointment;
    }

    public void setNeedAppointment(int needAppointment) {
        this.needAppointment = needAppointment;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public int getLimitOnceUse() {
        return limitOnceUse;
    }

    public void setLimitOnceUse(int limitOnceUse) {
        this.limitOnceUse = limitOnceUse;
    }

    public String getOrtherServices() {
        return ortherServices;
    }

    public void setOrtherServices(String ortherServices) {
        this.ortherServices = ortherServices;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireMonth() {
        return expireMonth;
    }

    public void setExpireMonth(long expireMonth) {
        this.expireMonth = expireMonth;
    }

    public int getLimitSellNum() {
        return limitSellNum;
    }

    public void setLimitSellNum(int limitSellNum) {
        this.limitSellNum = limitSellNum;
    }

    public int getSellInventory() {
        return sellInventory;
    }

    public void setSellInventory(int sellInventory) {
        this.sellInventory = sellInventory;
    }

    public int getSellNum() {
        return sellNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public int getViewsNum() {
        return viewsNum;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public int getFromOrigin() {
        return fromOrigin;
    }

    public void setFromOrigin(int fromOrigin) {
        this.fromOrigin = fromOrigin;
    }

    public int getGroupTemplateId() {
        return groupTemplateId;
    }

    public void setGroupTemplateId(int groupTemplateId) {
        this.groupTemplateId = groupTemplateId;
    }

    /**
     * Only a boolean accessor exists for this field, and it is true just for 1. The setter still
     * takes the raw int, so a stored 2 reads back as false.
     */
    public boolean isExclusive() {
        return isExclusive == 1;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    /**
     * This boolean is the first half of the test in isLimitExpire. When it is false, limitBuyTime
     * is ignored.
     */
    public boolean isTimeLimit() {
        return isTimeLimit == 1;
    }

    public void setIsTimeLimit(int isTimeLimit) {
        this.isTimeLimit = isTimeLimit;
    }

    public long getLimitBuyTime() {
        return limitBuyTime;
    }

    public void setLimitBuyTime(long limitBuyTime) {
        this.limitBuyTime = limitBuyTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public float getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(float discountNum) {
        this.discountNum = discountNum;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getIsUseOne() {
        return isUseOne;
    }

    public void setIsUseOne(int isUseOne) {
        this.isUseOne = isUseOne;
    }

    public int getIsLadyUse() {
        return isLadyUse;
    }

    public void setIsLadyUse(int isLadyUse) {
        this.isLadyUse = isLadyUse;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupPhotos() {
        return groupPhotos;
    }

    public void setGroupPhotos(String groupPhotos) {
        this.groupPhotos = groupPhotos;
    }

    public String getGroupPhotosSmall() {
        return groupPhotosSmall;
    }

    public void setGroupPhotosSmall(String groupPhotosSmall) {
        this.groupPhotosSmall = groupPhotosSmall;
    }

    public String getCloudFileUrl() {
        return cloudFileUrl;
    }

    public void setCloudFileUrl(String cloudFileUrl) {
        this.cloudFileUrl = cloudFileUrl;
    }

    public String getCloudCoverUrl() {
        return cloudCoverUrl;
    }

    public void setCloudCoverUrl(String cloudCoverUrl) {
        this.cloudCoverUrl = cloudCoverUrl;
    }

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    public List<GroupContentRpDto> getGroupContentRpDto() {
        return groupContentRpDto;
    }

    public void setGroupContentRpDto(List<GroupContentRpDto> groupContentRpDto) {
        this.groupContentRpDto = groupContentRpDto;
    }

    public int getHasGif() {
        return hasGif;
    }

    public void setHasGif(int hasGif) {
        this.hasGif = hasGif;
    }

    public String getGroupGif() {
        return groupGif;
    }

    public void setGroupGif(String groupGif) {
        this.groupGif = groupGif;
    }

    public String getGroupHtml() {
        return groupHtml;
    }

    public void setGroupHtml(String groupHtml) {
        this.groupHtml = groupHtml;
    }

    public String getGroupDetails() {
        return groupDetails;
    }

    public void setGroupDetails(String groupDetails) {
        this.groupDetails = groupDetails;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public List<GalleryBean> getSmallGalleryBeanList() {
        return smallGalleryBeanList;
    }

    public void setSmallGalleryBeanList(List<GalleryBean> smallGalleryBeanList) {
        this.smallGalleryBeanList = smallGalleryBeanList;
    }

    public List<GalleryBean> getGalleryBeanList() {
        return galleryBeanList;
    }

    public void setGalleryBeanList(List<GalleryBean> galleryBeanList) {
        this.galleryBeanList = galleryBeanList;
    }

    public List<String> getGroupDetailList() {
        return groupDetailList;
    }

    public void setGroupDetailList(List<String> groupDetailList) {
        this.groupDetailList = groupDetailList;
    }

    /**
     * Reports the deal as no longer buyable in two cases. The first is a time-limited deal whose
     * limit lies in the past by the server clock. The second is any deal whose status is 2,
     * whatever the time.
     */
    public boolean isLimitExpire() {

        // The comparison is strictly greater. Example: with isTimeLimit 1 and limitBuyTime 1000, a
        // SERVER_TIME of 1000 gives false and 1001 gives true. With isTimeLimit 0 and status 2 the
        // result is still true.
        return (isTimeLimit() && ServerDataService.SERVER_TIME > limitBuyTime) || status == 2;
    }

    /**
     * Runs exactly one callback, synchronously, chosen by groupTemplateId. Ids 1, 3, 4 and 6 go to
     * onNormal; 2, 5, 7 and 11 to onPoster; 8, 9 and 10 to onRichtext.
     */
    public void handleTemplate(HandleTemplateCallback callback) {

        switch (groupTemplateId) {
            case 1://手机相册
                callback.onNormal();
                break;
            case 2://海报相册
                callback.onPoster();
                break;
            case 3:
                callback.onNormal();
                break;
            case 4:
                callback.onNormal();
                break;
            case 5:
                callback.onPoster();
                break;
            case 6:
                callback.onNormal();
                break;
            case 7: //海报相册
                callback.onPoster();
                break;
            case 8:
                callback.onRichtext();
                break;
            case 9:
                callback.onRichtext();
                break;
            case 10:
                callback.onRichtext();
                break;
            case 11: // 海报相册
                callback.onPoster();
                break;
            // Every other id, including the unset default 0, goes to onOther. A new template id
            // therefore needs a case here, or it lands in onOther.
            default:
                callback.onOther();
                break;
        }
    }

    /**
     * Callers of handleTemplate implement all four methods, even when they only care about some of
     * the branches.
     */
    public interface HandleTemplateCallback {
        void onRichtext();

        void onNormal();

        void onPoster();

        void onOther();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isDelete);
        dest.writeLong(this.id);
        dest.writeString(this.groupImg);
        dest.writeString(this.detailImg);
        dest.writeString(this.businessName);
        dest.writeString(this.groupName);
        dest.writeString(this.useNumber);
        dest.writeString(this.groupContent);
        dest.writeDouble(this.groupValue);
        dest.writeDouble(this.groupPrice);
        dest.writeString(this.useTime);
        dest.writeInt(this.noUseDate);
        dest.writeInt(this.isRefundAnyTime);
        dest.writeInt(this.isOverdueRefund);
        dest.writeInt(this.isFreePackage);
        dest.writeInt(this.isUseTheRoom);
        dest.writeInt(this.isEnjoyOtherBen);
        dest.writeInt(this.needAppointment);
        dest.writeInt(this.limitBuyNum);
        dest.writeInt(this.limitOnceUse);
        dest.writeString(this.ortherServices);
        dest.writeLong(this.expireTime);
        dest.writeLong(this.expireMonth);
        dest.writeInt(this.limitSellNum);
        dest.writeInt(this.sellInventory);
        dest.writeInt(this.sellNum);
        dest.writeInt(this.finishNum);
        dest.writeInt(this.refundNum);
        dest.writeInt(this.viewsNum);
        dest.writeInt(this.status);
        dest.writeLong(this.auditTime);
        dest.writeLong(this.onlineTime);
        dest.writeLong(this.offlineTime);
        dest.writeInt(this.fromOrigin);
        dest.writeInt(this.groupTemplateId);
        dest.writeInt(this.isExclusive);
        dest.writeInt(this.isTimeLimit);
        dest.writeLong(this.limitBuyTime);
        dest.writeString(this.discount);
        dest.writeFloat(this.discountNum);
        dest.writeInt(this.groupType);
        dest.writeInt(this.isUseOne);
        dest.writeInt(this.isLadyUse);
        dest.writeString(this.remark);
        // writeParcelable stores the Business class name with its data. This is why the read side
        // passes Business's class loader to readParcelable.
        dest.writeParcelable(this.bmsBusiness, flags);
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null.
        // The elements are written without a class name, so the reader must name
        // GroupContentRpDto.CREATOR explicitly.
        dest.writeTypedList(this.groupContentRpDto);
        dest.writeString(this.textContent);
        dest.writeString(this.commision);
    }

    /**
     * Leaves every field at its Java default except mItemType, which starts as DATA. Callers fill
     * the instance through the setters.
     */
    public GroupBuy() {
    }

    /**
     * Used only through CREATOR. It reads fields in exactly the order writeToParcel wrote them,
     * ending with textContent and commision.
     */
    protected GroupBuy(Parcel in) {
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.isDelete = in.readInt();
        this.id = in.readLong();
        this.groupImg = in.readString();
        this.detailImg = in.readString();
        this.businessName = in.readString();
        this.groupName = in.readString();
        this.useNumber = in.readString();
        this.groupContent = in.readString();
        this.groupValue = in.readDouble();
        this.groupPrice = in.readDouble();
        this.useTime = in.readString();
        this.noUseDate = in.readInt();
        this.isRefundAnyTime = in.readInt();
        this.isOverdueRefund = in.readInt();
        this.isFreePackage = in.readInt();
        this.isUseTheRoom = in.readInt();
        this.isEnjoyOtherBen = in.readInt();
        this.needAppointment = in.readInt();
        this.limitBuyNum = in.readInt();
        this.limitOnceUse = in.readInt();
        this.ortherServices = in.readString();
        this.expireTime = in.readLong();
        this.expireMonth = in.readLong();
        this.limitSellNum = in.readInt();
        this.sellInventory = in.readInt();
        this.sellNum = in.readInt();
        this.finishNum = in.readInt();
        this.refundNum = in.readInt();
        this.viewsNum = in.readInt();
        this.status = in.readInt();
        this.auditTime = in.readLong();
        this.onlineTime = in.readLong();
        this.offlineTime = in.readLong();
        this.fromOrigin = in.readInt();
        this.groupTemplateId = in.readInt();
        this.isExclusive = in.readInt();
        this.isTimeLimit = in.readInt();
        this.limitBuyTime = in.readLong();
        this.discount = in.readString();
        this.discountNum = in.readFloat();
        this.groupType = in.readInt();
        this.isUseOne = in.readInt();
        this.isLadyUse = in.readInt();
        this.remark = in.readString();
        // Returns null if a null Business was written.
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        this.groupContentRpDto = in.createTypedArrayList(GroupContentRpDto.CREATOR);
        this.textContent = in.readString();
        this.commision = in.readString();
    }


    /**
     * Android locates this field by reflection under the exact name CREATOR, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<GroupBuy> CREATOR = new Parcelable.Creator<GroupBuy>() {
        @Override
        public GroupBuy createFromParcel(Parcel source) {
            return new GroupBuy(source);
        }

        @Override
        public GroupBuy[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new GroupBuy[size];
        }
    };


}
