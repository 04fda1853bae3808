/*
 * Holds one group-buy order record as plain mutable state. It stores ids, a code, several money
 * amounts as doubles, a status code, a set of long timestamps, who used it and how, a nested
 * Order, a nickname and a cancel count. Every field is private and is reached only through its
 * matching getter and setter, with no checks, conversion or derived values, so whatever a caller
 * sets comes back unchanged. It implements neither Parcelable nor Serializable, so passing it in a
 * Bundle or Intent needs some other conversion first.
 */
package com.belrelor.vlog.entity.order;

public class GroupBuyOrder {

    private int id;
    private int orderId;
    private int userId;
    private int groupBuyId;
    private String groupBuyCode;
    /**
     * Money amounts are doubles, so sums and differences of them can carry binary rounding error
     * (0.1 + 0.2 gives 0.30000000000000004); round before display or comparison rather than
     * testing exact equality.
     */
    private double groupBuyPrice;
    private double gbuyActualConsum;
    private double onceShopMoney;
    private double settleMoney;
    private double discountMoney;
    /**
     * Status is a bare int with no constants or range checks here; a record whose status was never
     * set reads 0.
     */
    private int status;
    /**
     * Each timestamp is a long that stays 0 until its setter is called, so 0 is what an unset
     * stage reads as.
     */
    private long commitTime;
    private long auditTime;
    private long approvedTime;
    private long acceptTime;
    private long refundTime;
    private long newTime;
    private long useTime;
    private int useWay;
    private int useManRole;
    /**
     * useManId is an int here but a long in GroupBuyUse, so copying a value from there into this
     * class needs a narrowing cast that drops the high bits of large ids.
     */
    private int useManId;
    /**
     * The nested Order is held by reference: the getter returns the same object it was given, so
     * changes made through it show in this record too, and it is null until set.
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

    public int getUseManId() {
        return useManId;
    }

    public void setUseManId(int useManId) {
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
}
