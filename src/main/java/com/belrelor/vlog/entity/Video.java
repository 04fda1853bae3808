/*
 * Parcelable record for one video: owner and address text, cloud file and transcode URLs,
 * timestamps, counters, flags and the linked business, plus a display size and a list item type.
 * Identity rests on id alone: equals and hashCode both use it, so two copies with the same id
 * match in sets, maps and list lookups even if other fields differ. getRatioHeight scales the
 * stored width and height to a target width, and mItemType tags an entry with one of the DATA,
 * HEADER, EMPTY, DIVIDER or ERROR codes. writeToParcel and the Parcel constructor move all
 * forty-two values in one fixed order.
 */
package com.belrelor.vlog.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {

    private long id;
    private String vendorName;
    private String addrProvince;
    private String addrCity;
    private String addrDistrict;
    private String addrDetails;
    private String tags;
    private String label;
    private String cloudFileId;
    private String cloudFileName;
    private String cloudFileUrl;
    private long newTime;
    private long updateTime;
    private long deleteTime;
    private long bmsId;
    /**
     * Nested business object, carried through the parcel with its own Parcelable code; it can be
     * null, and bmsId is a separate field that nothing here keeps in step with it.
     */
    private Business bmsBusiness;
    private int isDelete;
    private int isRelease;
    private String latitude;
    private String longitude;
    private int likeTimes;
    private int commentNum;
    private String cloudFileTranscode10Url;
    private String cloudFileTranscode20Url;
    private String cloudFileTranscode30Url;
    private String cloudFileSnapshot10Url;
    private String recommend;
    private int isCheck;
    private String loginName;
    private int fromOrigin;
    private int isTop;
    private int isOff;
    private String videoDescribe;
    private int distance;
    /**
     * Raw int flags kept as received; isUserLike() and isUserFoot() turn them into booleans.
     */
    private int isUserLike;
    private int isUserFoot;
    private int releaseRole;
    private String releaseImg;
    private long releaseId;

    /**
     * Width and height start at 1 rather than 0, so getRatioHeight divides by a non-zero width
     * and, when no size was ever set, returns the target width unchanged as a 1:1 ratio; e.g.
     * getRatioHeight(300) gives 300.
     */
    private int width = 1;
    private int height = 1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getAddrProvince() {
        return addrProvince;
    }

    public void setAddrProvince(String addrProvince) {
        this.addrProvince = addrProvince;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public String getAddrDistrict() {
        return addrDistrict;
    }

    public void setAddrDistrict(String addrDistrict) {
        this.addrDistrict = addrDistrict;
    }

    public String getAddrDetails() {
        return addrDetails;
    }

    public void setAddrDetails(String addrDetails) {
        this.addrDetails = addrDetails;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCloudFileId() {
        return cloudFileId;
    }

    public void setCloudFileId(String cloudFileId) {
        this.cloudFileId = cloudFileId;
    }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public void setCloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
    }

    public String getCloudFileUrl() {
        return cloudFileUrl;
    }

    public void setCloudFileUrl(String cloudFileUrl) {
        this.cloudFileUrl = cloudFileUrl;
    }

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

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public long getBmsId() {
        return bmsId;
    }

    public void setBmsId(long bmsId) {
        this.bmsId = bmsId;
    }

    public Business getBmsBusiness() {
        return bmsBusiness;
    }

    public void setBmsBusiness(Business bmsBusiness) {
        this.bmsBusiness = bmsBusiness;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCloudFileTranscode10Url() {
        return cloudFileTranscode10Url;
    }

    public void setCloudFileTranscode10Url(String cloudFileTranscode10Url) {
        this.cloudFileTranscode10Url = cloudFileTranscode10Url;
    }

    public String getCloudFileTranscode20Url() {
        return cloudFileTranscode20Url;
    }

    public void setCloudFileTranscode20Url(String cloudFileTranscode20Url) {
        this.cloudFileTranscode20Url = cloudFileTranscode20Url;
    }

    public String getCloudFileTranscode30Url() {
        return cloudFileTranscode30Url;
    }

    public void setCloudFileTranscode30Url(String cloudFileTranscode30Url) {
        this.cloudFileTranscode30Url = cloudFileTranscode30Url;
    }

    public String getCloudFileSnapshot10Url() {
        return cloudFileSnapshot10Url;
    }

    public void setCloudFileSnapshot10Url(String cloudFileSnapshot10Url) {
        this.cloudFileSnapshot10Url = cloudFileSnapshot10Url;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getFromOrigin() {
        return fromOrigin;
    }

    public void setFromOrigin(int fromOrigin) {
        this.fromOrigin = fromOrigin;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsOff() {
        return isOff;
    }

    public void setIsOff(int isOff) {
        this.isOff = isOff;
    }

    public String getVideoDescribe() {
        return videoDescribe;
    }

    public void setVideoDescribe(String videoDescribe) {
        this.videoDescribe = videoDescribe;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getIsUserLike() {
        return isUserLike;
    }

    public void setIsUserLike(int isUserLike) {
        this.isUserLike = isUserLike;
    }

    public int getIsUserFoot() {
        return isUserFoot;
    }

    public void setIsUserFoot(int isUserFoot) {
        this.isUserFoot = isUserFoot;
    }

    public int getReleaseRole() {
        return releaseRole;
    }

    public void setReleaseRole(int releaseRole) {
        this.releaseRole = releaseRole;
    }

    public String getReleaseImg() {
        return releaseImg;
    }

    public void setReleaseImg(String releaseImg) {
        this.releaseImg = releaseImg;
    }

    public long getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(long releaseId) {
        this.releaseId = releaseId;
    }


    /**
     * True only when the raw flag is exactly 1; 0, 2 or any other value gives false, while
     * getIsUserLike still returns the raw value.
     */
    public boolean isUserLike() {
        return this.isUserLike == 1;
    }

    /**
     * Same rule as isUserLike: only the value 1 counts as true.
     */
    public boolean isUserFoot() {
        return this.isUserFoot == 1;
    }

    public Video() {
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, ending with width, height
     * and mItemType; any change to one side must be mirrored at the same position on the other, or
     * every later field is misread.
     */
    protected Video(Parcel in) {
        this.id = in.readLong();
        this.vendorName = in.readString();
        this.addrProvince = in.readString();
        this.addrCity = in.readString();
        this.addrDistrict = in.readString();
        this.addrDetails = in.readString();
        this.tags = in.readString();
        this.label = in.readString();
        this.cloudFileId = in.readString();
        this.cloudFileName = in.readString();
        this.cloudFileUrl = in.readString();
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.deleteTime = in.readLong();
        this.bmsId = in.readLong();
        // Business's class loader is supplied so the nested Parcelable can be found; a null
        // business written by writeToParcel comes back as null.
        this.bmsBusiness = in.readParcelable(Business.class.getClassLoader());
        this.isDelete = in.readInt();
        this.isRelease = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.likeTimes = in.readInt();
        this.commentNum = in.readInt();
        this.cloudFileTranscode10Url = in.readString();
        this.cloudFileTranscode20Url = in.readString();
        this.cloudFileTranscode30Url = in.readString();
        this.cloudFileSnapshot10Url = in.readString();
        this.recommend = in.readString();
        this.isCheck = in.readInt();
        this.loginName = in.readString();
        this.fromOrigin = in.readInt();
        this.isTop = in.readInt();
        this.isOff = in.readInt();
        this.videoDescribe = in.readString();
        this.distance = in.readInt();
        this.isUserLike = in.readInt();
        this.isUserFoot = in.readInt();
        this.releaseRole = in.readInt();
        this.releaseImg = in.readString();
        this.releaseId = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        // mItemType is declared further down, but its initializer runs before this constructor
        // body, so the parcelled value overwrites the DATA default.
        this.mItemType = in.readInt();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the height that keeps the stored aspect ratio at the given width: the parameter is
     * multiplied by the stored height in float, divided by the stored width (this.width, since the
     * parameter shadows the field) and truncated toward zero. Example: stored 720 by 1280,
     * getRatioHeight(360) gives 360 * 1280 / 720 = 640; stored 1920 by 1080, getRatioHeight(500)
     * gives 281.25, truncated to 281.
     */
    public int getRatioHeight(int width) {
        int targetHeight = (int) ((float) width * height / this.width);
        return targetHeight;
    }

    /**
     * Defaults to DATA, so an ordinary video needs no call to setItemType; the other constants
     * below are the alternative values, nothing in this class checks which value is set, and the
     * value is kept through parcelling.
     */
    private int mItemType = DATA;

    public void setItemType(int type) {
        mItemType = type;
    }

    public int getItemType() {
        return mItemType;
    }

    /**
     * Hashes the decimal string of id, so equal ids give equal hash codes, matching equals; no
     * other field takes part, so changing id while the object sits in a HashSet or HashMap leaves
     * it under its old bucket.
     */
    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    /**
     * Equality is by id only: a null argument or a non-Video fails the instanceof test and gives
     * false, and two Videos with the same id are equal even if every other field differs, so list
     * or set lookups match another copy of the same video.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Video)) {
            return false;
        }
        Video v = (Video) obj;
        return this.getId() == v.getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all forty-two values in declaration order, with width, height and mItemType last;
     * this order is the contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.vendorName);
        dest.writeString(this.addrProvince);
        dest.writeString(this.addrCity);
        dest.writeString(this.addrDistrict);
        dest.writeString(this.addrDetails);
        dest.writeString(this.tags);
        dest.writeString(this.label);
        dest.writeString(this.cloudFileId);
        dest.writeString(this.cloudFileName);
        dest.writeString(this.cloudFileUrl);
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.deleteTime);
        dest.writeLong(this.bmsId);
        // A null business is written as a null marker and read back as null.
        dest.writeParcelable(this.bmsBusiness, flags);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.isRelease);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.likeTimes);
        dest.writeInt(this.commentNum);
        dest.writeString(this.cloudFileTranscode10Url);
        dest.writeString(this.cloudFileTranscode20Url);
        dest.writeString(this.cloudFileTranscode30Url);
        dest.writeString(this.cloudFileSnapshot10Url);
        dest.writeString(this.recommend);
        dest.writeInt(this.isCheck);
        dest.writeString(this.loginName);
        dest.writeInt(this.fromOrigin);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isOff);
        dest.writeString(this.videoDescribe);
        dest.writeInt(this.distance);
        dest.writeInt(this.isUserLike);
        dest.writeInt(this.isUserFoot);
        dest.writeInt(this.releaseRole);
        dest.writeString(this.releaseImg);
        dest.writeLong(this.releaseId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.mItemType);
    }

    /**
     * Lets the Android Parcel framework rebuild a Video through the Parcel constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    /**
     * Item type codes for mItemType; DATA (1) is the default, and none of these values is checked
     * anywhere in this class.
     */
    public final static int DATA = 1;
    public final static int HEADER = 2;
    public final static int EMPTY = 3;
    public final static int DIVIDER = 4;
    public final static int ERROR = 5;
}
