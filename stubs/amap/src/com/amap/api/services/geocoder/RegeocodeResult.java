// Stand-in for AMap search's RegeocodeResult: a reverse geocoding query and its address.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery mQuery;
    private final RegeocodeAddress mAddress;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        mQuery = query;
        mAddress = address;
    }

    public RegeocodeQuery getRegeocodeQuery() { return mQuery; }
    public RegeocodeAddress getRegeocodeAddress() { return mAddress; }
}
