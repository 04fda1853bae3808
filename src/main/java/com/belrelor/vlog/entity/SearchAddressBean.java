/*
 * Mutable list-row model for one address search result: a loc flag, a title, an address, a
 * recommended address and a latitude/longitude pair. Every field has a plain getter and setter,
 * and nothing here checks the values.
 */
package com.belrelor.vlog.entity;

/**
 * 地址搜索结果（SearchAddressActivity 的列表项）
 */
public class SearchAddressBean {
    private boolean loc;
    private String title;
    private String address;
    private String recommendAddress;
    /**
     * Both coordinates default to 0.0 when never set, and nothing here tells that apart from a
     * real position.
     */
    private double latitude;
    private double longitude;

    public boolean isLoc() {
        return loc;
    }

    public void setLoc(boolean loc) {
        this.loc = loc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecommendAddress() {
        return recommendAddress;
    }

    public void setRecommendAddress(String recommendAddress) {
        this.recommendAddress = recommendAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
