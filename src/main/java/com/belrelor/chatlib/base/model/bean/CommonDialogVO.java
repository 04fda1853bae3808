/*
 * Carries the text and payload for a confirm/cancel dialog and can be passed through a Parcel.
 * Constructors fill the tips, an attached Parcelable and the two button labels in different
 * combinations, and fields that a constructor does not set keep their defaults. writeToParcel and
 * the Parcel constructor form a pair that must stay in step.
 */
package com.belrelor.chatlib.base.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonDialogVO implements Parcelable {
    private String tips;
    /**
     * Default labels are kept by every constructor except the ones that take both button texts and
     * the Parcel constructor, which overwrites them with whatever was written.
     */
    private String cancelText = "取消";
    private String ensureText = "确认";
    private Parcelable data;

    public Parcelable getData() {
        return data;
    }

    public void setData(Parcelable data) {
        this.data = data;
    }

    public CommonDialogVO(Parcelable data) {
        this.data = data;
    }

    public CommonDialogVO(String tips, Parcelable data) {
        this.tips = tips;
        this.data = data;
    }

    public CommonDialogVO(String tips) {
        this.tips = tips;
    }

    public CommonDialogVO(String cancelText, String ensureText) {
        this.cancelText = cancelText;
        this.ensureText = ensureText;
    }

    public CommonDialogVO(String tips, String cancelText, String ensureText) {
        this.tips = tips;
        this.cancelText = cancelText;
        this.ensureText = ensureText;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them: tips, data, cancelText,
     * ensureText. Adding or reordering a field on one side only scrambles every later value.
     */
    protected CommonDialogVO(Parcel in) {
        tips = in.readString();
        data = in.readParcelable(CommonDialogVO.class.getClassLoader());
        cancelText = in.readString();
        ensureText = in.readString();
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getEnsureText() {
        return ensureText;
    }

    public void setEnsureText(String ensureText) {
        this.ensureText = ensureText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tips);
        dest.writeParcelable(data, flags);
        dest.writeString(cancelText);
        dest.writeString(ensureText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonDialogVO> CREATOR = new Creator<CommonDialogVO>() {
        @Override
        public CommonDialogVO createFromParcel(Parcel in) {
            return new CommonDialogVO(in);
        }

        @Override
        public CommonDialogVO[] newArray(int size) {
            return new CommonDialogVO[size];
        }
    };
}
