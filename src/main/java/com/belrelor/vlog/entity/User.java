/*
 * Parcelable user profile. writeToParcel writes the long id and then five strings in a fixed
 * order, and the Parcel constructor reads them back in exactly that order. Any new field must be
 * added at the same position in both methods, or every field after it is read wrongly. sex and
 * birthday are kept as unparsed strings.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class User implements Parcelable {
    private long id;
    private String loginName;
    private String headImg;
    private String phone;
    private String sex;
    private String birthday;

    /**
     * The empty constructor leaves id at 0 and every string null until the setters run.
     */
    public User() {
    }

    /**
     * The read order must match writeToParcel: id, loginName, headImg, phone, sex, birthday.
     */
    protected User(Parcel in) {
        id = in.readLong();
        loginName = in.readString();
        headImg = in.readString();
        phone = in.readString();
        sex = in.readString();
        birthday = in.readString();
    }

    /**
     * Parcel and Intent extras use CREATOR to rebuild a User; newArray covers arrays of users.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(loginName);
        dest.writeString(headImg);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(birthday);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
