// Stand-in for AMap search's PoiSearch: searches the local data (LocalPlaces) instead of AMap's
// servers. A place matches when the keyword (empty: any) is in its name, address, area or type,
// the city (empty: any) names its city, city code or area code, and it lies within the bound;
// with a bound the places come nearest first. Pages start at 1. searchPOIAsyn answers on the main
// thread with code 1000, AMap's success code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCategory;
        private final String mCity;
        private int mPageNum = 1;
        private int mPageSize = 20;

        public Query(String keyword, String category, String city) {
            mKeyword = keyword == null ? "" : keyword.trim();
            mCategory = category == null ? "" : category;
            mCity = city == null ? "" : city.trim();
        }

        public void setPageNum(int pageNum) { mPageNum = pageNum; }
        public void setPageSize(int pageSize) { mPageSize = pageSize; }
        public int getPageNum() { return mPageNum; }
        public int getPageSize() { return mPageSize; }

        boolean matches(PoiItem item) {
            String text = item.getTitle() + item.getSnippet() + item.getBusinessArea() + item.getTypeDes();
            String city = item.getCityName();
            return (mKeyword.isEmpty() || text.contains(mKeyword))
                    && (mCategory.isEmpty() || item.getTypeDes().contains(mCategory))
                    && (mCity.isEmpty() || mCity.equals(item.getCityCode()) || mCity.equals(item.getAdCode())
                    || city.contains(mCity) || mCity.contains(city.replaceAll("(市|特别行政区)$", "")));
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }

        public LatLonPoint getCenter() { return mCenter; }
        public int getRange() { return mRadius; }
    }

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) { mBound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { mListener = listener; }

    /**
     * Never throws in this stub, unlike AMap's searchPOI, which declares AMapException and throws
     * it when the search fails.
     */
    public PoiResult searchPOI() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : LocalPlaces.all()) {
            if (mQuery.matches(item) && (mBound == null
                    || LocalPlaces.distance(item.getLatLonPoint(), mBound.getCenter()) <= mBound.getRange())) {
                found.add(item);
            }
        }
        if (mBound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(LocalPlaces.distance(a.getLatLonPoint(), mBound.getCenter()),
                            LocalPlaces.distance(b.getLatLonPoint(), mBound.getCenter()));
                }
            });
        }
        int size = Math.max(1, mQuery.getPageSize());
        int from = Math.min(found.size(), Math.max(0, mQuery.getPageNum() - 1) * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(new ArrayList<>(found.subList(from, to)));
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = searchPOI();
                if (mListener != null) {
                    mListener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
