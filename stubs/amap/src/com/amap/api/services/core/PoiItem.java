// Stand-in for AMap search's PoiItem: a place found by search.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    String provinceName = "";
    String cityName = "";
    String cityCode = "";
    String adName = "";
    String adCode = "";
    String businessArea = "";
    String typeDes = "";

    /**
     * The id argument is dropped in this stub, unlike AMap's PoiItem, which keeps it as the
     * place's id.
     */
    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return mPoint; }
    public String getTitle() { return mTitle; }
    public String getSnippet() { return mSnippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getCityCode() { return cityCode; }
    public String getAdName() { return adName; }
    public String getAdCode() { return adCode; }
    public String getBusinessArea() { return businessArea; }
    public String getTypeDes() { return typeDes; }

    @Override
    public String toString() {
        return mTitle;
    }
}
