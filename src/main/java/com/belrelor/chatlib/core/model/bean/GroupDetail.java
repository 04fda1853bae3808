/*
 * Extends Group with helpers for its latest announcement and adds no state of its own. Parceling
 * is therefore handed entirely to Group's writer and Parcel constructor.
 */
package com.belrelor.chatlib.core.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupDetail extends Group implements Parcelable {

    public String getLatestAnnounsContent() {
        return getLatestAnnouns().getContent();
    }

    /**
     * Element 0 of the announcement list is taken as the latest. A null or empty list yields a new
     * Announs instead of null, so the content and image helpers can call it without a null check.
     */
    public Announs getLatestAnnouns() {
        if (getBmsChatAnnouns() != null && getBmsChatAnnouns().size() > 0) {
            return getBmsChatAnnouns().get(0);
        } else {
            return new Announs();
        }
    }

    public String getAnnounsImgByIndex(int index) {
        return getLatestAnnouns().getImgByIndex(index);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }

    public GroupDetail() {
    }

    protected GroupDetail(Parcel in) {
        super(in);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GroupDetail> CREATOR = new Parcelable.Creator<GroupDetail>() {
        @Override
        public GroupDetail createFromParcel(Parcel source) {
            return new GroupDetail(source);
        }

        @Override
        public GroupDetail[] newArray(int size) {
            return new GroupDetail[size];
        }
    };
}
