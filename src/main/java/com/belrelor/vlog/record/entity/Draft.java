/*
 * Row of the DRAFT table as a greenDAO entity. Greenrobot's annotations map the seventeen
 * non-transient fields to columns. The two constructors and the accessors are the only logic, and
 * itemType lives only in memory.
 */
package com.belrelor.vlog.record.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/** A saved draft of a video post (table DRAFT in record.db, mapped by DraftDao). */
@Entity
public class Draft {

    /**
     * dId is the table key. It is a boxed Long so a new draft can leave it null and have an id
     * assigned on insert. It is separate from the plain long id field below.
     */
    @Id(autoincrement = true)
    private Long dId;
    private String coverPath;
    private String videoPath;
    private int duration;
    private long userId;
    private String addrDetails;
    private String addrProvince;
    private long labelId;
    /**
     * Coordinates are kept as text, not numbers, so callers must do any parsing or formatting.
     */
    private String latitude;
    private String vendorName;
    /**
     * A plain long that defaults to 0 and is not the database key; dId is.
     */
    private long id;
    private String label;
    private String addrCity;
    private String addrDistrict;
    private String longitude;
    private String dsc;
    /**
     * Defaults to 0 when the draft is built without a value.
     */
    private long bgmId;

    /** In VideoChooseActivity's grid: 1 = a video (local or draft), 2 = the tile that opens the recorder; not stored. */
    @Transient
    private int itemType = 1;

    public Draft() {
    }

    /**
     * Arguments follow the order in which the persisted fields are declared, with itemType left
     * out. Adding or removing a stored field means keeping this list and its assignments in step.
     */
    public Draft(Long dId, String coverPath, String videoPath, int duration, long userId, String addrDetails, String addrProvince, long labelId, String latitude, String vendorName, long id, String label, String addrCity, String addrDistrict, String longitude, String dsc, long bgmId) {
        this.dId = dId;
        this.coverPath = coverPath;
        this.videoPath = videoPath;
        this.duration = duration;
        this.userId = userId;
        this.addrDetails = addrDetails;
        this.addrProvince = addrProvince;
        this.labelId = labelId;
        this.latitude = latitude;
        this.vendorName = vendorName;
        this.id = id;
        this.label = label;
        this.addrCity = addrCity;
        this.addrDistrict = addrDistrict;
        this.longitude = longitude;
        this.dsc = dsc;
        this.bgmId = bgmId;
    }

    public Long getDId() {
        return dId;
    }

    public void setDId(Long dId) {
        this.dId = dId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAddrDetails() {
        return addrDetails;
    }

    public void setAddrDetails(String addrDetails) {
        this.addrDetails = addrDetails;
    }

    public String getAddrProvince() {
        return addrProvince;
    }

    public void setAddrProvince(String addrProvince) {
        this.addrProvince = addrProvince;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public long getBgmId() {
        return bgmId;
    }

    public void setBgmId(long bgmId) {
        this.bgmId = bgmId;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Changes only the in-memory object. Because the field is transient and this constructor does
     * not set it, a reloaded draft comes back with itemType 1.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
