/*
 * Contract to which DataRepository forwards every request and user query. Request methods hand
 * back a MutableLiveData that the caller observes for the result, either as a bare bean or wrapped
 * in Response. Each request method comes with an overload that takes a showLoading flag. The
 * remaining methods expose the user id, group registration, location strings and group-manager
 * permission.
 */
package com.belrelor.chatlib.base.model.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belrelor.chatlib.base.model.bean.ImageResponse;
import com.belrelor.chatlib.base.model.bean.Response;

import java.util.List;

/**
 * 数据仓库的具体实现接口, 由{@link DataRepository}调用
 */
public interface IRepositoryStrategy {

    /**
     * get和post请求返回的是实体Bean
     */
    <T> MutableLiveData<T> doPost(NetOptions options, Context context);
    <T> MutableLiveData<T> doPost(NetOptions options, Context context,boolean showLoading);
    <T> MutableLiveData<T> doGet(NetOptions options, Context context);
    <T> MutableLiveData<T> doGet(NetOptions options, Context context, boolean showLoading);

    /**
     * 上传图片
     */
    MutableLiveData<ImageResponse<List<String>>> uploadImage(NetOptions options, Context context);
    /**
     * Upload results arrive as ImageResponse values, which carry a progress percentage alongside
     * the list of strings.
     */
    MutableLiveData<ImageResponse<List<String>>> uploadImage(NetOptions options, Context context, boolean showLoading);

    MutableLiveData<ImageResponse<List<String>>> uploadBitmapImage(NetOptions options, Context context);
    MutableLiveData<ImageResponse<List<String>>> uploadBitmapImage(NetOptions options, Context context, boolean showLoading);

    /**
     * get和post请求返回的是response实体
     */
    <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context);
    <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context, boolean showLoading);
    <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context);
    <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context, boolean showLoading);


    /**
     * DataRepository builds the push user name from this id.
     */
    long getUserId();

    int getIsRegisterGroup();

    String getLocProvince();
    String getLocCity();
    String getLocDistrict();
    /**
     * Latitude and longitude are returned as strings, not numbers.
     */
    String getLocLatitude();
    String getLocLongitude();

    boolean haveGroupManagerPermission();
}
