/*
 * Holds one order record and its nested details as plain mutable Java beans that all implement
 * Serializable, so a whole order graph can be written out and read back with standard Java
 * serialization. OrderList carries top-level ids, times and flags plus one BmsDxOrderBean. That
 * bean nests coupon, group-buy, group-buy-use, received-coupon, goods and business beans, and the
 * group-buy bean nests content groups and their sub-food entries. Values are read and written only
 * through getters and setters that neither validate, copy nor derive anything, and no call order
 * is needed. Unset fields keep Java defaults: 0 or 0.0 for numbers, null for references, and true
 * for the refund-all flag.
 */
package com.belrelor.vlog.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the order graph. It has ten instance fields, nine of them primitives that start at
 * 0 and one nested bean reference that starts at null. Several names here (orderType, payTime,
 * isDelete, newTime) also exist inside BmsDxOrderBean, but nothing ties the two copies together,
 * so a caller that updates one must update the other itself if both are read later.
 */
public class OrderList implements Serializable {

    /**
     * Java serialization checks this fixed value when reading a stream back. Changing it makes
     * bytes written under the old value fail with InvalidClassException, even when the fields did
     * not change. Keeping it fixed while adding a field lets older streams still load, with the
     * new field left at its default.
     */
    private static final long serialVersionUID = -1021152852197043260L;
    /**
     * Plain int with no range check; an unset instance reports 0, which a caller cannot tell apart
     * from a real id of 0.
     */
    private int id;
    private int orderId;
    /**
     * Stored apart from BmsDxOrderBean.orderType; the two may differ if only one is set, since
     * neither setter touches the other.
     */
    private int orderType;
    private int userId;
    private int businessId;
    /**
     * Time values are kept as raw long numbers with no unit or zone attached in this class; an
     * unset value reads back as 0.
     */
    private long newTime;
    /**
     * Independent of BmsDxOrderBean.payTime; setting this one leaves the nested bean's copy
     * unchanged.
     */
    private long payTime;
    /**
     * Stored as a bare int; the setter accepts any value, including negatives, without checking it
     * against a set of allowed codes.
     */
    private int status;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are accepted and stored as given.
     */
    private int isDelete;
    /**
     * Null until setBmsDxOrder is called. Callers that read nested details through getBmsDxOrder()
     * must check for null first or they get a NullPointerException on the next call.
     */
    private BmsDxOrderBean bmsDxOrder;

    public int getId() {
        return id;
    }

    /**
     * Overwrites the previous value with no check; calling it twice keeps only the last value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDelete() {
        return isDelete;
    }

    /**
     * Stores the flag exactly as passed; nothing else in this object changes when it does.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Returns the same nested object this OrderList holds, so changes made through the returned
     * reference are visible in this OrderList too.
     */
    public BmsDxOrderBean getBmsDxOrder() {
        return bmsDxOrder;
    }

    /**
     * Keeps the passed reference as is. Passing null clears the nested order, and sharing one
     * instance between two OrderList objects makes edits through either visible in both.
     */
    public void setBmsDxOrder(BmsDxOrderBean bmsDxOrder) {
        this.bmsDxOrder = bmsDxOrder;
    }

    /**
     * Static nested bean holding the detailed order. Being static, it keeps no hidden link to an
     * OrderList, so it can be built, held or serialized on its own. Most of its fields are
     * primitives or strings, with the rest being references to the sibling nested beans, to a List
     * of group-buy-use entries, and one Object-typed coupon id. The refund-all flag is its one
     * field given a non-default starting value.
     */
    public static class BmsDxOrderBean implements Serializable {

        /**
         * Fixes the stream identity of this nested class separately from the outer class. Each
         * nested class carries its own value, and changing any one breaks reading streams that
         * contain that class.
         */
        private static final long serialVersionUID = 5569986586332006834L;
        private int id;
        private String orderNo;
        private String payNo;
        private int orderType;
        /**
         * Amounts are binary doubles, so a value such as 0.1 is held as the nearest binary
         * fraction rather than exactly; adding such values can produce results like
         * 0.30000000000000004.
         */
        private double totalConsum;
        /**
         * Stored independently of totalConsum and actualConsum; no method here adds or subtracts
         * these amounts, so any relation among them is up to whoever fills the bean.
         */
        private double noJoinConsum;
        private double actualConsum;
        /**
         * Another free-standing double; nothing keeps it equal to totalConsum minus actualConsum
         * or any other combination.
         */
        private double discountConsum;
        /**
         * Typed as Object, so any value can be stored. Readers must check its runtime type before
         * casting, and for Java serialization the stored value must itself be serializable or
         * writing throws NotSerializableException.
         */
        private Object bmsCouponId;
        /**
         * Kept separately from the nested bmsDxGroupBuy bean's own id; setting one does not update
         * the other.
         */
        private int bmsGroupBuyId;
        private int groupBuyNum;
        private int bmsUserId;
        private int bmsBusinessId;
        private int isTake;
        private int isChangePrice;
        private long payTime;
        private long timingCancelTime;
        /**
         * Stored apart from bmsCouponId; the id and this nested bean are not checked against each
         * other, and either can be null or default while the other is set.
         */
        private BmsDxCouponBean bmsDxCoupon;
        private BmsDxGroupBuyBean bmsDxGroupBuy;
        /**
         * Holds whatever List reference the setter received. Null means no list was set, which
         * differs from an empty list; for serialization the list implementation and each element
         * must be serializable.
         */
        private List<BmsDxGroupBuyUseBean> bmsDxGroupBuyUse;
        /**
         * Nullable reference to the received-coupon bean; left null unless set.
         */
        private BmsUserReceCouponBean bmsUserReceCoupon;
        /**
         * Nullable reference to the goods summary bean; left null unless set.
         */
        private GoodInfos goodInfos;
        // 判断是否全部退款
        private boolean mIsRefundAll = true;
        private long newTime;
        private long updateTime;
        private int isDelete;
        /**
         * Separate from bmsBusiness.vendorName; the two strings may disagree because no code
         * copies one into the other.
         */
        private String vendorName;

        /**
         * Typed as BmsBusinessBean here, while the coupon and group-buy beans hold their business
         * link as plain Object, so only this field can be read without a cast.
         */
        private BmsBusinessBean bmsBusiness;
        private String loginName;
        /**
         * Kept as a String, so leading zeros or non-digit characters in the value are preserved
         * exactly as set.
         */
        private String logisticsNum;

        public String getLogisticsNum() {
            return logisticsNum;
        }

        public void setLogisticsNum(String logisticsNum) {
            this.logisticsNum = logisticsNum;
        }

        /**
         * Raw long timestamp; 0 when never set.
         */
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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayNo() {
            return payNo;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        /**
         * Returns the stored double unchanged, with no rounding applied.
         */
        public double getTotalConsum() {
            return totalConsum;
        }

        public void setTotalConsum(double totalConsum) {
            this.totalConsum = totalConsum;
        }

        public double getNoJoinConsum() {
            return noJoinConsum;
        }

        public void setNoJoinConsum(double noJoinConsum) {
            this.noJoinConsum = noJoinConsum;
        }

        public double getActualConsum() {
            return actualConsum;
        }

        public void setActualConsum(double actualConsum) {
            this.actualConsum = actualConsum;
        }

        public double getDiscountConsum() {
            return discountConsum;
        }

        public void setDiscountConsum(double discountConsum) {
            this.discountConsum = discountConsum;
        }

        /**
         * Returns the Object as stored; the caller decides what type to expect and must handle
         * null.
         */
        public Object getBmsCouponId() {
            return bmsCouponId;
        }

        public void setBmsCouponId(Object bmsCouponId) {
            this.bmsCouponId = bmsCouponId;
        }

        public int getBmsGroupBuyId() {
            return bmsGroupBuyId;
        }

        public void setBmsGroupBuyId(int bmsGroupBuyId) {
            this.bmsGroupBuyId = bmsGroupBuyId;
        }

        public int getGroupBuyNum() {
            return groupBuyNum;
        }

        public void setGroupBuyNum(int groupBuyNum) {
            this.groupBuyNum = groupBuyNum;
        }

        public int getBmsUserId() {
            return bmsUserId;
        }

        public void setBmsUserId(int bmsUserId) {
            this.bmsUserId = bmsUserId;
        }

        public int getBmsBusinessId() {
            return bmsBusinessId;
        }

        public void setBmsBusinessId(int bmsBusinessId) {
            this.bmsBusinessId = bmsBusinessId;
        }

        public int getIsTake() {
            return isTake;
        }

        public void setIsTake(int isTake) {
            this.isTake = isTake;
        }

        public int getIsChangePrice() {
            return isChangePrice;
        }

        public void setIsChangePrice(int isChangePrice) {
            this.isChangePrice = isChangePrice;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        /**
         * Raw long read back exactly as stored; 0 when never set.
         */
        public long getTimingCancelTime() {
            return timingCancelTime;
        }

        public void setTimingCancelTime(long timingCancelTime) {
            this.timingCancelTime = timingCancelTime;
        }

        public BmsDxCouponBean getBmsDxCoupon() {
            return bmsDxCoupon;
        }

        public void setBmsDxCoupon(BmsDxCouponBean bmsDxCoupon) {
            this.bmsDxCoupon = bmsDxCoupon;
        }

        public BmsDxGroupBuyBean getBmsDxGroupBuy() {
            return bmsDxGroupBuy;
        }

        public void setBmsDxGroupBuy(BmsDxGroupBuyBean bmsDxGroupBuy) {
            this.bmsDxGroupBuy = bmsDxGroupBuy;
        }

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public BmsBusinessBean getBmsBusiness() {
            return bmsBusiness;
        }

        public void setBmsBusiness(BmsBusinessBean bmsBusiness) {
            this.bmsBusiness = bmsBusiness;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        /**
         * Returns the live list held by this bean, not a copy, so adding to or removing from the
         * result changes this order's data directly.
         */
        public List<BmsDxGroupBuyUseBean> getBmsDxGroupBuyUse() {
            return bmsDxGroupBuyUse;
        }

        /**
         * Stores the reference without copying; later changes the caller makes to the same list
         * also appear here.
         */
        public void setBmsDxGroupBuyUse(List<BmsDxGroupBuyUseBean> bmsDxGroupBuyUse) {
            this.bmsDxGroupBuyUse = bmsDxGroupBuyUse;
        }

        public BmsUserReceCouponBean getBmsUserReceCoupon() {
            return bmsUserReceCoupon;
        }

        public void setBmsUserReceCoupon(BmsUserReceCouponBean bmsUserReceCoupon) {
            this.bmsUserReceCoupon = bmsUserReceCoupon;
        }

        public GoodInfos getGoodInfos() {
            return goodInfos;
        }

        public void setGoodInfos(GoodInfos goodInfos) {
            this.goodInfos = goodInfos;
        }

        /**
         * Reports the refund-all flag, which starts as true on every new instance and only becomes
         * false after setRefundAll(false). Under JavaBeans naming the accessor pair exposes a
         * property called refundAll, which differs from the field's own name; tools that map by
         * accessor and tools that map by field name therefore see different names.
         */
        public boolean isRefundAll() {
            return mIsRefundAll;
        }

        /**
         * Replaces the flag; it is not recomputed from any refund counts or amounts held elsewhere
         * in the graph.
         */
        public void setRefundAll(boolean mIsRefundAll) {
            this.mIsRefundAll = mIsRefundAll;
        }

        /**
         * Coupon details nested under the order. It holds mostly ints, longs and strings, plus two
         * Object-typed fields, with no logic beyond the accessors.
         */
        public static class BmsDxCouponBean implements Serializable{

            /**
             * Own stream identity for this nested class; changing it breaks reading earlier
             * serialized coupons.
             */
            private static final long serialVersionUID = -6509899898040445079L;
            private int id;
            private int type;
            private int payType;
            private String payContent;
            /**
             * Kept as a String alongside useWeekDisplay; the two strings are set separately and
             * nothing derives one from the other.
             */
            private String useWeek;
            /**
             * Stored separately from endTime; no check enforces startTime less than or equal to
             * endTime, so a reversed range is accepted.
             */
            private long startTime;
            private long endTime;
            /**
             * A String, unlike the long start and end times, so its format is whatever the source
             * supplied.
             */
            private String useTime;
            private int useScope;
            private int holidaysUseStatus;
            private int isShareOther;
            /**
             * Object-typed, so any value fits; a cast is needed to use it, and a non-serializable
             * value would make serialization of the whole order fail.
             */
            private Object prodFreeServices;
            /**
             * useNum and sellNum are independent ints; no limit or relation between them is
             * enforced here.
             */
            private int useNum;
            private int bmsBusinessId;
            private int sellNum;
            private String useWeekDisplay;
            /**
             * Plain Object here rather than BmsBusinessBean, so the value may be a map, a bean or
             * anything else the filler stored.
             */
            private Object bmsBusiness;
            /**
             * An int flag; any int is accepted and stored.
             */
            private int isUse;
            private long newTime;
            private long updateTime;
            private int isDelete;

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

            public Object getProdFreeServices() {
                return prodFreeServices;
            }

            public void setProdFreeServices(Object prodFreeServices) {
                this.prodFreeServices = prodFreeServices;
            }

            public int getUseNum() {
                return useNum;
            }

            public void setUseNum(int useNum) {
                this.useNum = useNum;
            }

            public int getBmsBusinessId() {
                return bmsBusinessId;
            }

            public void setBmsBusinessId(int bmsBusinessId) {
                this.bmsBusinessId = bmsBusinessId;
            }

            public int getSellNum() {
                return sellNum;
            }

            public void setSellNum(int sellNum) {
                this.sellNum = sellNum;
            }

            public String getUseWeekDisplay() {
                return useWeekDisplay;
            }

            public void setUseWeekDisplay(String useWeekDisplay) {
                this.useWeekDisplay = useWeekDisplay;
            }

            public Object getBmsBusiness() {
                return bmsBusiness;
            }

            public void setBmsBusiness(Object bmsBusiness) {
                this.bmsBusiness = bmsBusiness;
            }

            public int getIsUse() {
                return isUse;
            }

            public void setIsUse(int isUse) {
                this.isUse = isUse;
            }
        }

        /**
         * Group-buy offer details nested under the order. Besides scalar fields it holds three
         * Object-typed fields and a list of content groups, each of which holds a list of sub-food
         * entries, giving a three-level nesting below the order.
         */
        public static class BmsDxGroupBuyBean implements Serializable{

            /**
             * Own stream identity for this nested class, fixed so added fields do not break older
             * streams.
             */
            private static final long serialVersionUID = -6151650500810097246L;
            private int id;
            /**
             * Stored as an unparsed String; nothing here checks its format.
             */
            private String groupImg;
            private int businessId;
            private String businessName;
            private String groupName;
            /**
             * A String rather than a number, so no arithmetic or range checks apply to it here.
             */
            private String useNumber;
            private String groupContent;
            /**
             * groupValue and groupPrice are independent doubles; nothing here compares them or
             * computes a discount from them.
             */
            private double groupValue;
            private double groupPrice;
            private String useTime;
            /**
             * A bare int; any value is stored as given.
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
             * expireTime is a raw long and expireMonth a String; they are set separately and not
             * kept in agreement.
             */
            private long expireTime;
            private String expireMonth;
            /**
             * limitSellNum, sellNum, finishNum and refundNum are separate ints; nothing stops
             * sellNum from passing limitSellNum or refundNum from exceeding sellNum.
             */
            private int limitSellNum;
            private int sellNum;
            private int finishNum;
            private int refundNum;
            /**
             * Plain int counter with no increment method; any update means calling the setter with
             * a new total.
             */
            private int viewsNum;
            /**
             * A bare int; the setter takes any value with no list of allowed codes here.
             */
            private int status;
            private long auditTime;
            /**
             * onlineTime and offlineTime are typed as Object, unlike the long auditTime and
             * expireTime, so readers must check the runtime type and null before using them as
             * times.
             */
            private Object onlineTime;
            private Object offlineTime;
            /**
             * Object-typed business link; needs a cast to be read and must be serializable for the
             * order to serialize.
             */
            private Object bmsBusiness;
            /**
             * Live reference to the content-group list; null when unset, and changes made through
             * the getter's result change this bean.
             */
            private List<GroupContentRpDtoBean> groupContentRpDto;
            private long newTime;
            private long updateTime;
            private int isDelete;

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

            public String getGroupImg() {
                return groupImg;
            }

            public void setGroupImg(String groupImg) {
                this.groupImg = groupImg;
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

            public String getExpireMonth() {
                return expireMonth;
            }

            public void setExpireMonth(String expireMonth) {
                this.expireMonth = expireMonth;
            }

            public int getLimitSellNum() {
                return limitSellNum;
            }

            public void setLimitSellNum(int limitSellNum) {
                this.limitSellNum = limitSellNum;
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

            public Object getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(Object onlineTime) {
                this.onlineTime = onlineTime;
            }

            public Object getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(Object offlineTime) {
                this.offlineTime = offlineTime;
            }

            public Object getBmsBusiness() {
                return bmsBusiness;
            }

            public void setBmsBusiness(Object bmsBusiness) {
                this.bmsBusiness = bmsBusiness;
            }

            /**
             * Returns the stored list itself; each element may in turn hold its own sub-food list.
             */
            public List<GroupContentRpDtoBean> getGroupContentRpDto() {
                return groupContentRpDto;
            }

            public void setGroupContentRpDto(List<GroupContentRpDtoBean> groupContentRpDto) {
                this.groupContentRpDto = groupContentRpDto;
            }

            /**
             * One content group inside a group-buy offer, holding a library id, two strings and
             * the list of sub-food entries for that group.
             */
            public static class GroupContentRpDtoBean implements Serializable{

                /**
                 * Own stream identity for this doubly nested class.
                 */
                private static final long serialVersionUID = 8145367168298076858L;
                /**
                 * Stored separately from each sub-food entry's bmsLibraryId; nothing checks that
                 * the entries in bmsDxSubFoods carry the same value.
                 */
                private int libraryId;
                private String foodTypeName;
                /**
                 * Free-form String copied as given by the setter.
                 */
                private String choose;
                /**
                 * Nullable list reference kept without copying; null and empty are distinct states
                 * for callers to handle.
                 */
                private List<BmsDxSubFoodsBean> bmsDxSubFoods;

                public int getLibraryId() {
                    return libraryId;
                }

                public void setLibraryId(int libraryId) {
                    this.libraryId = libraryId;
                }

                public String getFoodTypeName() {
                    return foodTypeName;
                }

                public void setFoodTypeName(String foodTypeName) {
                    this.foodTypeName = foodTypeName;
                }

                public String getChoose() {
                    return choose;
                }

                public void setChoose(String choose) {
                    this.choose = choose;
                }

                public List<BmsDxSubFoodsBean> getBmsDxSubFoods() {
                    return bmsDxSubFoods;
                }

                public void setBmsDxSubFoods(List<BmsDxSubFoodsBean> bmsDxSubFoods) {
                    this.bmsDxSubFoods = bmsDxSubFoods;
                }

                /**
                 * One sub-food entry inside a content group, the deepest nested bean in this
                 * graph, with no links back up to its group or offer.
                 */
                public static class BmsDxSubFoodsBean implements Serializable{

                    /**
                     * Own stream identity for the innermost nested class.
                     */
                    private static final long serialVersionUID = 9143626629783142038L;
                    private int id;
                    private int bmsLibraryId;
                    private String foodName;
                    /**
                     * foodNum and foodPrice are stored separately; no line total such as 2 times
                     * 9.5 equals 19.0 is computed or stored here.
                     */
                    private int foodNum;
                    private double foodPrice;
                    /**
                     * Independent of the other business ids in the graph; nothing compares them.
                     */
                    private int bmsBusinessId;
                    private long newTime;
                    private long updateTime;
                    private int isDelete;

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

                    public String getFoodName() {
                        return foodName;
                    }

                    public void setFoodName(String foodName) {
                        this.foodName = foodName;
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

                    public double getFoodPrice() {
                        return foodPrice;
                    }

                    public void setFoodPrice(double foodPrice) {
                        this.foodPrice = foodPrice;
                    }

                    public int getFoodNum() {
                        return foodNum;
                    }

                    public void setFoodNum(int foodNum) {
                        this.foodNum = foodNum;
                    }
                }
            }
        }

        /**
         * Received-coupon record nested under the order: seven primitive fields with plain
         * accessors. It declares no serialVersionUID, so Java computes one from the class
         * structure; adding, removing or retyping a member changes that value and makes earlier
         * serialized instances unreadable.
         */
        public static class BmsUserReceCouponBean implements Serializable{

            private int id;
            /**
             * A bare int; any value is accepted.
             */
            private int couponType;
            private int userId;
            private int businessId;
            /**
             * Plain int reference number; not linked to BmsDxCouponBean.id or the order's
             * bmsCouponId by any code here.
             */
            private int fullCouponId;
            /**
             * Bare int; the setter does no validation.
             */
            private int status;
            private long newTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getBusinessId() {
                return businessId;
            }

            public void setBusinessId(int businessId) {
                this.businessId = businessId;
            }

            public int getFullCouponId() {
                return fullCouponId;
            }

            public void setFullCouponId(int fullCouponId) {
                this.fullCouponId = fullCouponId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getNewTime() {
                return newTime;
            }

            public void setNewTime(long newTime) {
                this.newTime = newTime;
            }
        }

        /**
         * Goods summary for the order: two image strings, a name and a count. Like the
         * received-coupon bean it declares no serialVersionUID, so its computed value shifts
         * whenever its members change, and older serialized forms then fail to load.
         */
        public static class GoodInfos implements Serializable {
            private String businessHeadImg;
            /**
             * Stored as an unparsed String; no format check.
             */
            private String productImg;

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            /**
             * Declared between methods, which Java allows; source position has no effect on
             * behavior or on serialization field order.
             */
            private String goodName;
            /**
             * Plain int count, 0 when unset; negatives are accepted as given.
             */
            private int num;

            public String getBusinessHeadImg() {
                return businessHeadImg;
            }

            public void setBusinessHeadImg(String businessHeadImg) {
                this.businessHeadImg = businessHeadImg;
            }

            public String getGoodName() {
                return goodName;
            }

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        /**
         * One group-buy-use record in the order's list. Several of its time and person fields are
         * typed as Object rather than numbers or strings, so reading them needs type checks.
         */
        public static class BmsDxGroupBuyUseBean implements Serializable{

            /**
             * Own stream identity for this nested class; changing it breaks reading earlier
             * streams.
             */
            private static final long serialVersionUID = 5955665052210052310L;
            private int id;
            /**
             * Plain int not checked against the owning BmsDxOrderBean.id; the list entry and its
             * parent can disagree.
             */
            private int orderId;
            private int userId;
            private int groupBuyId;
            /**
             * Kept as a String, so leading zeros and letters survive unchanged.
             */
            private String groupBuyCode;
            /**
             * groupBuyPrice and gbuyActualConsum are independent binary doubles; no relation
             * between them is enforced here.
             */
            private double groupBuyPrice;
            private double gbuyActualConsum;
            /**
             * Bare int; any value is stored.
             */
            private int status;
            /**
             * auditTime and acceptTime are Object while newTime and useTime are long, so only the
             * latter two read as numbers without a cast.
             */
            private Object auditTime;
            private Object acceptTime;
            private long newTime;
            private long useTime;
            /**
             * A bare int; any value is accepted.
             */
            private int useWay;
            private Object useManRole;
            private Object useManId;
            /**
             * Object rather than BmsDxOrderBean, so it does not give typed access back to the
             * parent order and may hold any value or null.
             */
            private Object bmsDxOrder;
            private Object nickName;
            private Object refundTime;
            /**
             * Object-typed; a count stored here needs a type check and cast before arithmetic.
             */
            private Object alreadyCancelNum;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(Object auditTime) {
                this.auditTime = auditTime;
            }

            public Object getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(Object acceptTime) {
                this.acceptTime = acceptTime;
            }

            public Object getRefundTime() {
                return refundTime;
            }

            public void setRefundTime(Object refundTime) {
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

            public Object getUseManRole() {
                return useManRole;
            }

            public void setUseManRole(Object useManRole) {
                this.useManRole = useManRole;
            }

            public Object getUseManId() {
                return useManId;
            }

            public void setUseManId(Object useManId) {
                this.useManId = useManId;
            }

            public Object getBmsDxOrder() {
                return bmsDxOrder;
            }

            public void setBmsDxOrder(Object bmsDxOrder) {
                this.bmsDxOrder = bmsDxOrder;
            }

            /**
             * Returns the Object as stored; callers cannot assume it is a String.
             */
            public Object getNickName() {
                return nickName;
            }

            public void setNickName(Object nickName) {
                this.nickName = nickName;
            }

            public Object getAlreadyCancelNum() {
                return alreadyCancelNum;
            }

            public void setAlreadyCancelNum(Object alreadyCancelNum) {
                this.alreadyCancelNum = alreadyCancelNum;
            }
        }

        /**
         * Business details for the order, holding address strings, coordinates, image links,
         * several int flags and two untyped lists. Only BmsDxOrderBean.bmsBusiness refers to it by
         * this type.
         */
        public static class BmsBusinessBean implements Serializable {

            /**
             * Own stream identity for this nested class, fixed so adding fields keeps older
             * streams readable.
             */
            private static final long serialVersionUID = -2513322702798644987L;
            private int id;
            private String vendorName;
            /**
             * The four address parts are separate strings; nothing joins or checks them here.
             */
            private String addrProvince;
            private String addrCity;
            private String addrDistrict;
            private String addrDetails;
            private String tags;
            /**
             * Plain int counter; no increment helper exists, so updates go through the setter.
             */
            private int dkTimes;
            /**
             * Coordinates are Strings, not numbers, so they must be parsed before any distance
             * math and parsing may fail on malformed text.
             */
            private String latitude;
            private String longitude;
            private String logoUrl;
            private String frontImg1;
            private String frontImg2;
            private int isDelete;
            /**
             * isAuth, isUnload, operatingState and the isOpen flags are ints; any value is
             * accepted, not just 0 and 1.
             */
            private int isAuth;
            private String businessHours;
            private int isUnload;
            private int operatingState;
            /**
             * Object rather than a long time, so its type must be checked before use.
             */
            private Object vendorNameUpdateTime;
            private long newTime;
            /**
             * Stored separately from labelId, which is an Object; the two are not kept consistent.
             */
            private String label;
            private Object labelId;
            private int isUserFocus;
            private int isOpenCoupon;
            private int isOpenGroupBuy;
            /**
             * Kept as a String, preserving any leading zeros, spaces or symbols.
             */
            private String phone;
            /**
             * tagsId and bmsVideos are List<?>, so elements come out as Object and need casts.
             * Nothing here syncs tagsId with the tags string.
             */
            private List<?> tagsId;
            private List<?> bmsVideos;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public int getOperatingState() {
                return operatingState;
            }

            public void setOperatingState(int operatingState) {
                this.operatingState = operatingState;
            }

            public Object getVendorNameUpdateTime() {
                return vendorNameUpdateTime;
            }

            public void setVendorNameUpdateTime(Object vendorNameUpdateTime) {
                this.vendorNameUpdateTime = vendorNameUpdateTime;
            }

            public Object getLabelId() {
                return labelId;
            }

            public void setLabelId(Object labelId) {
                this.labelId = labelId;
            }

            public int getIsUserFocus() {
                return isUserFocus;
            }

            public void setIsUserFocus(int isUserFocus) {
                this.isUserFocus = isUserFocus;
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

            public List<?> getTagsId() {
                return tagsId;
            }

            /**
             * Keeps the passed list reference without copying; the wildcard lets a list of any
             * element type be stored.
             */
            public void setTagsId(List<?> tagsId) {
                this.tagsId = tagsId;
            }

            public List<?> getBmsVideos() {
                return bmsVideos;
            }

            /**
             * Stores the reference as given; null clears it, and for serialization each element
             * must be serializable.
             */
            public void setBmsVideos(List<?> bmsVideos) {
                this.bmsVideos = bmsVideos;
            }
        }
    }
}
