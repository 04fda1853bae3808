/*
 * Plain mutable holder for one refund record: an order id, the amount, a run of status codes each
 * paired with a time, the pay method and a serial number. It has no logic, no validation and no
 * serialization of its own, so every value is exactly what the last setter call stored.
 */
package com.belrelor.vlog.entity;

/**
 * 退款详情
 */

public class RefundDetail {

    /**
     * All numeric fields start at 0 and serialNumber at null until a setter runs, so an unset
     * status or time cannot be told apart from one that was set to 0.
     */
    private int orderId;
    /**
     * Stored as a double exactly as given; no rounding or scale is applied anywhere in this class.
     */
    private double refundMoney;
    private long commitTime;
    /**
     * Each status int is stored as given; this class defines no codes and checks no range.
     */
    private int auditStatus;
    private long auditTime;
    private long approvedTime;
    private int acceptStatus;
    private long acceptTime;
    private int refundStatus;
    private long refundTime;
    private int payWay;
    private String serialNumber;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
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

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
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

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
