/*
 * Models a coupon and turns its fields into display text, while its type-specific details arrive
 * as a JSON string in couponContent. getTypeObj picks a target class from couponType, parses
 * couponContent with Gson and falls back to an empty instance when parsing throws. The amount,
 * price, image and content getters then read from that parsed object. The nested Money,
 * CouponFood, CouponPackage and CouponCustom classes are the shapes that parsing fills, and date
 * labels go through ChatDateUtils.getTime with fixed patterns joined to literal Chinese text.
 */
package com.belrelor.chatlib.core.model.bean;

import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.base.utils.ChatDateUtils;
import com.belrelor.common.helper.GsonHelper;

public class Coupon {
    /**
     * Type codes compared against couponType; getTypeObj, getContentStr and getUserTypeStr each
     * branch on them.
     */
    public static final int TYPE_VOUCHERS = 1;//代金券
    public static final int TYPE_FOOD = 2;//招牌菜
    public static final int TYPE_PACKAGE = 3;
    public static final int TYPE_CUSTOM = 4;
    /**
     * TYPE_AWARD has no branch of its own: getTypeObj returns a bare Object for it, and
     * getContentStr and getUserTypeStr return an empty string.
     */
    public static final int TYPE_AWARD = 5;

    private Business bmsBusiness;

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    /**
     * True only when userHavingRece is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean canRece() {
        return 1 == userHavingRece;
    }

    /**
     * Prefixes the end date with the validity label; getTips builds the same prefix and then
     * appends a note on combining offers.
     */
    public String getFormatEndTime() {
        return "有效期至" + ChatDateUtils.getTime(endTime, "yyyy年M月d日");
    }

    /**
     * Only vouchers yield an amount; every other type returns an empty string.
     */
    public String getAmountStr() {
        if (getCouponType() == TYPE_VOUCHERS) {
            Money money = (Money) getTypeObj();
            // Gson returns null for a null couponContent, which shows as "0"; a malformed payload
            // lands in getTypeObj's fallback Money, whose amount also defaults to 0. Example:
            // couponContent {"amount":20} gives "20".
            return "" + (money == null ? 0 : money.getAmount());
        }
        return "";
    }

    /**
     * Returns typeObj when it is already set; otherwise it parses couponContent into the class
     * that matches couponType. The parsed value is not written back to typeObj, so while typeObj
     * is null each call parses again and returns a new instance.
     */
    public Object getTypeObj() {
        Object res = typeObj;
        if (res != null) return res;
        // Each branch catches any exception from parsing, prints it and substitutes a
        // default-constructed object, so a bad payload yields zero or null fields instead of an
        // exception reaching the caller.
        switch (getCouponType()) {
            case TYPE_VOUCHERS:
                try {
                    res = GsonHelper.generateDefaultGson().fromJson(getCouponContent(), Money.class);
                } catch (Exception e) {
                    res = new Money();
                    e.printStackTrace();
                }
                break;
            case TYPE_FOOD:
                try {
                    res = GsonHelper.generateDefaultGson().fromJson(getCouponContent(), CouponFood.class);
                } catch (Exception e) {
                    res = new CouponFood();
                    e.printStackTrace();
                }
                break;
            case TYPE_PACKAGE:
                try {
                    // The TypeToken names the plain, non-generic CouponPackage type, so Gson
                    // produces the same result as passing the class.
                    res = GsonHelper.generateDefaultGson().fromJson(getCouponContent(), new TypeToken<CouponPackage>() {
                    }.getType());
                } catch (Exception e) {
                    res = new CouponPackage();
                    e.printStackTrace();
                }
                break;
            case TYPE_CUSTOM:
                try {
                    res = GsonHelper.generateDefaultGson().fromJson(getCouponContent(), CouponCustom.class);
                } catch (Exception e) {
                    res = new CouponCustom();
                    e.printStackTrace();
                }
                break;
            // Unknown codes, including TYPE_AWARD, get a bare Object, so the instanceof checks in
            // the package getters fail and those getters fall back.
            default:
                res = new Object();
                break;
        }
        return res;
    }

    /**
     * Calls getTypeObj twice, once for the instanceof check and once for the cast. It reads the
     * private groupValue directly, which Java allows from the enclosing class. A double prints
     * with a decimal part, so 88 becomes "¥88.0"; a non-package coupon gives just "¥".
     */
    public String getOriginalPrice() {
        return "¥" + (getTypeObj() instanceof CouponPackage ? String.valueOf(((CouponPackage) getTypeObj()).groupValue) : "");
    }

    /**
     * Same pattern as getOriginalPrice, but using groupPrice: a package priced 59.9 yields
     * "¥59.9".
     */
    public String getRealPrice() {
        return "¥" + (getTypeObj() instanceof CouponPackage ? String.valueOf(((CouponPackage) getTypeObj()).groupPrice) : "");
    }

    /**
     * Unlike the price getters, it returns a plain empty string with no currency sign for
     * non-package coupons.
     */
    public String getPackageImg() {
        return getTypeObj() instanceof CouponPackage ? String.valueOf(((CouponPackage) getTypeObj()).groupImg) : "";
    }

    /**
     * Example: limitOnceUse 3 yields "每人最多领取3张".
     */
    public String getUseRegular() {
        return "每人最多领取" + limitOnceUse + "张";
    }

    /**
     * Formats startTime and endTime with one date pattern and joins them with a hyphen;
     * getSendDateInerval below does the same for the dispatch window, with an hour suffix and a
     * label.
     */
    public String getDateInerval() {
        return ChatDateUtils.getTime(startTime, "yyyy.M.d") + "-" + ChatDateUtils.getTime(endTime, "yyyy.M.d");
    }
    public String getSendDateInerval() {
        return "派发时间："+ChatDateUtils.getTime(sendStartTime, "yyyy.M.d HH点") + "-" + ChatDateUtils.getTime(sendEndTime, "yyyy.M.d HH点");
    }


    /**
     * Switches on the raw couponType field. The voucher case reads the couponName field directly,
     * so it never gets the 券 suffix that getCouponName adds for packages. The food and package
     * cases cast getTypeObj's result and rely on it returning the matching class for those codes.
     * Example: a food coupon with foodName 鱼 and foodPrice 38 yields "鱼一份（价值38元）", and a package
     * priced 59.9 shows "价值59.9元". TYPE_AWARD and unknown codes return an empty string.
     */
    public String getContentStr() {
        String res = "";
        switch (couponType) {
            case Coupon.TYPE_VOUCHERS:
                res = couponName + "一张";
                break;
            case Coupon.TYPE_FOOD:
                CouponFood food = (CouponFood) getTypeObj();
                res = food.foodName + "一份（价值" + food.foodPrice + "元）";
                break;
            case Coupon.TYPE_PACKAGE:
                CouponPackage pp = (CouponPackage) getTypeObj();
                res = pp.groupName + "一份（价值" + pp.groupPrice + "元）";
                break;
            case Coupon.TYPE_CUSTOM:
                res = ((CouponCustom) getTypeObj()).content;
                break;
        }
        return res;
    }

    /**
     * Vouchers get two usage lines separated by a newline; food, package and custom coupons share
     * one redemption text; any other code returns an empty string.
     */
    public String getUserTypeStr() {
        String res = "";
        switch (couponType) {
            case Coupon.TYPE_VOUCHERS:
                res = "在有效期内到店消费，使用线上买单或优惠买单可直接抵扣相应金额\n在有效期内购买店内团购，可直接抵扣相应金额";
                break;
            case Coupon.TYPE_FOOD:
            case Coupon.TYPE_PACKAGE:
            case Coupon.TYPE_CUSTOM:
                res = "在有效期内到店消费，向店员出示验证码或二维码进行验券，每张券只能使用一次";
                break;
        }
        return res;
    }

    /**
     * An isEnjoyOtherBen of 0 selects the "can combine" note; every other value, including 1,
     * selects the "cannot combine" note.
     */
    public String getTips() {
        return "有效期至" + ChatDateUtils.getTime(getEndTime(), "yyyy年M月d日")
                + (getIsEnjoyOtherBen() == 0 ? " ·  可同享其他优惠" : " ·  不可同享其他优惠");
    }

    /**
     * Shape parsed from couponContent for TYPE_CUSTOM; getContentStr shows its content field
     * as-is.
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
     * Shape parsed for TYPE_VOUCHERS. Because amount is an int, a fractional JSON value such as
     * 20.5 makes Gson throw, so getTypeObj falls back to a Money with amount 0.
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
     * Shape parsed for TYPE_FOOD; getContentStr reads foodName and foodPrice straight from the
     * private fields.
     */
    public static class CouponFood {

        private long updateTime;
        private int id;
        private int bmsLibraryId;
        private int bmsBusinessId;
        private String foodName;
        private int foodPrice;
        private int isDelete;
        private long newTime;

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
     * Shape parsed for TYPE_PACKAGE. The price getters, getPackageImg and getContentStr read
     * groupValue, groupPrice, groupImg and groupName directly. Its prices are doubles, unlike the
     * int amounts in Money and CouponFood, so their text carries a decimal part.
     */
    public static class CouponPackage {
        private long auditTime;
        private int businessId;
        private String businessName;
        private long expireTime;
        private int finishNum;
        private String groupContent;
        private String groupImg;
        private String groupName;
        private double groupPrice;
        private int groupTemplateId;
        private double groupValue;
        private int id;
        private int isDelete;
        private int isEnjoyOtherBen;
        private int isFreePackage;
        private int isOverdueRefund;
        private int isRefundAnyTime;
        private int isUseTheRoom;
        private long newTime;
        private int noUseDate;
        private long offlineTime;
        private long onlineTime;
        private String ortherServices;
        private int refundNum;
        private int sellNum;
        private int status;
        private long updateTime;
        private String useNumber;
        private String useTime;
        private int viewsNum;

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

    private long newTime;
    private long updateTime;
    private int isDelete;
    private int id;
    private int businessId;
    /**
     * Chooses both the Gson target class in getTypeObj and the branches of every type-dependent
     * text getter.
     */
    private int couponType;
    private String couponName;
    /**
     * Raw JSON whose expected shape depends on couponType; getTypeObj parses it on demand.
     */
    private String couponContent;
    private long startTime;
    private long endTime;
    private String otherRemark;
    /**
     * Returned as-is by getTypeObj when non-null; the class has no setter for it and never assigns
     * it.
     */
    private Object typeObj;
    /**
     * getTips reads 0 as "can be combined with other offers" and any other value as "cannot".
     */
    private int isEnjoyOtherBen;
    private int inGroupGet;
    private int groupNoticeGet;
    private int activityGet;
    private int couponUse;
    private int isOff;
    private int status;
    private int stopStatus;
    private int userHavingRece;//1 可以领取

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    private int remainNum;
    private long stopTime;

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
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

    private long sendStartTime;
    private long sendEndTime;
    private int sendNum;
    /**
     * Per-person claim limit that getUseRegular puts into its label.
     */
    private int limitOnceUse;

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

    /**
     * Package coupons get 券 appended, so the name 双人餐 returns 双人餐券; string concatenation turns a
     * null name on a package into "null券".
     */
    public String getCouponName() {
        return getCouponType() == Coupon.TYPE_PACKAGE ? couponName + "券" : couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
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

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    public int getIsEnjoyOtherBen() {
        return isEnjoyOtherBen;
    }

    public void setIsEnjoyOtherBen(int isEnjoyOtherBen) {
        this.isEnjoyOtherBen = isEnjoyOtherBen;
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
}
