/*
 * Fetches one device position inside a scheduled job and keeps it, with its address parts, in
 * static fields that the rest of the app reads directly. start schedules the job with a caller
 * key. onStartJob runs one AMap location request and copies any non-null result fields over the
 * defaults. It then posts a receive-location event carrying that key and an isLoc flag, destroys
 * the client and finishes the job. Until a fix succeeds, both coordinates stay at -1, which
 * hasBeenLocation and the string getters treat as unknown, and the address fields keep their
 * built-in defaults.
 */
package com.belrelor.vlog.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.britetix.util.LogUtils;
import com.britetix.util.androidUtilCode.subutil.LocationUtils;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.entity.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocationJobService extends JobService {

    /**
     * Parameter names written by getCommonParams.
     */
    public static final String PARAMS_KEY_CITY = "addrCity";
    public static final String PARAMS_KEY_DISTRICT = "addrDistrict";
    public static final String PARAMS_KEY_LATITUDE = "latitude";
    public static final String PARAMS_KEY_LONGITUDE = "longitude";
    /**
     * When non-null, these replace the located city and district in getCommonParams.
     */
    public static String sTargetCity;
    public static String sTargetDistrict;
    //定位服务相关
    public static double LocLatitude = -1.0;
    /**
     * Both coordinates start at -1 as the no-fix marker, and each successful fix overwrites them.
     */
    public static double LocLongitude = -1.0;
    /**
     * Fixed defaults kept until a fix supplies a non-null value; each field is replaced on its
     * own, so a partial result mixes new and default values.
     */
    public static String LocProvince = "广东省";
    public static String LocCity = "珠海市";
    public static String LocDistrict = "香洲区";
    public static String LocStreet = "";
    public static String LocStreetNum = "";
    public static String LocCityCode = "0756";
    public static String LocAdCode = "";
    public static String LocAoiName = "";
    public static String LocPoiName = "";
    /**
     * Replaced on each successful fix, or built lazily by getLocLatLng.
     */
    public static LatLng mLocLatLng;

    public static String getLocLatitudeStr() {
        // An empty string means no fix; a coordinate of exactly -1 is always treated as missing.
        if (LocLatitude == -1) {
            return "";
        }
        return String.valueOf(LocLatitude);
    }

    public static String getLocLongitudeStr() {
        if (LocLongitude == -1) {
            return "";
        }
        return String.valueOf(LocLongitude);
    }

    public static LatLng getLocLatLng() {
        // Built from whatever coordinates exist at the first call, so before any fix it holds (-1,
        // -1) until a successful fix replaces it.
        if (mLocLatLng == null) {
            mLocLatLng = new LatLng(LocLatitude, LocLongitude);
        }
        return mLocLatLng;
    }

    public static boolean hasBeenLocation() {
        // True only when neither coordinate is still at -1.
        return !(LocLatitude == -1 || LocLongitude == -1);
    }

    public static Map<String, String> getCommonParams() {
        // City and district keys are always present; for example, with no target city and no fix,
        // the map holds the default city and district and no latitude or longitude keys.
        Map<String, String> params = new HashMap<>();
        params.put(PARAMS_KEY_CITY, sTargetCity == null ? LocCity : sTargetCity);
        params.put(PARAMS_KEY_DISTRICT, sTargetDistrict == null ? LocDistrict : sTargetDistrict);
        if (hasBeenLocation()) {
            params.put(PARAMS_KEY_LATITUDE, getLocLatitudeStr());
            params.put(PARAMS_KEY_LONGITUDE, getLocLongitudeStr());
        }
        return params;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        LogUtils.v(LocationJobService.class.getSimpleName(), "onStartJob");

        final AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // isLoc is filled in below before the event is posted, so subscribers see true
                // only when the fix came back with error code 0.
                Map<String, Object> map = new HashMap<>();
                // The key passed to start is read back from the job extras and carried in the
                // event.
                MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_TYPE_RECEIVE_LOCATION, params.getExtras().getString("key"), map);
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        logLocation(aMapLocation);
                        LocLatitude = aMapLocation.getLatitude();
                        LocLongitude = aMapLocation.getLongitude();
                        mLocLatLng = new LatLng(LocLatitude, LocLongitude);
                        if (aMapLocation.getProvince() != null) {
                            LocProvince = aMapLocation.getProvince();
                        }
                        if (aMapLocation.getCity() != null) {
                            LocCity = aMapLocation.getCity();
                        }
                        // A blank or whitespace-only district falls back to the city name; when
                        // the city is also null, the previous district stays.
                        if (aMapLocation.getDistrict() != null && !TextUtils.isEmpty(aMapLocation.getDistrict().trim())) {
                            LocDistrict = aMapLocation.getDistrict();
                        } else {
                            if (aMapLocation.getCity() != null) {
                                LocDistrict = aMapLocation.getCity();
                            }
                        }
                        if (aMapLocation.getStreet() != null) {
                            LocStreet = aMapLocation.getStreet();
                        }
                        if (aMapLocation.getStreetNum() != null) {
                            LocStreetNum = aMapLocation.getStreetNum();
                        }
                        if (aMapLocation.getAoiName() != null) {
                            LocAoiName = aMapLocation.getAoiName();
                        }
                        if (aMapLocation.getCityCode() != null) {
                            LocCityCode = aMapLocation.getCityCode();
                        }
                        if (aMapLocation.getAdCode() != null) {
                            LocAdCode = aMapLocation.getAdCode();
                        }
                        if (aMapLocation.getPoiName() != null) {
                            LocPoiName = aMapLocation.getPoiName();
                        }
                        map.put("isLoc", true);
                    } else {
                        map.put("isLoc", false);
                    }
                } else {
                    map.put("isLoc", false);
                }
                // Posted on both success and failure, so every delivered callback yields exactly
                // one event.
                EventBus.getDefault().post(messageEvent);
                // After the first callback the client is destroyed and the job ends without a
                // reschedule; with setOnceLocation that one callback is the whole request.
                locationClient.onDestroy();
                jobFinished(params, false);
            }
        });

        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot request that also accepts mock positions.
        option.setOnceLocation(true);
        option.setMockEnable(true);
        locationClient.setLocationOption(option);
        locationClient.stopLocation();
        locationClient.startLocation();

        // Returning true tells the scheduler the work goes on until the listener calls
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.v(LocationJobService.class.getSimpleName(), "onStopJob");

        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }

    /**
     * Returns -1 when there is no context or location services are off, otherwise the JobScheduler
     * result code.
     */
    public static int start(String key) {
        Context context = MDDApplication.getInstance().getApplicationContext();
        if (context == null) {
            return -1;
        }
        if (!LocationUtils.isLocationEnabled()) {
            return -1;
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // With a fixed job id, scheduling again while a job is pending replaces it rather than
        // adding a second one.
        int jobId = 1;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, LocationJobService.class));
        // A zero override deadline lets the job run without waiting on other conditions.
        builder.setOverrideDeadline(0);

        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("key", key);
        builder.setExtras(persistableBundle);

        return jobScheduler.schedule(builder.build());
    }

    /**
     * Logs each field of a successful fix at verbose level and changes no state.
     */
    private void logLocation(AMapLocation amapLocation) {
        //可在其中解析amapLocation获取相应内容。
        //定位类型
        LogUtils.v(LocationJobService.class.getSimpleName(), "locationType = " + amapLocation.getLocationType());
        //纬度
        LogUtils.v(LocationJobService.class.getSimpleName(), "latitude = " + amapLocation.getLatitude());
        //经度
        LogUtils.v(LocationJobService.class.getSimpleName(), "longitude = " + amapLocation.getLongitude());
        //精度
        LogUtils.v(LocationJobService.class.getSimpleName(), "accuracy = " + amapLocation.getAccuracy());
        //地址
        LogUtils.v(LocationJobService.class.getSimpleName(), "address = " + amapLocation.getAddress());
        //国家信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "country = " + amapLocation.getCountry());
        //省信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "province = " + amapLocation.getProvince());
        //城市信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "city = " + amapLocation.getCity());
        //城区信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "district = " + amapLocation.getDistrict());
        //街道信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "street = " + amapLocation.getStreet());
        //街道门牌号信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "streetNum = " + amapLocation.getStreetNum());
        //城市编码
        LogUtils.v(LocationJobService.class.getSimpleName(), "cityCode = " + amapLocation.getCityCode());
        //地区编码
        LogUtils.v(LocationJobService.class.getSimpleName(), "adCode = " + amapLocation.getAdCode());
        //获取当前定位点的AOI信息
        LogUtils.v(LocationJobService.class.getSimpleName(), "aoiName = " + amapLocation.getAoiName());
        //获取当前室内定位的建筑物Id
        LogUtils.v(LocationJobService.class.getSimpleName(), "buildingId = " + amapLocation.getBuildingId());
        //获取当前室内定位的楼层
        LogUtils.v(LocationJobService.class.getSimpleName(), "floor = " + amapLocation.getFloor());
        //GPS状态
        LogUtils.v(LocationJobService.class.getSimpleName(), "gpsAccuracyStatus = " + amapLocation.getGpsAccuracyStatus());
    }
}
