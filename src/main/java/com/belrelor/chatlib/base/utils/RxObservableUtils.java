/*
 * Builds transformers that run the upstream on the io scheduler and deliver its items on the
 * Android main thread; the loading variant also shows a progress dialog on subscribe and stops it
 * when the stream ends.
 */
package com.belrelor.chatlib.base.utils;

import android.content.Context;

import com.belrelor.chatlib.core.view.widget.CustomProgressDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换: 在 io 线程执行, 在主线程接收; 带 Context 的版本在执行期间显示加载框
 */
public class RxObservableUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(Context context) {
        return applySchedulers(context, true);
    }

    /**
     * With showLoading false this is the plain transformer. Otherwise the second subscribeOn,
     * nearer the subscriber, makes doOnSubscribe and so CustomProgressDialog.show run on the main
     * thread, while the first still moves the upstream's work to io; doFinally stops the dialog
     * after completion, error or disposal.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Context context, final boolean showLoading) {
        if (!showLoading) {
            return applySchedulers();
        }
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> CustomProgressDialog.show(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(CustomProgressDialog::stop);
    }
}
