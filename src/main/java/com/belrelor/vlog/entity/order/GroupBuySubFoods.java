/*
 * Carries one food entry (name, price, count, library and business ids, two timestamps and an
 * isDelete int) and lets Android copy it across a Parcel. writeToParcel and the Parcel constructor
 * move the nine fields in one fixed sequence. CREATOR is the hook Android's parcel reading uses to
 * rebuild single instances and arrays.
 */
package com.belrelor.vlog.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBuySubFoods implements Parcelable {

    private long newTime;
    private long updateTime;
    private int isDelete;
    private long id;
    private String foodName;
    private long bmsLibraryId;
    private long bmsBusinessId;
    private double foodPrice;
    private int foodNum;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public long getBmsLibraryId() {
        return bmsLibraryId;
    }

    public void setBmsLibraryId(long bmsLibraryId) {
        this.bmsLibraryId = bmsLibraryId;
    }

    public long getBmsBusinessId() {
        return bmsBusinessId;
    }

    public void setBmsBusinessId(long bmsBusinessId) {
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

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores bare values with no field names, so this write order must match the
        // reads in the Parcel constructor exactly; inserting or moving one write shifts every
        // later read.
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isDelete);
        dest.writeLong(this.id);
        // writeString accepts null and readString returns null for it, so an unset foodName
        // survives the round trip.
        dest.writeString(this.foodName);
        dest.writeLong(this.bmsLibraryId);
        dest.writeLong(this.bmsBusinessId);
        dest.writeDouble(this.foodPrice);
        dest.writeInt(this.foodNum);
    }

    /**
     * Leaves every field at 0 or null, for callers that fill the object through setters.
     */
    public GroupBuySubFoods() {
    }

    protected GroupBuySubFoods(Parcel in) {
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.isDelete = in.readInt();
        this.id = in.readLong();
        this.foodName = in.readString();
        this.bmsLibraryId = in.readLong();
        this.bmsBusinessId = in.readLong();
        this.foodPrice = in.readDouble();
        this.foodNum = in.readInt();
    }

    /**
     * Android requires a public static CREATOR on a Parcelable; lists, arrays and readParcelable
     * calls for this type rebuild their elements through it.
     */
    public static final Creator<GroupBuySubFoods> CREATOR = new Creator<GroupBuySubFoods>() {
        @Override
        public GroupBuySubFoods createFromParcel(Parcel source) {
            return new GroupBuySubFoods(source);
        }

        @Override
        public GroupBuySubFoods[] newArray(int size) {
            return new GroupBuySubFoods[size];
        }
    };
}
