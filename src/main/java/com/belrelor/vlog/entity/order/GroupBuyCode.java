/*
 * Holds one group-buy code record as a plain bean: ids linking it to an order, a user and a
 * group-buy deal, money amounts, int status and refund codes, long timestamps, and the Order it
 * belongs to. Every method is a getter or setter with no checks or conversion, so values stay
 * exactly as set. Unlike GroupBuy, it is not Parcelable and defines no constants for its codes.
 */
package com.belrelor.vlog.entity.order;

public class GroupBuyCode {

    /**
     * The ids are int here, while GroupBuy.id is a long, so putting a GroupBuy id into groupBuyId
     * needs an explicit narrowing cast.
     */
    private int id;
    private int orderId;
    private int userId;
    private int groupBuyId;
    /**
     * Stored and returned as the same String reference, with no format check.
     */
    private String groupBuyCode;
    /**
     * All money amounts are doubles with no rounding or currency scale. For example, 0.1 + 0.2
     * computes to 0.30000000000000004, so totals built from these need rounding before display or
     * equality tests.
     */
    private double groupBuyPrice;
    private double gbuyActualConsum;
    private double onceShopMoney;
    private double settleMoney;
    private double discountMoney;
    private double backCacdMoney;
    /**
     * status, isRefund, refundResult, auditStatus, refundStatus, useWay and useManRole are raw
     * ints. This class does nothing to keep them consistent with one another.
     */
    private int status;
    /**
     * The time fields are longs passed through unchanged; no unit conversion happens here.
     */
    private long commitTime;
    private int isRefund;
    private int refundResult;
    private int auditStatus;
    private long auditTime;
    private long approvedTime;
    private long acceptTime;
    private int refundStatus;
    private long refundTime;
    private long newTime;
    /**
     * This useTime is a long, while GroupBuy.useTime is a String, so the two are not
     * interchangeable despite the shared name.
     */
    private long useTime;
    private int useWay;
    private int useManRole;
    private int useManId;
    /**
     * Nothing here keeps this count in step with status or refundStatus.
     */
    private int alreadyCancelNum; // 已退款，退款申请中，已使用消费数量

    private String nickName;

    /**
     * Null until setBmsDxOrder is called. The getter returns the stored reference itself, so
     * changes made through it affect this record's order.
     */
    private Order bmsDxOrder; //表示订单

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

    public double getBackCacdMoney() {
        return backCacdMoney;
    }

    public void setBackCacdMoney(double backCacdMoney) {
        this.backCacdMoney = backCacdMoney;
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

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public int getRefundResult() {
        return refundResult;
    }

    public void setRefundResult(int refundResult) {
        this.refundResult = refundResult;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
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

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Order getBmsDxOrder() {
        return bmsDxOrder;
    }

    public void setBmsDxOrder(Order bmsDxOrder) {
        this.bmsDxOrder = bmsDxOrder;
    }

    public int getAlreadyCancelNum() {
        return alreadyCancelNum;
    }

    public void setAlreadyCancelNum(int alreadyCancelNum) {
        this.alreadyCancelNum = alreadyCancelNum;
    }
}
