/*
 * Adapts an RxJava stream of Result wrappers into a single onResult callback typed by D. Success
 * data is converted to the type given at construction. A failed result or a stream error becomes a
 * failed Result, and the error handler hears about stream errors and unauthorized results.
 */
package com.belrelor.chatlib.base.utils;

import android.content.Context;

import com.belrelor.chatlib.core.model.bean.macau.Result;
import com.belrelor.common.helper.GsonHelper;
import com.belrelor.common.util.CommonMsgToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public abstract class RxErrorMultiResultObserver<D> implements Observer<Result<Object>> {
    private IErrorHandler errorHandler;
    private Context context;
    private Type type;

    /**
     * @param type 成功时将结果数据转换成的类型
     */
    public RxErrorMultiResultObserver(IErrorHandler errorHandler, Context context, Type type) {
        this.errorHandler = errorHandler;
        this.context = context;
        this.type = type;
    }

    public RxErrorMultiResultObserver(IErrorHandler errorHandler, Context context, Class type) {
        this.errorHandler = errorHandler;
        this.context = context;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Result<Object> result) {
        if (result.isSuccess()) {
            // The data arrives typed as Object, so it is written to JSON and read back as type to
            // become a D.
            String dataStr = GsonHelper.generateDefaultGson().toJson(result.getResultData());
            onResult(Result.success(result.getMsg(), GsonHelper.generateDefaultGson().fromJson(dataStr, this.type)));
        } else {
            // The handler sees an UnAuthException before the failed Result is delivered, and only
            // when a handler was given.
            if (result.isUnAuth()) {
                if (errorHandler != null) {
                    UnAuthException unAuthException = new UnAuthException();
                    errorHandler.onHandler(unAuthException, context);
                }
            }
            String msg = "";
            // Failure data is used as the message only when it is a String; otherwise the message
            // is empty. Overriding isShowCustomError can turn off the toast shown after onResult.
            if (result.getResultData() instanceof String) {
                msg = (String) result.getResultData();
            }
            onResult(Result.failed(msg, result.getStatus()));
            if (isShowCustomError()) {
                CommonMsgToast.showShort(msg);
            }
        }
    }

    public abstract void onResult(Result<D> result);


    @Override
    public void onError(Throwable e) {
        if (errorHandler != null) {
            errorHandler.onHandler(e, context);
        }
        onResult(Result.failed(e.getMessage()));
    }

    protected boolean isShowCustomError() {
        return true;
    }

    @Override
    public void onComplete() {
    }
}
