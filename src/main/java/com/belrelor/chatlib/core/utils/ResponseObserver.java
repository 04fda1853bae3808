/*
 * Base LiveData observer for Response results: onChanged sends successful responses to the
 * subclass's onSuccess and everything else to onFailed, which by default shows a failure dialog
 * with the response message on the given FragmentManager.
 */
package com.belrelor.chatlib.core.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.common.util.CommonDialogUtil;

public abstract class ResponseObserver<T> implements Observer<Response<T>> {

    private FragmentManager fragmentManager;

    public ResponseObserver(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onChanged(@Nullable Response<T> response) {
        // A null emission is turned into a failed Response with a fixed message, so onFailed is
        // not handed null from here.
        if (response == null) {
            onFailed(Response.failed("未知错误"));
        } else if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailed(response);
        }
    }

    public void onFailed(Response<T> response) {
        CommonDialogUtil.showFailInfoDialog(fragmentManager, response.getMsg());
    }

    public abstract void onSuccess(Response<T> response);
}
