/*
 * Fallback strategy used by DataRepository when the application registers no net strategy. It
 * sends no requests. The two-argument request and upload methods return a new, empty
 * MutableLiveData that this class never fills. The showLoading overloads and the location getters
 * return null. The user id, group flag and permission check return zero or false.
 */
package com.belrelor.chatlib.base.model.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belrelor.chatlib.base.model.bean.ImageResponse;
import com.belrelor.chatlib.base.model.bean.Response;

import java.util.List;

public class DefaultStrategy implements IRepositoryStrategy {
    @Override
    public long getUserId() {
        // A user id of 0 flows into DataRepository.getJPushUserName, which then yields "sy_0".
        return 0;
    }

    @Override
    public <T> MutableLiveData<T> doPost(NetOptions options, Context context) {
        return new MutableLiveData<>();
    }

    @Override
    public <T> MutableLiveData<T> doGet(NetOptions options, Context context) {
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadImage(NetOptions options, Context context) {
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadBitmapImage(NetOptions options, Context context) {
        return new MutableLiveData<>();
    }

    @Override
    public <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context) {
        return new MutableLiveData<>();
    }

    @Override
    public <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context) {
        return new MutableLiveData<>();
    }

    @Override
    public <T> MutableLiveData<T> doGet(NetOptions options, Context context, boolean showLoading) {
        // Unlike the two-argument overload, this returns null, so a caller that observes the
        // result without a null check fails with NullPointerException while no real strategy is
        // set.
        return null;
    }

    @Override
    public <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context, boolean showLoading) {
        return null;
    }

    @Override
    public <T> MutableLiveData<T> doPost(NetOptions options, Context context, boolean showLoading) {
        return null;
    }

    @Override
    public <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context, boolean showLoading) {
        return null;
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadBitmapImage(NetOptions options, Context context, boolean showLoading) {
        return null;
    }

    @Override
    public int getIsRegisterGroup() {
        return 0;
    }

    /**
     * Without a real strategy the location is unknown, and DataRepository's location getters pass
     * this null straight through.
     */
    @Override
    public String getLocProvince() {
        return null;
    }

    @Override
    public String getLocCity() {
        return null;
    }

    @Override
    public String getLocDistrict() {
        return null;
    }

    @Override
    public String getLocLatitude() {
        return null;
    }

    @Override
    public String getLocLongitude() {
        return null;
    }

    @Override
    public boolean haveGroupManagerPermission() {
        // Denies group management whenever no real strategy is set.
        return false;
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadImage(NetOptions options, Context context, boolean showLoading) {
        return null;
    }
}
