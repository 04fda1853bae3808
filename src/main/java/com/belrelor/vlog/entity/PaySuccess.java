/*
 * Plain data holder for a successful payment. It carries order identifiers, vendor name, two money
 * amounts, group-buy details, an attached coupon and QR code text. Each field is read and written
 * only through its own getter and setter, with no validation, defaults or derived values between
 * them.
 */
package com.belrelor.vlog.entity;

import com.belrelor.vlog.entity.order.GroupBuy;

import java.util.List;

/**
 * 支付成功
 */
public class PaySuccess {
    /**
     * Kept as an int alongside the separate string `orderNo`; neither value is derived from the
     * other.
     */
    private int orderId;
    private String vendorName;
    private long newTime;
    private String orderNo;
    /**
     * Total and actual amounts are stored as independent doubles. The class computes no difference
     * or discount between them.
     */
    private double totalConsum;
    private double actualConsum;
    private String groupName;
    /**
     * The list reference is stored and returned exactly as given and is null until set.
     */
    private List<String> groupPayCodes;
    private GroupBuy bmsDxGroupBuy;
    private CouponType bmsUserReceCoupon;
    /**
     * Text to be encoded into a QR code. It is only held here; no encoding happens in this class.
     */
    private String qrCodeText; //二维码文本

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getTotalConsum() {
        return totalConsum;
    }

    public void setTotalConsum(double totalConsum) {
        this.totalConsum = totalConsum;
    }

    public double getActualConsum() {
        return actualConsum;
    }

    public void setActualConsum(double actualConsum) {
        this.actualConsum = actualConsum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getGroupPayCodes() {
        return groupPayCodes;
    }

    public void setGroupPayCodes(List<String> groupPayCodes) {
        this.groupPayCodes = groupPayCodes;
    }

    public GroupBuy getBmsDxGroupBuy() {
        return bmsDxGroupBuy;
    }

    public void setBmsDxGroupBuy(GroupBuy bmsDxGroupBuy) {
        this.bmsDxGroupBuy = bmsDxGroupBuy;
    }

    public CouponType getBmsUserReceCoupon() {
        return bmsUserReceCoupon;
    }

    public void setBmsUserReceCoupon(CouponType bmsUserReceCoupon) {
        this.bmsUserReceCoupon = bmsUserReceCoupon;
    }

    public String getQrCodeText() {
        return qrCodeText;
    }

    public void setQrCodeText(String qrCodeText) {
        this.qrCodeText = qrCodeText;
    }
}
