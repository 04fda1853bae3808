/*
 * RxJava observer that hands each item to onResult and sends stream errors only to the error
 * handler; onResult is never called for an error.
 */
package com.belrelor.chatlib.base.utils;

import android.content.Context;

import com.belrelor.chatlib.core.model.bean.macau.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxErrorObserver<T> implements Observer<T> {
    private IErrorHandler errorHandler;
    private Context context;

    public RxErrorObserver(IErrorHandler handler, Context context) {
        this.errorHandler = handler;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T bean) {
        if(bean instanceof Result){
            ((Result) bean).isUnAuth();
        }

        onResult(bean);
    }

    @Override
    public void onError(Throwable e) {
        // With no handler given, an error is dropped without any callback.
        if (errorHandler != null) {
            errorHandler.onHandler(e, context);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(T bean);
}
