/*
 * Carries out the chat library's network requests through the app's NetUtil and hands the results
 * back as LiveData. Each request method creates a fresh MutableLiveData and starts an RxJava
 * Observable whose subscribe step runs the NetUtil call and parses the reply with Gson. It returns
 * the LiveData at once, and values arrive later through postValue. onRxNet delivers the parsed
 * object, or a toast plus null on failure; onRxResponseNet delivers a Response, or
 * Response.failed. Uploads emit progress values before the final reply, and the remaining getters
 * read user, group and location data.
 */
package com.belrelor.vlog.chat.model.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.britetix.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.base.model.bean.ImageResponse;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.core.utils.ObjectUtil;
import com.belrelor.common.helper.GsonHelper;
import com.belrelor.common.helper.OkHttpHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class NetUtilStrategy implements IRepositoryStrategy {
    @Override
    public <T> MutableLiveData<T> doPost(NetOptions options, Context context) {
        // Defaults showLoading to true; the flag is only consulted when options.getShowLoading()
        // is also true, as in the compose step of onRxNet.
        return doPost(options, context, true);
    }

    @Override
    public <T> MutableLiveData<T> doPost(NetOptions options, Context context, boolean showLoading) {
        MutableLiveData<T> result = new MutableLiveData<>();
        // The LiveData is returned before the request finishes, so callers must observe it; true
        // selects the POST branch.
        onRxNet(options, context, result, true, showLoading);
        return result;
    }

    @Override
    public <T> MutableLiveData<T> doGet(NetOptions options, Context context) {
        return doGet(options, context, true);
    }

    @Override
    public <T> MutableLiveData<T> doGet(NetOptions options, Context context, boolean showLoading) {
        MutableLiveData<T> result = new MutableLiveData<>();
        // false selects the GET branch, which builds a query string from options.getQuery()
        // instead of sending a body.
        onRxNet(options, context, result, false, showLoading);
        return result;
    }

    @Override
    public <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context) {
        return doPostResponse(options, context, true);
    }

    @Override
    public <T> MutableLiveData<Response<T>> doPostResponse(NetOptions options, Context context, boolean showLoading) {
        MutableLiveData<Response<T>> result = new MutableLiveData<>();
        // Same flow as doPost but through onRxResponseNet, so failures arrive as a Response rather
        // than as null.
        onRxResponseNet(options, context, result, true, showLoading);
        return result;
    }

    @Override
    public <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context) {
        return doGetResponse(options, context, true);
    }

    @Override
    public <T> MutableLiveData<Response<T>> doGetResponse(NetOptions options, Context context, boolean showLoading) {
        MutableLiveData<Response<T>> result = new MutableLiveData<>();
        // Response variant of doGet; on the GET path every failure code is treated as an error.
        onRxResponseNet(options, context, result, false, showLoading);
        return result;
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadImage(NetOptions options, Context context) {
        // Unlike doPost and doGet, uploads default to showLoading false.
        return uploadImage(options, context, false);
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadImage(NetOptions options, Context context, boolean showLoading) {
        MutableLiveData<ImageResponse<List<String>>> result = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<ImageResponse<List<String>>>() {
            @Override
            public void subscribe(ObservableEmitter<ImageResponse<List<String>>> emitter) throws Exception {
                // Runs the upload inside subscribe; the listener forwards progress as
                // ImageResponse.progress items before the final reply is parsed.
                String resultStr = NetUtil.uploadImageFile(
                        options.getImageType(), options.getFilePaths(),
                        new OkHttpHelper.ProgressRequestListener() {
                            @Override
                            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                                // Percentage of bytes written, truncated by the int cast: 512 of
                                // 2048 bytes gives 0.25 * 100 = 25. With contentLength 0 the
                                // double division yields NaN or Infinity, which cast to 0 or
                                // Integer.MAX_VALUE.
                                emitter.onNext(ImageResponse.progress((int) ((double) bytesWritten / (double) contentLength * 100)));
                            }
                        }
                );
                // The anonymous TypeToken subclass keeps the generic type
                // ImageResponse<List<String>> for Gson. If the reply string is null, Gson returns
                // null and setProgress throws; like any exception thrown in subscribe, this
                // reaches onError below.
                ImageResponse<List<String>> imageResponse = GsonHelper.generateDefaultGson().fromJson(resultStr,new TypeToken<ImageResponse<List<String>>>(){}.getType());
                imageResponse.setProgress(100);
                // The parsed reply is emitted after all progress items, then the stream completes.
                emitter.onNext(imageResponse);
                emitter.onComplete();
            }
        })
                .compose(options.getShowLoading() ? RxObservableUtils.applySchedulers(context, showLoading) : RxObservableUtils.applySchedulers())
                .subscribe(new Observer<ImageResponse<List<String>>>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ImageResponse<List<String>> listImageResponse) {
                        // postValue hands each value to the main thread. Values posted faster than
                        // it runs are merged, so observers may see only the latest progress, but
                        // the final reply is posted last.
                        result.postValue(listImageResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Failures, including exceptions from the upload or the parse, reach
                        // observers as ImageResponse.failed with the throwable's message.
                        result.postValue(ImageResponse.failed(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadBitmapImage(NetOptions options, Context context) {
        // Same as uploadImage but sends options.getBitmap() through NetUtil.uploadImageBitmap;
        // loading defaults to false.
        return uploadBitmapImage(options, context, false);
    }

    @Override
    public MutableLiveData<ImageResponse<List<String>>> uploadBitmapImage(NetOptions options, Context context, boolean showLoading) {
        MutableLiveData<ImageResponse<List<String>>> result = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<ImageResponse<List<String>>>() {
            @Override
            public void subscribe(ObservableEmitter<ImageResponse<List<String>>> emitter) throws Exception {
                String resultStr = NetUtil.uploadImageBitmap(
                        options.getImageType(), options.getBitmap(),
                        new OkHttpHelper.ProgressRequestListener() {
                            @Override
                            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                                // Same truncated percentage as in uploadImage, for example 300 of
                                // 1200 bytes gives 25.
                                emitter.onNext(ImageResponse.progress((int) ((double) bytesWritten / (double) contentLength * 100)));
                            }
                        }
                );
                ImageResponse<List<String>> imageResponse = GsonHelper.generateDefaultGson().fromJson(resultStr,new TypeToken<ImageResponse<List<String>>>(){}.getType());
                imageResponse.setProgress(100);
                emitter.onNext(imageResponse);
                emitter.onComplete();
            }
        })
                .compose(options.getShowLoading() ? RxObservableUtils.applySchedulers(context, showLoading) : RxObservableUtils.applySchedulers())
                .subscribe(new Observer<ImageResponse<List<String>>>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ImageResponse<List<String>> listImageResponse) {
                        result.postValue(listImageResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        result.postValue(ImageResponse.failed(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;
    }

    /**
     * Request path whose observers receive Response objects: a parsed reply, a Response built from
     * an accepted failure code on POST, or Response.failed on an error.
     */
    private <T> void onRxResponseNet(NetOptions options, Context context, MutableLiveData<Response<T>> liveData, boolean isPost, boolean showLoading) {
        Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<T>> emitter) throws Exception {
                if (isPost) {
                    // isPost picks the branch: POST sends options.getBody() as form fields, while
                    // GET appends options.getQuery() to the URL.
                    onNetUtilPost(emitter);
                } else {
                    onNetUtilGet(emitter);
                }
            }

            private void onNetUtilPost(ObservableEmitter<Response<T>> emitter) throws Exception {
                NetUtil.handleResultWithException(
                        options.getUrl(),
                        options.getBody() instanceof Map ? (Map<String, String>) options.getBody() : ObjectUtil.Obj2StrMap(options.getBody()),
                        new SimpleHandleResultCallback(context) {
                            @Override
                            public void onSuccess(String result) throws Exception {
                                super.onSuccess(result);
                                // Parses the callback's own result field, not the string
                                // parameter, into options.getDataType(); the super call runs
                                // first.
                                Response<T> response = GsonHelper.generateDefaultGson().fromJson(this.result.toString(), options.getDataType());
                                emitter.onNext(response);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(String code, String msg) throws Exception {
                                // On POST only, these five codes reach observers as a Response
                                // carrying the code and message with null data instead of as an
                                // error; any other code becomes Response.failed(msg).
                                if ("203".equals(code) || "202".equals(code) || "41003".equals(code) || "205".equals(code) || "204".equals(code)) {
                                    emitter.onNext(new Response<T>(msg, code, null));
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Throwable(msg));
                                }
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                super.onCatchException(e);
                                // Only the exception message travels on; the original stack trace
                                // is not passed along.
                                emitter.onError(new Throwable(e.getMessage()));
                            }

                            @Override
                            public void onTokenLose(String info) throws Exception {
                                super.onTokenLose(info);
                                // After the base handling of a lost token, the info text is
                                // delivered as the failure message.
                                emitter.onError(new Throwable(info));
                            }
                        });
            }

            private void onNetUtilGet(ObservableEmitter<Response<T>> emitter) throws Exception {
                // Builds url?key=value&... from the query map without encoding. For example,
                // {page=1, q=null} gives url?page=1&q=& in the map's iteration order with the
                // trailing ampersand kept, and an empty or null map leaves the URL unchanged.
                StringBuilder url = new StringBuilder(options.getUrl());
                if (options.getQuery() != null && options.getQuery().size() > 0) {
                    url.append("?");
                    for (Map.Entry<String, Object> item : options.getQuery().entrySet()) {
                        String value = item.getValue() == null ? "" : item.getValue().toString();
                        url.append(item.getKey()).append("=").append(value).append("&");
                    }
                }
                NetUtil.handleResultWithException(
                        url.toString(),
                        new SimpleHandleResultCallback(context) {
                            @Override
                            public void onSuccess(String result) throws Exception {
                                super.onSuccess(result);
                                Response<T> response = GsonHelper.generateDefaultGson().fromJson(this.result.toString(), options.getDataType());
                                emitter.onNext(response);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(String code, String msg) throws Exception {
                                // The GET path has no accepted failure codes: every onFail here
                                // becomes Response.failed(msg).
                                emitter.onError(new Throwable(msg));
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                super.onCatchException(e);
                                emitter.onError(new Throwable(e.getMessage()));
                            }

                            @Override
                            public void onTokenLose(String info) throws Exception {
                                super.onTokenLose(info);
                                emitter.onError(new Throwable(info));
                            }
                        }
                );
            }
        })
                .compose(options.getShowLoading() ? RxObservableUtils.applySchedulers(context, showLoading) : RxObservableUtils.applySchedulers())
                .subscribe(new Observer<Response<T>>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<T> t) {
                        liveData.postValue(t);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are turned into Response.failed carrying the throwable's message.
                        liveData.postValue(Response.failed(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Request path whose observers get the parsed object directly. With no wrapper to carry a
     * failure, errors become a toast and a posted null, so observers must treat null as failure.
     */
    private <T> void onRxNet(NetOptions options, Context context, MutableLiveData<T> liveData, boolean isPost, boolean showLoading) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                if (isPost) {
                    onNetUtilPost(emitter);
                } else {
                    onNetUtilGet(emitter);
                }
            }

            private void onNetUtilPost(ObservableEmitter<T> emitter) throws Exception {
                NetUtil.handleResultWithException(
                        options.getUrl(),
                        options.getBody() instanceof Map ? (Map<String, String>) options.getBody() : ObjectUtil.Obj2StrMap(options.getBody()),
                        new SimpleHandleResultCallback(context){
                            @Override
                            public void onSuccess(String result) throws Exception {
                                super.onSuccess(result);
                                T t = GsonHelper.generateDefaultGson().fromJson(this.result.toString(), options.getDataType());
                                emitter.onNext(t);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(String code, String msg) throws Exception {
                                if ("203".equals(code) || "202".equals(code) || "41003".equals(code) || "205".equals(code) || "204".equals(code)) {
                                    // For the accepted codes the stored result is parsed into the
                                    // data type exactly as on success.
                                    T t = GsonHelper.generateDefaultGson().fromJson(this.result.toString(), options.getDataType());
                                    emitter.onNext(t);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Throwable(msg));
                                }
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                super.onCatchException(e);
                                emitter.onError(new Throwable(e.getMessage()));
                            }

                            @Override
                            public void onTokenLose(String info) throws Exception {
                                super.onTokenLose(info);
                                emitter.onError(new Throwable(info));
                            }
                        });
            }

            private void onNetUtilGet(ObservableEmitter<T> emitter) throws Exception {
                StringBuilder url = new StringBuilder(options.getUrl());
                if (options.getQuery() != null && options.getQuery().size() > 0) {
                    url.append("?");
                    for (Map.Entry<String, Object> item : options.getQuery().entrySet()) {
                        String value = item.getValue() == null ? "" : item.getValue().toString();
                        url.append(item.getKey()).append("=").append(value).append("&");
                    }
                }
                NetUtil.handleResultWithException(
                        url.toString(),
                        new SimpleHandleResultCallback(context) {
                            @Override
                            public void onSuccess(String result) throws Exception {
                                super.onSuccess(result);
                                T t = GsonHelper.generateDefaultGson().fromJson(this.result.toString(), options.getDataType());
                                emitter.onNext(t);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(String code, String msg) throws Exception {
                                // Unlike the other onFail overrides in this class, this one runs
                                // the base failure handling before signalling the error.
                                super.onFail(code, msg);
                                emitter.onError(new Throwable(msg));
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                super.onCatchException(e);
                                emitter.onError(new Throwable(e.getMessage()));
                            }

                            @Override
                            public void onTokenLose(String info) throws Exception {
                                super.onTokenLose(info);
                                emitter.onError(new Throwable(info));
                            }
                        }
                );
            }
        })
                .compose(options.getShowLoading() ? RxObservableUtils.applySchedulers(context, showLoading) : RxObservableUtils.applySchedulers())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(T t) {
                        // postValue works from any thread; if several values are posted before the
                        // main thread runs, only the last is delivered.
                        liveData.postValue(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the message as a short toast, then posts null, which is how
                        // observers on this path learn of the failure.
                        CommonMsgToast.showShort(e.getMessage());
                        liveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public long getUserId() {
        return DataUtil.getUserId();
    }

    @Override
    public int getIsRegisterGroup() {
        // Reads the saved int under the "isRegisterGroup" key through SPUtils.
        return SPUtils.getInt("isRegisterGroup");
    }

    @Override
    public String getLocLatitude() {
        // Location values are read from LocationJobService statics and fields, not fetched here.
        return LocationJobService.getLocLatitudeStr();
    }

    @Override
    public String getLocLongitude() {
        return LocationJobService.getLocLongitudeStr();
    }

    @Override
    public String getLocProvince() {
        return LocationJobService.LocProvince;
    }

    @Override
    public String getLocCity() {
        return LocationJobService.LocCity;
    }

    @Override
    public String getLocDistrict() {
        return LocationJobService.LocDistrict;
    }

    @Override
    public boolean haveGroupManagerPermission() {
        // Always reports that the user lacks group manager permission.
        return false;
    }

}
