/*
 * Callback that receives a failure together with the Context passed alongside it.
 */
package com.belrelor.chatlib.base.utils;

import android.content.Context;

public interface IErrorHandler {
    void onHandler(Throwable throwable, Context context);
}
