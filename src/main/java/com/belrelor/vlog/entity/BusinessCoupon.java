/*
 * Parcelable coupon whose amount sits in the nested CouponContentDict. writeToParcel writes the
 * name, then the type, then a 0 or 1 presence marker, and writes the amount only after a 1. The
 * Parcel constructor reads these back in the same order, so the two methods must change together.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A business's discount coupon inside a CouponType: its name, type (1 = full reduction) and amount. */
public class BusinessCoupon implements Parcelable {
    private String couponName;
    private int couponType;
    private CouponContentDict couponContentDict;

    /**
     * amount has no setter; within this class only the Parcel constructor writes it.
     */
    public static class CouponContentDict {
        private int amount;

        public int getAmount() {
            return amount;
        }
    }

    public BusinessCoupon() {
    }

    protected BusinessCoupon(Parcel in) {
        couponName = in.readString();
        couponType = in.readInt();
        // Reads the marker from writeToParcel: 1 means an amount follows, and 0 leaves
        // couponContentDict null.
        if (in.readInt() == 1) {
            couponContentDict = new CouponContentDict();
            couponContentDict.amount = in.readInt();
        }
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    /**
     * May return null when no content dict was present, so callers must check before reading the
     * amount.
     */
    public CouponContentDict getCouponContentDict() {
        return couponContentDict;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponName);
        dest.writeInt(couponType);
        // The marker lets a null dict survive the round trip; for example, a dict with amount 5
        // writes 1 and then 5, while a null dict writes only 0.
        dest.writeInt(couponContentDict == null ? 0 : 1);
        if (couponContentDict != null) {
            dest.writeInt(couponContentDict.amount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessCoupon> CREATOR = new Creator<BusinessCoupon>() {
        @Override
        public BusinessCoupon createFromParcel(Parcel in) {
            return new BusinessCoupon(in);
        }

        @Override
        public BusinessCoupon[] newArray(int size) {
            return new BusinessCoupon[size];
        }
    };
}
