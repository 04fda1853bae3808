// Stand-in for AMap location's AMapLocation: a fix with its address (a Location, as in AMap).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int GPS_ACCURACY_GOOD = 1;
    int errorCode;
    int locationType;
    String country = "";
    String province = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String adCode = "";
    String address = "";
    String street = "";
    String streetNum = "";
    String aoiName = "";
    String poiName = "";
    String buildingId = "";
    String floor = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public int getLocationType() { return locationType; }
    /**
     * Always GPS_ACCURACY_GOOD in this stub, whatever the fix; AMap reports the actual satellite
     * signal state.
     */
    public int getGpsAccuracyStatus() { return GPS_ACCURACY_GOOD; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getAddress() { return address; }
    public String getStreet() { return street; }
    public String getStreetNum() { return streetNum; }
    public String getAoiName() { return aoiName; }
    public String getPoiName() { return poiName; }
    public String getBuildingId() { return buildingId; }
    public String getFloor() { return floor; }
}
