package com.belrelor.vlog.impl;

/**
 * Outcome hooks for one request. Only the failure, exception and finally hooks cannot throw
 * checked exceptions.
 */
public interface HandleResultCallback {

    void onTokenLose(String result) throws Exception;

    void onFail(String errorMassage, String message) throws Exception;

    void onFailOrCatchException();

    void onSuccess(String result) throws Exception;

    void onCatchException(Exception exception);

    void onFinally();
}
