/*
 * Wraps one coupon owned by a user and tells a multi-type RecyclerView adapter, through
 * getItemType, whether to draw it as usable, disabled or as a divider. The int type selects which
 * nested record is read: 1 reads bmsFullCoupon (a Coupon) and 2 reads bmsBusinessCoupon. getRule0,
 * getRule1 and getCouponName all branch on that value. Only the data fields travel through the
 * Parcel. The item type and disable type are not written, so an instance rebuilt from a Parcel
 * starts again as USABLE with DISABLE_TYPE_THRESHOLD.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的优惠券实体类属性
 */
public class CouponType implements Parcelable, MultiItemEntity {

    /**
     * 卡券类型
     */
    private int mItemType = USABLE;

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * 不可用时的细分类型
     */
    private int mDisableType = DISABLE_TYPE_THRESHOLD;

    public int getDisableType() {
        return mDisableType;
    }

    public void setDisableType(int disableType) {
        this.mDisableType = disableType;
    }

    /**
     * USABLE, DIVIDER and DISABLE are values for mItemType. The DISABLE_TYPE_ values are a
     * separate set for mDisableType, so DIVIDER and DISABLE_TYPE_BUSINESS_NOT_MATCH sharing the
     * value 2 carries no meaning.
     */
    public static final int USABLE = 1;
    public static final int DISABLE = 3;
    public static final int DISABLE_TYPE_THRESHOLD = 1;
    public static final int DISABLE_TYPE_BUSINESS_NOT_MATCH = 2;
    public static final int DIVIDER = 2;

    private long id; //红包id
    private int type; //1 ：全场券、2：商家券
    private long userId; //用户id
    private long businessId; //商户id
    private long fullCouponId;  //全场券id
    private long businessCouponId; //商家券id
    private BusinessCoupon bmsBusinessCoupon;  //商家抵用券
    private Coupon bmsFullCoupon;  //全场券
    private int status; //状态：0：未使用 1：使用 2：过期
    private long newTime;
    private long expireTime;

    public CouponType() {

    }

    /**
     * Reads fields in the order writeToParcel writes them, with the business coupon before the
     * full coupon. Swapping those two reads would give each field the other's bytes.
     */
    protected CouponType(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.userId = in.readLong();
        this.businessId = in.readLong();
        this.fullCouponId = in.readLong();
        this.businessCouponId = in.readLong();
        this.bmsBusinessCoupon = in.readParcelable(BusinessCoupon.class.getClassLoader());
        this.bmsFullCoupon = in.readParcelable(Coupon.class.getClassLoader());
        this.status = in.readInt();
        this.newTime = in.readLong();
        this.expireTime = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getFullCouponId() {
        return fullCouponId;
    }

    public void setFullCouponId(long fullCouponId) {
        this.fullCouponId = fullCouponId;
    }

    public long getBusinessCouponId() {
        return businessCouponId;
    }

    public void setBusinessCouponId(long businessCouponId) {
        this.businessCouponId = businessCouponId;
    }

    public BusinessCoupon getBmsBusinessCoupon() {
        return bmsBusinessCoupon;
    }

    public void setBmsBusinessCoupon(BusinessCoupon bmsBusinessCoupon) {
        this.bmsBusinessCoupon = bmsBusinessCoupon;
    }

    public Coupon getBmsFullCoupon() {
        return bmsFullCoupon;
    }

    public void setBmsFullCoupon(Coupon bmsFullCoupon) {
        this.bmsFullCoupon = bmsFullCoupon;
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

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 全场券且有门槛时返回规则的第一段，否则返回 0
     */
    public int getRule0() {
        // Only full coupons (type 1) are examined; business coupons and unknown types fall through
        // to 0. In this branch bmsFullCoupon and its fullRule must be non-null, or a
        // NullPointerException follows.
        if (type == 1) {
            int fullType = getBmsFullCoupon().getIsThhold();
            switch (fullType) {
                case 1:
                    // For fullRule "100_20" this returns 100. A non-numeric first segment throws
                    // NumberFormatException, which is not caught here.
                    return Integer.valueOf(getBmsFullCoupon().getFullRule().split("_")[0]);
            }
        }
        return 0;
    }

    /**
     * For type 1 this returns segment 1 of the full coupon's rule, for type 2 the amount from the
     * business coupon's content dict, and 0 otherwise.
     */
    public int getRule1() {
        switch (type) {
            case 1:
                String[] fullRules = getBmsFullCoupon().getFullRule().split("_");
                // rule[1] 为金额
                int price = 0;
                // Any parse failure is swallowed and leaves price at 0. This includes a rule with
                // no "_" such as "100", where index 1 does not exist. "100_20" gives 20.
                try {
                    price = Integer.valueOf(fullRules[1]);
                } catch (Exception e) {

                }
                return price;
            case 2:
                // bmsBusinessCoupon and its content dict must be non-null here, and unlike the
                // type 1 branch nothing catches an exception.
                return getBmsBusinessCoupon().getCouponContentDict().getAmount();
            default:
                return 0;
        }
    }

    /**
     * Takes the name from whichever nested coupon the type selects. An unknown type yields an
     * empty string rather than null.
     */
    public String getCouponName() {
        switch (type) {
            case 1:
                return getBmsFullCoupon().getCouponName();
            case 2:
                return getBmsBusinessCoupon().getCouponName();
            default:
                return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes bmsBusinessCoupon before bmsFullCoupon with the same flags. Either may be null and is
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeLong(this.userId);
        dest.writeLong(this.businessId);
        dest.writeLong(this.fullCouponId);
        dest.writeLong(this.businessCouponId);
        dest.writeParcelable(this.bmsBusinessCoupon, flags);
        dest.writeParcelable(this.bmsFullCoupon, flags);
        dest.writeInt(this.status);
        dest.writeLong(this.newTime);
        dest.writeLong(this.expireTime);
    }

    /**
     * The Android Parcelable contract looks up this static field to rebuild instances and typed
     * arrays.
     */
    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        @Override
        public CouponType createFromParcel(Parcel source) {
            return new CouponType(source);
        }

        @Override
        public CouponType[] newArray(int size) {
            return new CouponType[size];
        }
    };
}
