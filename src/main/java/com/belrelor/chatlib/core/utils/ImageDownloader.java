/*
 * Fetches one image by URL through Glide in one of three forms: a center-cropped Bitmap, the File
 * Glide produces for it, or a circle-cropped Drawable. Each method wraps a blocking Glide
 * submit().get() in an RxJava Observable, applies the shared scheduler transformer and subscribes
 * at once. The result arrives later on a LiveData created for that call alone, as Response.success
 * with an empty message or Response.failed(""). The LiveData holds no value until the load ends,
 * and the Disposable passed to onSubscribe is not kept.
 */
package com.belrelor.chatlib.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.utils.RxObservableUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class ImageDownloader {


    /**
     * 下载图片，返回bitmap
     * @param context
     * @param url
     */
    public static LiveData<Response<Bitmap>> downloadSingleImage(Context context, String url) {
        // A new LiveData per call, so two downloads never overwrite each other's result.
        MutableLiveData<Response<Bitmap>> resLiveData = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // submit().get() blocks until Glide finishes, and Glide rejects get() on the main
                // thread, so this depends on RxObservableUtils.applySchedulers subscribing on a
                // background thread.
                Bitmap bitmap = Glide.with(context)
                        .asBitmap()
                        .apply(new RequestOptions().centerCrop())
                        .load(url)
                        .submit().get();
                // A failed load usually makes get() throw rather than return null;
                // Observable.create routes a thrown exception to onError, so both failure paths
                // end in Response.failed("").
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable());
                }
            }
        })
                .compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // postValue is used because the observer may run off the main thread; it
                        // hands the value to the main thread.
                        resLiveData.postValue(Response.success("", bitmap));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is dropped, so callers only learn that the download failed,
                        // not why.
                        resLiveData.postValue(Response.failed(""));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return resLiveData;
    }

    /**
     * 下载图片，返回file
     * @param context
     * @param url
     */
    public static LiveData<Response<File>> downloadSingleImageFile(Context context, String url) {
        MutableLiveData<Response<File>> resLiveData = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<File>() {

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {

                // asFile yields the file Glide stores for the URL instead of a decoded image, so
                // no crop option applies.
                File file = Glide.with(context)
                        .asFile()
                        .load(url)
                        .submit().get();
                // Same success and failure handling as the Bitmap method, only with a File
                // payload.
                if (file != null) {
                    emitter.onNext(file);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable());
                }
            }
        })
                .compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        resLiveData.postValue(Response.success("", file));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other methods, any error collapses to an empty failure
                        // message.
                        resLiveData.postValue(Response.failed(""));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return resLiveData;
    }

    /**
     * Same flow as the other two methods, but the result is a Drawable cut to a circle, which
     * suits round avatars.
     */
    public static LiveData<Response<Drawable>> downloadSingleImageDrawable(Context context, String url) {
        MutableLiveData<Response<Drawable>> resLiveData = new MutableLiveData<>();
        Observable.create(new ObservableOnSubscribe<Drawable>() {

            @Override
            public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
                // Without asBitmap or asFile, Glide's default request type is Drawable.
                Drawable d = Glide.with(context)

                        .load(url)
                        .apply(new RequestOptions().circleCrop())
                        .submit().get();
                // A null Drawable is treated as a failure, just like an exception from get().
                if (d != null) {
                    emitter.onNext(d);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable());
                }
            }
        })
                .compose(RxObservableUtils.applySchedulers())
                .subscribe(new Observer<Drawable>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Drawable bitmap) {
                        resLiveData.postValue(Response.success("", bitmap));
                    }

                    @Override
                    public void onError(Throwable e) {
                        resLiveData.postValue(Response.failed(""));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returned before the download finishes; observers get exactly one value, either success
        // or failure.
        return resLiveData;
    }
}
