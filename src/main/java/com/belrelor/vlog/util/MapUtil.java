/*
 * Opens driving routes in one of three external map apps, each identified by a package constant.
 * Each app must be installed, otherwise a hint toast names it; when it is installed, the
 * destination goes to it as a deep-link URI in an intent. gcj022bd09 converts a coordinate pair
 * and rounds the result to six decimals through dataDigit.
 */
package com.belrelor.vlog.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;

import java.math.BigDecimal;

public class MapUtil {

    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    private static final String TENCENT_PACKAGE_NAME = "com.tencent.map";

    /**
     * 打开高德地图
     *
     * @param fragmentActivity
     * @param latitude
     * @param longitude
     * @param poiName
     */
    public static void openGaodeMap(FragmentActivity fragmentActivity, double latitude, double longitude, String poiName) {
        // The install check runs first, so a missing app produces the hint toast instead of a
        // failed start.
        boolean installed = AppUtils.isAppInstalled(GAODE_PACKAGE_NAME);
        if (!installed) {
            CommonMsgToast.showShort(fragmentActivity.getResources().getString(R.string.tips_map_navi_item_gaode));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only poiName is percent-encoded with Uri.encode, so spaces or ampersands in it cannot
        // split the query; the coordinates are appended in Double's string form.
        String uri = "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(poiName) + "&dev=0&t=0";
        Uri data = Uri.parse(uri);
        intent.setData(data);
        try {
            // If no activity handles the URI, startActivity throws; the exception is caught and a
            // short failure toast is shown instead.
            fragmentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("跳转失败");
        }
    }

    /**
     * 打开腾讯地图
     *
     * @param fragmentActivity
     * @param latitude
     * @param longitude
     * @param poiName
     */
    public static void openTentcentMap(FragmentActivity fragmentActivity, double latitude, double longitude, String poiName) {
        boolean installed = AppUtils.isAppInstalled(TENCENT_PACKAGE_NAME);
        if (!installed) {
            CommonMsgToast.showShort(fragmentActivity.getResources().getString(R.string.tips_map_navi_item_tencent));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // tocoord takes latitude before longitude, and the start-point fields are left empty.
        String uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(poiName) + "&tocoord=" + latitude + "," + longitude + "&policy=0&referer=appName";
        intent.setData(Uri.parse(uri));
        try {
            fragmentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("跳转失败");
        }
    }

    /**
     * 打开百度地图
     *
     * @param fragmentActivity
     * @param latitude
     * @param longitude
     * @param poiName
     */
    public static void openBaiduMap(FragmentActivity fragmentActivity, double latitude, double longitude, String poiName) {
        boolean installed = AppUtils.isAppInstalled(BAIDU_PACKAGE_NAME);
        if (!installed) {
            CommonMsgToast.showShort(fragmentActivity.getResources().getString(R.string.tips_map_navi_item_baidu));
            return;
        }
        Intent intent = new Intent();
        // The destination is written as latitude then longitude, followed by the encoded name
        // after a pipe.
        String uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + Uri.encode(poiName) + "&mode=driving";
        intent.setData(Uri.parse(uri));
        try {
            fragmentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("跳转失败");
        }
    }


    /**
     * 四舍五入保留6位小数
     *
     * @param digit 未使用，固定保留6位
     * @param value 需要进行处理的数据
     * @return 结构数据
     * @Title: dataDigit
     */
    static double dataDigit(int digit, double value) {
        // new BigDecimal(double) keeps the exact binary value, which is then rounded half-up at
        // the sixth decimal: 39.9152345678 becomes 39.915235.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //圆周率*3000/180.0
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * @param gg_lat gg_lon
     * @return 处理过的坐标点
     * @Title: gcj022bd09
     * @Description: 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     */
    public static LatLng gcj022bd09(double gg_lat, double gg_lon) {
        // x holds the longitude and y the latitude; the point becomes a radius z and an angle
        // theta, each nudged by a tiny correction, then shifted by 0.0065 in longitude and 0.006
        // in latitude. At input (0, 0), z is 0 and theta is 0.000003, giving latitude 0.006 and
        // longitude 0.0065.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // LatLng takes latitude first, so bd_lat is passed before bd_lon.
        return new LatLng(dataDigit(6, bd_lat), dataDigit(6, bd_lon));
    }


}
