/*
 * Parcelable pair of a numeric id and a label name, so a label can be written to and rebuilt from
 * an Android Parcel.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReleaseLabel implements Parcelable {

    private long id;
    private String labelName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id then labelName; the Parcel constructor must read them in this same order, or
        // the long and the string will be misread.
        dest.writeLong(this.id);
        dest.writeString(this.labelName);
    }

    public ReleaseLabel() {
    }

    protected ReleaseLabel(Parcel in) {
        this.id = in.readLong();
        this.labelName = in.readString();
    }

    /**
     * Used by the Parcel framework to rebuild instances through the Parcel constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ReleaseLabel> CREATOR = new Parcelable.Creator<ReleaseLabel>() {
        @Override
        public ReleaseLabel createFromParcel(Parcel source) {
            return new ReleaseLabel(source);
        }

        @Override
        public ReleaseLabel[] newArray(int size) {
            return new ReleaseLabel[size];
        }
    };
}
