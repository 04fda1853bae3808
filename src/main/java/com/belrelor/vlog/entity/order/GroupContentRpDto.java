/*
 * Groups a list of GroupBuySubFoods under a library id, a food type name and a choose string, and
 * moves the whole group across an Android Parcel. The nested items go with it, each written
 * through its own Parcelable code.
 */
package com.belrelor.vlog.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupContentRpDto implements Parcelable {

    private long libraryId;
    private String foodTypeName;
    private String choose;
    private List<GroupBuySubFoods> bmsDxSubFoods;

    public long getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(long libraryId) {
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

    public List<GroupBuySubFoods> getBmsDxSubFoods() {
        return bmsDxSubFoods;
    }

    public void setBmsDxSubFoods(List<GroupBuySubFoods> bmsDxSubFoods) {
        this.bmsDxSubFoods = bmsDxSubFoods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.libraryId);
        dest.writeString(this.foodTypeName);
        dest.writeString(this.choose);
        // writeList writes the size and then each element by value; a null list is written as size
        // -1.
        dest.writeList(this.bmsDxSubFoods);
    }

    public GroupContentRpDto() {
    }

    protected GroupContentRpDto(Parcel in) {
        this.libraryId = in.readLong();
        this.foodTypeName = in.readString();
        this.choose = in.readString();
        // readList appends into the list it is given, so a fresh ArrayList is created first; a
        // null list written above comes back as an empty ArrayList, never null, and any other List
        // type comes back as an ArrayList.
        this.bmsDxSubFoods = new ArrayList<>();
        // The GroupBuySubFoods class loader lets each stored element be resolved to that class's
        // CREATOR.
        in.readList(this.bmsDxSubFoods, GroupBuySubFoods.class.getClassLoader());
    }

    public static final Creator<GroupContentRpDto> CREATOR = new Creator<GroupContentRpDto>() {
        @Override
        public GroupContentRpDto createFromParcel(Parcel source) {
            return new GroupContentRpDto(source);
        }

        @Override
        public GroupContentRpDto[] newArray(int size) {
            return new GroupContentRpDto[size];
        }
    };
}
