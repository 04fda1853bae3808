/*
 * Holds one merchant coupon as a Parcelable model and builds its Chinese display strings. The
 * integer couponType chooses how the JSON text in couponContent is parsed, through Gson, into one
 * of four nested shapes: Money, CouponFood, CouponPackage or CouponCustom. getTypeObj does that
 * parse, and the price, image and content-text getters call it and cast or test its result.
 * getCouponContentDesc reads the same text separately through org.json and keeps its own parsed
 * copy. writeToParcel and the Parcel constructor must move the scalar fields and bmsBusiness in
 * exactly the same order, while both parsed forms are left out and rebuilt from couponContent.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.base.utils.ChatDateUtils;
import com.belrelor.common.helper.GsonHelper;

import org.json.JSONObject;

public class BmsCoupon implements Parcelable {

    /**
     * These four values are the cases getTypeObj switches on. getContentStr and getUserTypeStr
     * switch on the literals 1 to 4 instead, so renumbering a constant also means editing those
     * two switches.
     */
    public static final int TYPE_VOUCHERS = 1;
    public static final int TYPE_FOOD = 2;
    public static final int TYPE_PACKAGE = 3;
    public static final int TYPE_CUSTOM = 4;

    private long newTime;
    private long updateTime;
    private int isDelete;
    private int id;
    private int businessId;
    private int couponType;
    private String couponName;
    private int remainNum;
    private String couponContent;
    private long sendStartTime;
    private long sendEndTime;
    private int sendNum;
    private int limitOnceUse;
    private long startTime;
    private long endTime;
    private int isEnjoyOtherBen;
    private String otherRemark;
    private int inGroupGet;
    private int groupNoticeGet;
    private int activityGet;
    private int couponUse;
    private int isOff;
    private int status;
    private int stopStatus; // 终止状态
    private long stopTime; // 终止时间
    /**
     * canRece treats only the value 1 as "can receive"; the default 0 and any other value read as
     * false.
     */
    private int userHavingRece;
    /**
     * getTypeObj returns this when it is non-null. It is not written to the Parcel, so a copy
     * rebuilt from a Parcel starts with it null.
     */
    private Object typeObj;

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    /**
     * Written last by writeToParcel through writeParcelable, so Business must itself be
     * Parcelable. A null value is allowed and reads back as null.
     */
    private Business bmsBusiness;

    /**
     * Compares against the exact value 1, so a flag of 2 gives false just like 0.
     */
    public boolean canRece() {
        return 1 == userHavingRece;
    }

    /**
     * Prefixes "valid until" to endTime, formatted with the year-month-day pattern.
     * ChatDateUtils.getTime does the unit handling and formatting.
     */
    public String getFormatEndTime() {
        return "有效期至" + ChatDateUtils.getTime(endTime, "yyyy年M月d日");
    }

    // Parses couponContent according to couponType; the result is not cached
    public Object getTypeObj() {
        // A non-null typeObj short-circuits the parse. Otherwise each call builds a new Gson from
        // GsonHelper and parses couponContent again.
        if (typeObj != null) {
            return typeObj;
        }
        // The switch uses getCouponType(), so the result follows the current couponType. An
        // unknown type returns a bare Object, which fails every instanceof check in the price and
        // image getters and sends them to their empty fallbacks.
        switch (getCouponType()) {
            case TYPE_VOUCHERS:
                return GsonHelper.generateDefaultGson().fromJson(getCouponContent(), Money.class);
            case TYPE_FOOD:
                return GsonHelper.generateDefaultGson().fromJson(getCouponContent(), CouponFood.class);
            case TYPE_PACKAGE:
                // A TypeToken is used here while the other branches pass a Class. For this
                // non-generic class both give the same target type.
                return GsonHelper.generateDefaultGson().fromJson(getCouponContent(), new TypeToken<CouponPackage>() {}.getType());
            case TYPE_CUSTOM:
                return GsonHelper.generateDefaultGson().fromJson(getCouponContent(), CouponCustom.class);
            default:
                // getContentStr never reaches this branch with a cast, because its own switch only
                // covers 1 to 4.
                return new Object();
        }
    }

    /**
     * Shows the package's original value with a yuan sign. getTypeObj runs twice, once for the
     * test and once for the cast, so the content is parsed twice. groupValue is a double, so 88
     * prints as "¥88.0". For a non-package coupon the result is the bare "¥".
     */
    public String getOriginalPrice() {
        return "¥" + (getTypeObj() instanceof CouponPackage ? String.valueOf(((CouponPackage)getTypeObj()).groupValue) : "");
    }

    /**
     * Same pattern as getOriginalPrice, but it reads groupPrice, the deal price. A groupPrice of
     * 59.9 gives "¥59.9", and non-package types give "¥".
     */
    public String getRealPrice() {
        return "¥" + (getTypeObj() instanceof CouponPackage ? String.valueOf(((CouponPackage)getTypeObj()).groupPrice) : "");
    }

    /**
     * String.valueOf on a String field picks the Object overload. A package whose groupImg is null
     * therefore yields the text "null". Only non-package types get "".
     */
    public String getPackageImg() {
        return getTypeObj() instanceof CouponPackage ? String.valueOf(((CouponPackage)getTypeObj()).groupImg) : "";
    }

    /**
     * Builds "at most N per person" from limitOnceUse. For example, limitOnceUse 2 gives
     * "每人最多领取2张".
     */
    public String getUseRegular() {
        return "每人最多领取" + limitOnceUse + "张";
    }

    /**
     * Joins the formatted startTime and endTime with "-". The "yyyy.M.d" pattern leaves month and
     * day unpadded, so single digits stay one character.
     */
    public String getDateInerval() {
        return ChatDateUtils.getTime(startTime, "yyyy.M.d") + "-" + ChatDateUtils.getTime(endTime, "yyyy.M.d");
    }

    /**
     * Like getDateInerval, but for the sending window. It adds the hour in 24-hour form followed
     * by the hour character, and a "send time:" prefix.
     */
    public String getSendDateInerval() {
        return "派发时间：" + ChatDateUtils.getTime(sendStartTime,"yyyy.M.d HH点") + "-" + ChatDateUtils.getTime(sendEndTime, "yyyy.M.d HH点");
    }

    /**
     * Describes what the coupon gives, by type. The casts assume getTypeObj returned the class
     * that matches the same couponType.
     */
    public String getContentStr() {
        String result = "";
        switch (couponType) {
            case 1:
                // Vouchers do not read the parsed Money amount. They use couponName plus "one
                // piece".
                result = couponName + "一张";
                break;
            case 2:
                CouponFood typeObj = (CouponFood)getTypeObj();
                // A foodName of "X" with foodPrice 30 gives "X一份（价值30元）". foodPrice is an int, so
                // no decimal point appears.
                result = typeObj.foodName + "一份（价值" + typeObj.foodPrice + "元）";
                break;
            case 3:
                CouponPackage typeObj1 = (CouponPackage)getTypeObj();
                // The package text uses groupPrice, the deal price, not groupValue. Because
                // groupPrice is a double, 30 appears as "30.0".
                result = typeObj1.groupName + "一份（价值" + typeObj1.groupPrice + "元）";
                break;
            case 4:
                // Custom coupons show the parsed content field as it is. CouponCustom.name is not
                // read here.
                result = ((CouponCustom)getTypeObj()).content;
                break;
        }
        // A type outside 1 to 4 falls through every case and returns "".
        return result;
    }

    /**
     * Returns the usage rules for the type. Vouchers can be deducted at checkout or against
     * in-store group deals. Types 2 to 4 share one text about showing a code to staff, single use.
     * Any other type gets "".
     */
    public String getUserTypeStr() {
        String result = "";
        switch (couponType) {
            case 1:
                result = "在有效期内到店消费，使用线上买单或优惠买单可直接抵扣相应金额\n在有效期内购买店内团购，可直接抵扣相应金额";
                break;
            case 2:
            case 3:
            case 4:
                result = "在有效期内到店消费，向店员出示验证码或二维码进行验券，每张券只能使用一次";
                break;
        }
        return result;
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

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponContent() {
        return couponContent;
    }

    /**
     * Filled on the first getCouponContentDesc call and then reused. setCouponContent does not
     * clear it, so the desc stays tied to whatever content was present at that first call. It is
     * not parcelled.
     */
    private JSONObject couponContentJSONObject;
    public String getCouponContentDesc() {
        // Any exception is printed and turned into an empty result. This covers a null
        // couponContent, JSON that does not parse, or a missing "desc" key, which makes getString
        // throw JSONException.
        try {
            if (couponContentJSONObject == null) {
                // When construction throws, the field stays null, so the next call tries the parse
                // again.
                couponContentJSONObject = new JSONObject(couponContent);
            }
            return couponContentJSONObject.getString("desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public long getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(long sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public long getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(long sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getLimitOnceUse() {
        return limitOnceUse;
    }

    public void setLimitOnceUse(int limitOnceUse) {
        this.limitOnceUse = limitOnceUse;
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

    public int getIsEnjoyOtherBen() {
        return isEnjoyOtherBen;
    }

    public void setIsEnjoyOtherBen(int isEnjoyOtherBen) {
        this.isEnjoyOtherBen = isEnjoyOtherBen;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    public int getInGroupGet() {
        return inGroupGet;
    }

    public void setInGroupGet(int inGroupGet) {
        this.inGroupGet = inGroupGet;
    }

    public int getGroupNoticeGet() {
        return groupNoticeGet;
    }

    public void setGroupNoticeGet(int groupNoticeGet) {
        this.groupNoticeGet = groupNoticeGet;
    }

    public int getActivityGet() {
        return activityGet;
    }

    public void setActivityGet(int activityGet) {
        this.activityGet = activityGet;
    }

    public int getCouponUse() {
        return couponUse;
    }

    public void setCouponUse(int couponUse) {
        this.couponUse = couponUse;
    }

    public int getIsOff() {
        return isOff;
    }

    public void setIsOff(int isOff) {
        this.isOff = isOff;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(int stopStatus) {
        this.stopStatus = stopStatus;
    }

    public int getUserHavingRece() {
        return userHavingRece;
    }

    public void setUserHavingRece(int userHavingRece) {
        this.userHavingRece = userHavingRece;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * The shape used for TYPE_VOUCHERS content. No getter in BmsCoupon reads amount.
     */
    public static class Money {
        private int amount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

    }

    /**
     * The shape used for TYPE_FOOD content. getContentStr reads foodName and foodPrice directly;
     * the outer class can see these private fields because this is a nested class.
     */
    public static class CouponFood {

        /**
         * 产品库id
         */
        private int bmsLibraryId;
        private int bmsBusinessId;
        //创建时间
        private long newTime;
        //更新时间
        private long updateTime;
        //是否删除：0-否；1-是
        private int isDelete;
        //主键id
        private int id;
        private int foodPrice;
        private String foodName;

        public int getFoodPrice() {
            return foodPrice;
        }

        public void setFoodPrice(int foodPrice) {
            this.foodPrice = foodPrice;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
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

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBmsLibraryId() {
            return bmsLibraryId;
        }

        public void setBmsLibraryId(int bmsLibraryId) {
            this.bmsLibraryId = bmsLibraryId;
        }

        public int getBmsBusinessId() {
            return bmsBusinessId;
        }

        public void setBmsBusinessId(int bmsBusinessId) {
            this.bmsBusinessId = bmsBusinessId;
        }
    }

    /**
     * The shape used for TYPE_PACKAGE content. getOriginalPrice, getRealPrice, getPackageImg and
     * getContentStr read groupValue, groupPrice, groupImg and groupName directly.
     */
    public static class CouponPackage {
        private int id;
        //创建时间
        private long newTime;
        //更新时间
        private long updateTime;
        //是否删除：0-否；1-是
        private int isDelete;
        //商家id
        private int businessId;
        //套餐名称
        private String groupName;
        private int groupTemplateId;
        //套餐内容
        private String groupContent;
        //原价
        private double groupValue;
        //团购价
        private double groupPrice;
        //有效期
        private long expireTime;
        private String groupImg;
        //上线时间
        private long onlineTime;
        //下线时间
        private long offlineTime;
        private int isRefundAnyTime;
        private int isOverdueRefund;
        //是否包房
        private int isUseTheRoom;
        //不可使用日期
        private int noUseDate;
        private int isEnjoyOtherBen;
        //使用时间
        private String useTime;
        //使用人数
        private String useNumber;
        private String ortherServices;
        private int isFreePackage;
        //审核时间
        private long auditTime;
        private int finishNum;
        //销量
        private int sellNum;
        //退款数量
        private int refundNum;
        private int status;
        private int viewsNum;
        //商家名称
        private String businessName;

        public long getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public String getGroupContent() {
            return groupContent;
        }

        public void setGroupContent(String groupContent) {
            this.groupContent = groupContent;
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

        public double getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(double groupPrice) {
            this.groupPrice = groupPrice;
        }

        public int getGroupTemplateId() {
            return groupTemplateId;
        }

        public void setGroupTemplateId(int groupTemplateId) {
            this.groupTemplateId = groupTemplateId;
        }

        public double getGroupValue() {
            return groupValue;
        }

        public void setGroupValue(double groupValue) {
            this.groupValue = groupValue;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsEnjoyOtherBen() {
            return isEnjoyOtherBen;
        }

        public void setIsEnjoyOtherBen(int isEnjoyOtherBen) {
            this.isEnjoyOtherBen = isEnjoyOtherBen;
        }

        public int getIsFreePackage() {
            return isFreePackage;
        }

        public void setIsFreePackage(int isFreePackage) {
            this.isFreePackage = isFreePackage;
        }

        public int getIsOverdueRefund() {
            return isOverdueRefund;
        }

        public void setIsOverdueRefund(int isOverdueRefund) {
            this.isOverdueRefund = isOverdueRefund;
        }

        public int getIsRefundAnyTime() {
            return isRefundAnyTime;
        }

        public void setIsRefundAnyTime(int isRefundAnyTime) {
            this.isRefundAnyTime = isRefundAnyTime;
        }

        public int getIsUseTheRoom() {
            return isUseTheRoom;
        }

        public void setIsUseTheRoom(int isUseTheRoom) {
            this.isUseTheRoom = isUseTheRoom;
        }

        public long getNewTime() {
            return newTime;
        }

        public void setNewTime(long newTime) {
            this.newTime = newTime;
        }

        public int getNoUseDate() {
            return noUseDate;
        }

        public void setNoUseDate(int noUseDate) {
            this.noUseDate = noUseDate;
        }

        public long getOfflineTime() {
            return offlineTime;
        }

        public void setOfflineTime(long offlineTime) {
            this.offlineTime = offlineTime;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getOrtherServices() {
            return ortherServices;
        }

        public void setOrtherServices(String ortherServices) {
            this.ortherServices = ortherServices;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }
        public int getSellNum() {
            return sellNum;
        }

        public void setSellNum(int sellNum) {
            this.sellNum = sellNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUseNumber() {
            return useNumber;
        }

        public void setUseNumber(String useNumber) {
            this.useNumber = useNumber;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public int getViewsNum() {
            return viewsNum;
        }

        public void setViewsNum(int viewsNum) {
            this.viewsNum = viewsNum;
        }

    }

    /**
     * The shape used for TYPE_CUSTOM content. getContentStr returns its content field.
     */
    public static class CouponCustom {

        private String name;
        private String content;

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
    }

    /**
     * Returns 0 because no field written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in BmsCoupon(Parcel) field for field. Here
        // remainNum comes after sendNum, not in declaration order. Moving or adding a write
        // without the matching read shifts every later value.
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.id);
        dest.writeInt(this.businessId);
        dest.writeInt(this.couponType);
        dest.writeString(this.couponName);
        // Only the raw JSON text travels. The receiving side re-parses it on demand through
        // getTypeObj or getCouponContentDesc.
        dest.writeString(this.couponContent);
        dest.writeLong(this.sendStartTime);
        dest.writeLong(this.sendEndTime);
        dest.writeInt(this.sendNum);
        dest.writeInt(this.remainNum);
        dest.writeInt(this.limitOnceUse);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.isEnjoyOtherBen);
        dest.writeString(this.otherRemark);
        dest.writeInt(this.inGroupGet);
        dest.writeInt(this.groupNoticeGet);
        dest.writeInt(this.activityGet);
        dest.writeInt(this.couponUse);
        dest.writeInt(this.isOff);
        dest.writeInt(this.status);
        dest.writeInt(this.stopStatus);
        dest.writeInt(this.userHavingRece);
        dest.writeLong(this.stopTime);
        // writeParcelable records the concrete class name before the contents, so the reader needs
        // a class loader that can resolve it.
        dest.writeParcelable(this.bmsBusiness, flags);
    }

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one. All
     * fields start at zero or null.
     */
    public BmsCoupon() {
    }

    /**
     * Reads the same sequence that writeToParcel writes: longs with readLong, ints with readInt,
     * strings with readString. A type mismatch at any step misreads the rest of the Parcel.
     */
    protected BmsCoupon(Parcel in) {
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.isDelete = in.readInt();
        this.id = in.readInt();
        this.businessId = in.readInt();
        this.couponType = in.readInt();
        this.couponName = in.readString();
        this.couponContent = in.readString();
        this.sendStartTime = in.readLong();
        this.sendEndTime = in.readLong();
        this.sendNum = in.readInt();
        this.remainNum = in.readInt();
        this.limitOnceUse = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.isEnjoyOtherBen = in.readInt();
        this.otherRemark = in.readString();
        this.inGroupGet = in.readInt();
        this.groupNoticeGet = in.readInt();
        this.activityGet = in.readInt();
        this.couponUse = in.readInt();
        this.isOff = in.readInt();
        this.status = in.readInt();
        this.stopStatus = in.readInt();
        this.userHavingRece = in.readInt();
        this.stopTime = in.readLong();
        // Business's own class loader resolves the class name stored by writeParcelable. A null
        // written on the other side comes back as null.
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling BmsCoupon.
     * createFromParcel hands off to the Parcel constructor, and newArray only allocates an array
     * filled with nulls for the given size.
     */
    public static final Creator<BmsCoupon> CREATOR = new Creator<BmsCoupon>() {
        @Override
        public BmsCoupon createFromParcel(Parcel source) {
            return new BmsCoupon(source);
        }

        @Override
        public BmsCoupon[] newArray(int size) {
            return new BmsCoupon[size];
        }
    };
}
