/*
 * Represents a received coupon backed by one of two nested objects. `bmsBusinessCoupon` is a
 * per-business coupon whose `getCouponType` value (1 to 5) selects its kind; `bmsFullCoupon` is a
 * rule coupon. The type predicates and display getters branch on which of the two is set to build
 * names, amounts, tips and usage text. Parcelable support writes and reads every field in one
 * fixed order.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.TimeUtils;

/**
 * 领到的优惠券
 */
public class ReceiveCoupon implements Parcelable {

    private int id;
    private int type; // 类型
    private int userId;
    private int businessId;
    private String fullCouponId;
    private int businessCouponId;
    private int status; // 状态
    private String useTime; // 使用时间
    private long newTime; // 领取时间
    private long expireTime; // 过期时间
    private String consumerCode; // 验券码
    private String presenterId; // 赠送人ID
    private int isDueSoon; // 是否即将过期
    private RuleCoupon bmsFullCoupon; // 全场优惠券
    private BmsCoupon bmsBusinessCoupon; // 单品优惠券
    private boolean useless = false; // 是否不可用
    /**
     * When true, `getTips` leaves out its offer-sharing clause and shows only the expiry date.
     */
    private boolean isDetailShow = false; // 是否在详情页显示

    /**
     * Leaves both nested coupons null, so every type predicate returns false until a setter
     * attaches one.
     */
    public ReceiveCoupon() {
    }

    /**
     * 优惠券要显示的商家信息，分两种取法
     *
     * @return
     */
    public Business getBusinessReal() {
        // Prefers the business coupon's business. When `bmsBusinessCoupon` is null it dereferences
        // `bmsFullCoupon` directly, so one of the two must be set.
        return null != bmsBusinessCoupon ? bmsBusinessCoupon.getBmsBusiness() : bmsFullCoupon.getBmsBusiness();
    }

    /**
     * 是否餐饮卡
     *
     * @return
     */
    public boolean isFood() {
        // Like the other type-number predicates, this is false whenever `bmsBusinessCoupon` is
        // null. A rule coupon therefore matches only `isRule`.
        return null != bmsBusinessCoupon && 2 == bmsBusinessCoupon.getCouponType();
    }

    /**
     * 是否套餐
     *
     * @return
     */
    public boolean isPackage() {
        return null != bmsBusinessCoupon && 3 == bmsBusinessCoupon.getCouponType();
    }

    /**
     * 是否满减券
     *
     * @return
     */
    public boolean isRule() {
        // True whenever a rule coupon is attached, regardless of `bmsBusinessCoupon`.
        return null != bmsFullCoupon;
    }

    /**
     * 是否代金券
     *
     * @return
     */
    public boolean isDaijinquan() {
        return null != bmsBusinessCoupon && 1 == bmsBusinessCoupon.getCouponType();
    }

    /**
     * 是否奖券
     *
     * @return
     */
    public boolean isAward() {
        return null != bmsBusinessCoupon && 5 == bmsBusinessCoupon.getCouponType();
    }

    /**
     * 是否自定义券
     *
     * @return
     */
    public boolean isCustom() {
        return null != bmsBusinessCoupon && 4 == bmsBusinessCoupon.getCouponType();
    }

    /**
     * 是否显示金额
     *
     * @return
     */
    public boolean showAmount() {
        // These are the same two cases for which `getAmountStr` can return a value.
        return isDaijinquan() || isRule();
    }

    /**
     * 获取金额
     *
     * @return
     */
    public String getAmountStr() {
        // Type 1 coupons keep their amount in `getTypeObj`, cast to `BmsCoupon.Money`. Rule
        // coupons encode it in `getFullRule` as underscore-separated parts, and the second part is
        // returned: a rule of 100_20 yields 20. The rule must contain an underscore, or index 1
        // does not exist.
        if (null != bmsBusinessCoupon && bmsBusinessCoupon.getCouponType() == 1) {
            return ((BmsCoupon.Money) bmsBusinessCoupon.getTypeObj()).getAmount() + "";
        } else if (null != bmsFullCoupon) {
            return bmsFullCoupon.getFullRule().split("_")[1];
        }
        return "";
    }

    /**
     * 获取套餐图片
     *
     * @return
     */
    public String getPackageImg() {
        return null != bmsBusinessCoupon ? bmsBusinessCoupon.getPackageImg() : "";
    }

    /**
     * 获取名称
     *
     * @return
     */
    public String getNameStr() {
        return null != bmsBusinessCoupon ? bmsBusinessCoupon.getCouponName() :
                (null != bmsFullCoupon ? bmsFullCoupon.getCouponName() : "");
    }


    public String getBusLogo() {
        // Relies on the same precondition as `getBusinessReal`: one of the two coupons must be
        // set.
        return getBusinessReal().getLogoUrl();
    }

    /**
     * 获取有效期和排斥规则
     *
     * @return
     */
    public String getTips() {
        // Starts with the expiry date, formatting `expireTime` as epoch milliseconds with the
        // pattern yyyy年M月d日. Outside detail view it appends a dot-separated clause. For a business
        // coupon, `getIsEnjoyOtherBen` of 0 means offers cannot be combined and any other value
        // means they can; a rule coupon gets the clause only when `getFullType` is 1.
        String tip = "";
        if ((null != bmsBusinessCoupon && !isDetailShow)) {
            tip = " \u00b7  " + (bmsBusinessCoupon.getIsEnjoyOtherBen() == 0 ? "不可同享其他优惠" : "可以同享其他优惠");
        } else if (null != bmsFullCoupon && bmsFullCoupon.getFullType() == 1 && !isDetailShow) {
            tip = " \u00b7  可以同享其他优惠";
        }
        return "有效期至" + TimeUtils.millis2String(expireTime, "yyyy年M月d日") + tip;
    }

    /**
     * 获取我的优惠券内容部分
     *
     * @return
     */
    public String getContentString() {
        // Prize coupons (type 5) take their text from `getCouponContentDesc`. For everything else
        // the rule coupon is checked before the business coupon, so if both are set the rule
        // coupon's name plus 一张 wins.
        if (null != bmsBusinessCoupon && 5 == bmsBusinessCoupon.getCouponType()) { //奖券内容通过COUPONCONTENT取
            return bmsBusinessCoupon.getCouponContentDesc();

        } else {
            return null != bmsFullCoupon ? bmsFullCoupon.getCouponName() + "一张"
                    : (null != bmsBusinessCoupon ? bmsBusinessCoupon.getContentStr() : "");
        }
    }

    /**
     * 获取使用方式详情
     *
     * @return
     */
    public String getUseTypeString() {
        // Type 5 coupons and rule coupons get fixed usage text. Other business coupons supply
        // their own through `getUserTypeStr`, and with neither set the result is "".
        if (null != bmsBusinessCoupon && 5 == bmsBusinessCoupon.getCouponType()) { //奖券
            return "在有效期内到店消费，向店员出示验证码或二维码进行验券，每张券只能使用一次";
        } else {
            return null != bmsFullCoupon ? "在有效期内到店消费，使用线上买单或优惠买单可直接抵扣相应金额\n在有效期内购买店内团购，可直接抵扣相应金额" : (null != bmsBusinessCoupon ? bmsBusinessCoupon.getUserTypeStr() : "");
        }
    }

    /**
     * 获取是否可同享其他优惠
     *
     * @return
     */
    public String getWithOtherDiscountString() {
        // Applies the same sharing rule as `getTips`, without the detail-view check or the leading
        // dot. Returns "" when no branch applies, for example a rule coupon whose `getFullType` is
        // not 1.
        String str = "";
        if (null != bmsBusinessCoupon) {
            str = bmsBusinessCoupon.getIsEnjoyOtherBen() == 0 ? "不可同享其他优惠" : "可以同享其他优惠";
        } else if (null != bmsFullCoupon && bmsFullCoupon.getFullType() == 1) {
            str = "可以同享其他优惠";
        }
        return str;
    }

    /**
     * 获取其他备注
     *
     * @return
     */
    public String getOrherRemark() {
        return null != bmsBusinessCoupon ? bmsBusinessCoupon.getOtherRemark() : "";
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

    public String getFullCouponId() {
        return fullCouponId;
    }

    public void setFullCouponId(String fullCouponId) {
        this.fullCouponId = fullCouponId;
    }

    public int getBusinessCouponId() {
        return businessCouponId;
    }

    public void setBusinessCouponId(int businessCouponId) {
        this.businessCouponId = businessCouponId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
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

    public String getConsumerCode() {
        return consumerCode;
    }

    public void setConsumerCode(String consumerCode) {
        this.consumerCode = consumerCode;
    }

    public String getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }

    public int getIsDueSoon() {
        return isDueSoon;
    }

    public void setIsDueSoon(int isDueSoon) {
        this.isDueSoon = isDueSoon;
    }

    public RuleCoupon getBmsFullCoupon() {
        return bmsFullCoupon;
    }

    public void setBmsFullCoupon(RuleCoupon bmsFullCoupon) {
        this.bmsFullCoupon = bmsFullCoupon;
    }

    public BmsCoupon getBmsBusinessCoupon() {
        return bmsBusinessCoupon;
    }

    public void setBmsBusinessCoupon(BmsCoupon bmsBusinessCoupon) {
        this.bmsBusinessCoupon = bmsBusinessCoupon;
    }

    public boolean isUseless() {
        return useless;
    }

    public void setUseless(boolean useless) {
        this.useless = useless;
    }

    public boolean isDetailShow() {
        return isDetailShow;
    }

    public void setDetailShow(boolean detailShow) {
        isDetailShow = detailShow;
    }

    /**
     * Reads values in exactly the sequence `writeToParcel` writes them. Adding or reordering a
     * field means changing both methods, or every later value is read from the wrong position.
     */
    protected ReceiveCoupon(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        userId = in.readInt();
        businessId = in.readInt();
        fullCouponId = in.readString();
        businessCouponId = in.readInt();
        // Each nested coupon is read with its own class loader and comes back null if null was
        // written.
        bmsBusinessCoupon = in.readParcelable(BmsCoupon.class.getClassLoader());
        bmsFullCoupon = in.readParcelable(RuleCoupon.class.getClassLoader());
        status = in.readInt();
        useTime = in.readString();
        newTime = in.readLong();
        expireTime = in.readLong();
        consumerCode = in.readString();
        presenterId = in.readString();
        isDueSoon = in.readInt();
        // Booleans travel as one byte, and any nonzero value is read as true.
        useless = in.readByte() != 0;
        isDetailShow = in.readByte() != 0;
    }

    /**
     * Parcelable requires this factory to rebuild instances and arrays; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<ReceiveCoupon> CREATOR = new Creator<ReceiveCoupon>() {
        @Override
        public ReceiveCoupon createFromParcel(Parcel in) {
            return new ReceiveCoupon(in);
        }

        @Override
        public ReceiveCoupon[] newArray(int size) {
            return new ReceiveCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(userId);
        dest.writeInt(businessId);
        dest.writeString(fullCouponId);
        dest.writeInt(businessCouponId);
        // The nested coupons are written between `businessCouponId` and `status`, the same place
        // the constructor reads them.
        dest.writeParcelable(bmsBusinessCoupon, flags);
        dest.writeParcelable(bmsFullCoupon, flags);
        dest.writeInt(status);
        dest.writeString(useTime);
        dest.writeLong(newTime);
        dest.writeLong(expireTime);
        dest.writeString(consumerCode);
        dest.writeString(presenterId);
        dest.writeInt(isDueSoon);
        dest.writeByte((byte) (useless ? 1 : 0));
        dest.writeByte((byte) (isDetailShow ? 1 : 0));
    }
}
