/*
 * Holds one video record (location, cloud file links, counters and per-user flags) and moves it
 * between Android components through a Parcel. writeToParcel and the Parcel constructor handle
 * every field in one fixed order, so the two must always change together. Each instance also
 * carries an item type and a width/height pair. These let a list mix data rows with header, empty,
 * divider and error rows, and size a row from the stored aspect ratio. Two instances are equal
 * exactly when their ids match.
 */
package com.belrelor.chatlib.core.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {
	/**
	 * These are the values for setItemType and getItemType, separating a real video row (DATA)
	 * from placeholder rows. Nothing in this class checks that a stored type is one of them.
	 */
	public static final int DATA = 1;
	public static final int HEADER = 2;
	public static final int EMPTY = 3;
    public static final int DIVIDER = 4;
    public static final int ERROR = 5;

	/**
	 * Identity of the record: equals and hashCode look only at this field, so two objects with the
	 * same id count as the same video even if every other field differs.
	 */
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
	 * Nested Parcelable, written with writeParcelable and read with readParcelable, so a null
	 * value survives the round trip.
	 */
	private Business bmsBusiness;
	/**
	 * These int flags are stored and parceled as raw values. Only isUserLike and isUserFoot have
	 * boolean helpers, and those treat exactly 1 as true.
	 */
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
	private int isUserLike;  //当前用户是否赞过这个视频
    private int isUserFoot;  //当前用户是否关注视频对应商家
	private int releaseRole;
	private String releaseImg;
	private long releaseId;   //发布者id

    //添加扩展字段用于处理分页中的header
	private int width = 1;
	/**
	 * Both start at 1, so getRatioHeight divides by a non-zero width until setWidth changes it.
	 * Both are parceled like the data fields.
	 */
	private int height = 1;
	/**
	 * Defaults to DATA, so a newly built object is a normal row unless setItemType marks it
	 * otherwise.
	 */
	private int mItemType = DATA;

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
	 * True only when the stored flag is exactly 1; 0, 2 or any other value reads as false.
	 */
	public boolean isUserLike() {
		return this.isUserLike == 1;
	}

	public boolean isUserFoot() {
		return this.isUserFoot == 1;
	}

	/**
	 * Leaves every field at its Java default except width, height and mItemType, which keep their
	 * initializers.
	 */
	public Video() {

	}

	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel and is reached through CREATOR.
	 * A Parcel carries no field names, so each read must match the write at the same position; one
	 * mismatch shifts every later value.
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
		// Passing Business's class loader lets the nested Parcelable's class be found while
		// unparceling.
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
		// The display fields are parceled too, so a header or divider item keeps its type and size
		// after crossing a Parcel.
		this.width = in.readInt();
		this.height = in.readInt();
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
	 * Scales the given width by the stored height/width ratio in float math, then truncates toward
	 * zero. Example: width 1080 with a stored 1280x720 gives 1080*720/1280 = 607.5, returned as
	 * 607. If the stored width is 0, the float division gives Infinity (cast to Integer.MAX_VALUE)
	 * or NaN (cast to 0) rather than throwing.
	 */
	public int getRatioHeight(int width) {
		int ratioHeight = (int) (1.0f * width * getHeight() / getWidth());
		return ratioHeight;
	}

	public void setItemType(int type) {
		// Accepts any int; nothing limits it to the type constants.
		mItemType = type;
	}

	public int getItemType() {
		return mItemType;
	}

    @Override
    public int hashCode() {
		// Hashes the decimal text of the id, so objects that are equal by id always share a hash.
		// This keeps hashCode consistent with equals for HashSet and HashMap use.
		return String.valueOf(getId()).hashCode();
    }

	 @Override
	    public boolean equals(Object obj) {
	        // instanceof is false for null, so null and other types never match. A subclass
	        // instance can equal a Video with the same id.
	        if (!(obj instanceof Video)) {
	            return false;
	        }
	        Video other = (Video) obj;
	        return getId() == other.getId();
	    }

	    @Override
	    public int describeContents() {
	        // 0 declares that the parcel holds no file descriptors.
	        return 0;
	    }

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
	        // Passes flags through so the nested object is written with the same options.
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
	     * Android's Parcelable mechanism looks up this static field by name to rebuild Video
	     * objects and arrays. newArray returns an array of the given size filled with nulls.
	     */
	    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
	        @Override
	        public Video createFromParcel(Parcel source) {
	            return new Video(source);
	        }

	        @Override
	        public Video[] newArray(int size) {
	            return new Video[size];
	        }
	    };
}
