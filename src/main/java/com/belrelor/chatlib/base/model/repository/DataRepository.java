/*
 * Single entry point through which components issue GET, POST and image upload requests and read
 * user, location and group-permission values. Every call is forwarded to one IRepositoryStrategy.
 * That strategy is BaseApplication's net strategy, or, when the application supplies none, a
 * DefaultStrategy whose requests do no work. The constructor is private, so getInstance is the
 * only way in, and it keeps re-checking for a real strategy until one appears.
 */
package com.belrelor.chatlib.base.model.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belrelor.chatlib.base.model.bean.ImageResponse;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.common.base.BaseApplication;

import java.util.List;

/**
 * 数据仓库<br>
 * 单例实现, 组件中必须通过该仓库去获取数据<br>
 * 具体请求交由{@link IRepositoryStrategy}处理, 未设置时使用{@link DefaultStrategy}
 */
public class DataRepository {
    /**
     * volatile, so an instance written inside the lock is seen fully built by threads that read it
     * outside the lock.
     */
    private volatile static DataRepository instance;
    private IRepositoryStrategy strategy;

    /**
     * While the current instance holds a DefaultStrategy, each call takes the lock and builds a
     * new instance, so a net strategy registered with BaseApplication after the first call is
     * picked up on the next one. Once a real strategy is in place, the fast path returns the
     * cached instance without locking. A reference kept from an earlier call may still hold the
     * default strategy.
     */
    public static DataRepository getInstance() {
        if (instance == null || instance.strategy instanceof DefaultStrategy) {
            synchronized (DataRepository.class) {
                if (instance == null || instance.strategy instanceof DefaultStrategy) {
                    if (BaseApplication.getInstance().getNetStrategy() == null) {
                        instance = new DataRepository(new DefaultStrategy());
                    } else {
                        // The application's net strategy must implement IRepositoryStrategy,
                        // otherwise this cast throws ClassCastException.
                        instance = new DataRepository((IRepositoryStrategy) BaseApplication.getInstance().getNetStrategy());
                    }
                }
            }
        }
        return instance;
    }

    private DataRepository(IRepositoryStrategy strategy) {
        this.strategy = strategy;
    }

    public <T> MutableLiveData<T> doPost(NetOptions options, Context context) {
        return strategy.doPost(options, context);
    }

    public <T> MutableLiveData<T> doPost(NetOptions options, Context context, boolean showLoading) {
        return strategy.doPost(options, context, showLoading);
    }

    public <T> MutableLiveData<T> doGet(NetOptions options, Context context) {
        return strategy.doGet(options, context);
    }

    public <T> MutableLiveData<T> doGet(NetOptions options, Context context, boolean showLoading) {
        return strategy.doGet(options, context, showLoading);
    }

    public long getUserId() {
        return strategy.getUserId();
    }

    public MutableLiveData<ImageResponse<List<String>>> doUpLoadImage(NetOptions options, Context context) {
        return strategy.uploadImage(options, context);
    }

    public MutableLiveData<ImageResponse<List<String>>> doUpLoadImage(NetOptions options, Context context, boolean showLoading) {
        return strategy.uploadImage(options, context, showLoading);
    }

    public MutableLiveData<ImageResponse<List<String>>> doUpLoadBitmapImage(NetOptions options, Context context, boolean showLoading) {
        return strategy.uploadBitmapImage(options, context, showLoading);
    }

    public <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context) {
        return strategy.doPostResponse(options, context);
    }

    public <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context, boolean showLoading) {
        return strategy.doPostResponse(options, context, showLoading);
    }

    public <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context) {
        return strategy.doGetResponse(options, context);
    }

    public <T> MutableLiveData<Response<T>>doGetResponse(NetOptions options, Context context, boolean showLoading) {
        return strategy.doGetResponse(options, context,showLoading );
    }



    public int getIsRegisterGroup(){
        return strategy.getIsRegisterGroup();
    }

    public String getProvince(){
        return strategy.getLocProvince();
    }

    public String getCity(){
        return strategy.getLocCity();
    }

    public String getDistrict(){
        return strategy.getLocDistrict();
    }

    public String getLon(){
        return strategy.getLocLongitude();
    }

    public String getLat(){
        return strategy.getLocLatitude();
    }

    public boolean haveGroupManagerPermission() {
        return strategy.haveGroupManagerPermission();
    }

    /**
     * Prefixes the user id: user id 42 gives "sy_42". With the default strategy the id is 0,
     * giving "sy_0".
     */
    public String getJPushUserName(){
        return "sy_"+getUserId();
    }

}
