/*
 * Carries one order's data between Android components as a mutable bean of ids, flags, times,
 * amounts and nested Parcelable objects, with plain getters and setters and no validation.
 * Parcelable support lets an Order travel inside a Bundle or Intent. writeToParcel flattens every
 * field in a fixed sequence, the Parcel constructor reads the fields back in that same sequence,
 * and CREATOR gives that constructor to the framework. The write list and the read list are the
 * only shared contract, so any field added, removed or retyped must change in both lists at the
 * same position.
 */
package com.belrelor.vlog.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.Coupon;
import com.belrelor.vlog.entity.CouponType;

public class Order implements Parcelable {

    private long newTime;
    private long updateTime;
    /**
     * Flags such as this one, isTake and isChangePrice are ints rather than booleans, so they
     * travel with writeInt/readInt; the shown code gives no meaning to any particular value.
     */
    private int isDelete;//是否删除
    private int id;
    private String orderNo;
    private String payNo;
    private int orderType;//订单类型
    /**
     * Amounts are doubles. writeDouble/readDouble copy the 64-bit value unchanged, so a round trip
     * through a Parcel returns exactly the same number, but nothing here rounds amounts to cents.
     */
    private double totalConsum;
    private double noJoinConsum;//不加减乘除的消费
    private double actualConsum;//实际消费
    private double shopConsum;//使用了商家优惠的消费
    private double settleMoney;//定金
    private double discountConsum;//折扣后金额
    private double preferentialMoney;//优惠金额
    /**
     * Ids mix widths, since id and bmsUserId are int and the rest are long. Each parcel call must
     * match its field's width, because reading an int where a long was written misaligns every
     * later value.
     */
    private long bmsCouponId;//使用积分券ID
    private long fullCouponId;//使用抵用券ID
    private long bmsGroupBuyId;//购买抖团ID
    private int groupBuyNum;//购买抖团数量
    private int bmsUserId;//用户ID
    private long bmsBusinessId;//商家ID
    private int isTake;//是否取号
    private int isChangePrice;//是否修改金额
    private long payTime;
    private long timingCancelTime;
    /**
     * These five nested objects may stay null. writeParcelable records the null and readParcelable
     * then returns null, so callers must check before using them.
     */
    private Coupon bmsDxCoupon;
    private GroupBuy bmsDxGroupBuy;
    private String vendorName;
    private Business bmsBusiness;
    private GroupBuyUse bmsDxGroupBuyUse;
    private CouponType bmsUserReceCoupon;
    private String loginName;//用户手机号
    private String qrCodeText;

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

    public double getShopConsum() {
        return shopConsum;
    }

    public void setShopConsum(double shopConsum) {
        this.shopConsum = shopConsum;
    }

    public double getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(double settleMoney) {
        this.settleMoney = settleMoney;
    }

    public double getDiscountConsum() {
        return discountConsum;
    }

    public void setDiscountConsum(double discountConsum) {
        this.discountConsum = discountConsum;
    }

    public double getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(double preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public long getBmsCouponId() {
        return bmsCouponId;
    }

    public void setBmsCouponId(long bmsCouponId) {
        this.bmsCouponId = bmsCouponId;
    }

    public long getFullCouponId() {
        return fullCouponId;
    }

    public void setFullCouponId(long fullCouponId) {
        this.fullCouponId = fullCouponId;
    }

    public long getBmsGroupBuyId() {
        return bmsGroupBuyId;
    }

    public void setBmsGroupBuyId(long bmsGroupBuyId) {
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

    public long getBmsBusinessId() {
        return bmsBusinessId;
    }

    public void setBmsBusinessId(long bmsBusinessId) {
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

    public long getTimingCancelTime() {
        return timingCancelTime;
    }

    public void setTimingCancelTime(long timingCancelTime) {
        this.timingCancelTime = timingCancelTime;
    }

    public Coupon getBmsDxCoupon() {
        return bmsDxCoupon;
    }

    public void setBmsDxCoupon(Coupon bmsDxCoupon) {
        this.bmsDxCoupon = bmsDxCoupon;
    }

    public GroupBuy getBmsDxGroupBuy() {
        return bmsDxGroupBuy;
    }

    public void setBmsDxGroupBuy(GroupBuy bmsDxGroupBuy) {
        this.bmsDxGroupBuy = bmsDxGroupBuy;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    public GroupBuyUse getBmsDxGroupBuyUse() {
        return bmsDxGroupBuyUse;
    }

    public void setBmsDxGroupBuyUse(GroupBuyUse bmsDxGroupBuyUse) {
        this.bmsDxGroupBuyUse = bmsDxGroupBuyUse;
    }

    public CouponType getBmsUserReceCoupon() {
        return bmsUserReceCoupon;
    }

    public void setBmsUserReceCoupon(CouponType bmsUserReceCoupon) {
        this.bmsUserReceCoupon = bmsUserReceCoupon;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getQrCodeText() {
        return qrCodeText;
    }

    public void setQrCodeText(String qrCodeText) {
        this.qrCodeText = qrCodeText;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format that the Parcel constructor reads back. For example,
        // swapping the totalConsum and noJoinConsum writes raises no error, because both are
        // doubles. An order sent with totalConsum 100.0 and noJoinConsum 20.0 would then arrive
        // with those two values exchanged.
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.payNo);
        dest.writeInt(this.orderType);
        dest.writeDouble(this.totalConsum);
        dest.writeDouble(this.noJoinConsum);
        dest.writeDouble(this.actualConsum);
        dest.writeDouble(this.shopConsum);
        dest.writeDouble(this.settleMoney);
        dest.writeDouble(this.discountConsum);
        dest.writeDouble(this.preferentialMoney);
        dest.writeLong(this.bmsCouponId);
        dest.writeLong(this.fullCouponId);
        dest.writeLong(this.bmsGroupBuyId);
        dest.writeInt(this.groupBuyNum);
        dest.writeInt(this.bmsUserId);
        dest.writeLong(this.bmsBusinessId);
        dest.writeInt(this.isTake);
        dest.writeInt(this.isChangePrice);
        dest.writeLong(this.payTime);
        dest.writeLong(this.timingCancelTime);
        // writeParcelable stores each object's class name before its contents and passes flags
        // down, so each nested type must itself parcel and unparcel its own fields in matching
        // order.
        dest.writeParcelable(this.bmsDxCoupon, flags);
        dest.writeParcelable(this.bmsDxGroupBuy, flags);
        dest.writeString(this.vendorName);
        dest.writeParcelable(this.bmsBusiness, flags);
        dest.writeParcelable(this.bmsDxGroupBuyUse, flags);
        dest.writeParcelable(this.bmsUserReceCoupon, flags);
        dest.writeString(this.loginName);
        dest.writeString(this.qrCodeText);
    }

    /**
     * Leaves every number at zero and every reference null; the setters fill the order afterwards.
     */
    public Order() {
    }

    /**
     * Rebuilds an order from a Parcel written by writeToParcel. It reads by position only and
     * relies on the stream matching the write sequence exactly. Being protected, it stays
     * reachable for subclasses that extend the parcel format.
     */
    protected Order(Parcel in) {
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.isDelete = in.readInt();
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.payNo = in.readString();
        this.orderType = in.readInt();
        this.totalConsum = in.readDouble();
        this.noJoinConsum = in.readDouble();
        this.actualConsum = in.readDouble();
        this.shopConsum = in.readDouble();
        this.settleMoney = in.readDouble();
        this.discountConsum = in.readDouble();
        this.preferentialMoney = in.readDouble();
        this.bmsCouponId = in.readLong();
        this.fullCouponId = in.readLong();
        this.bmsGroupBuyId = in.readLong();
        this.groupBuyNum = in.readInt();
        this.bmsUserId = in.readInt();
        this.bmsBusinessId = in.readLong();
        this.isTake = in.readInt();
        this.isChangePrice = in.readInt();
        this.payTime = in.readLong();
        this.timingCancelTime = in.readLong();
        // Each nested read passes the class loader of its declared type, so the class name stored
        // by writeParcelable can be resolved to the application's classes.
        this.bmsDxCoupon = in.readParcelable(Coupon.class.getClassLoader());
        this.bmsDxGroupBuy = in.readParcelable(GroupBuy.class.getClassLoader());
        this.vendorName = in.readString();
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        this.bmsDxGroupBuyUse = in.readParcelable(GroupBuyUse.class.getClassLoader());
        this.bmsUserReceCoupon = in.readParcelable(CouponType.class.getClassLoader());
        this.loginName = in.readString();
        this.qrCodeText = in.readString();
    }

    /**
     * The framework looks up this public static field by name when unparcelling, so renaming or
     * removing it makes readParcelable fail for Order.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework uses when it
            // reads arrays of orders.
            return new Order[size];
        }
    };
}
