/*
 * Describes one parcelable gallery entry: a type (image, video or gif), an image URL and an
 * optional video URL. One constructor infers gif from a ".gif" suffix; the others take the type
 * explicitly. Instances travel to the pager and its fragments through intent extras and argument
 * bundles.
 */
package com.belrelor.vlog.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GalleryBean implements Parcelable {
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_GIF = 3;

    /**
     * Starts as `TYPE_IMG`. The one-argument constructor changes it only for a ".gif" suffix.
     */
    @TYPE
    private int type = TYPE_IMG;
    private String imgUrl;
    private String videoUrl;


    /**
     * The suffix check is case-sensitive, so "a.gif" becomes `TYPE_GIF` while "a.GIF" stays
     * `TYPE_IMG`. A null URL throws at `endsWith`.
     */
    public GalleryBean(String imgUrl) {
        //兼容预览图片
        this.imgUrl = imgUrl;
        //兼容预览gif
        if (imgUrl.endsWith(".gif")) {
            type = TYPE_GIF;
        }
    }

    public GalleryBean(@TYPE int type, String imgUrl) {
        this.type = type;
        this.imgUrl = imgUrl;
    }

    public GalleryBean(@TYPE int type, String imgUrl, String videoUrl) {
        this.type = type;
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Reads the fields in exactly the order `writeToParcel` writes them (int type, then imgUrl,
     * then videoUrl). Changing one order without the other swaps fields when an instance is
     * rebuilt.
     */
    protected GalleryBean(Parcel in) {
        type = in.readInt();
        imgUrl = in.readString();
        videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(imgUrl);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryBean> CREATOR = new Creator<GalleryBean>() {
        @Override
        public GalleryBean createFromParcel(Parcel in) {
            return new GalleryBean(in);
        }

        @Override
        public GalleryBean[] newArray(int size) {
            return new GalleryBean[size];
        }
    };

    /**
     * With source retention this marker is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface TYPE {
    }
}
