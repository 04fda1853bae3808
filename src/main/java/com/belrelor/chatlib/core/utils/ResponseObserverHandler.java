/*
 * Gives the same success check as ResponseObserver as a single call: it returns true for a
 * successful response, and otherwise shows the failure dialog (with a fixed message for null) and
 * returns false.
 */
package com.belrelor.chatlib.core.utils;

import androidx.fragment.app.FragmentManager;

import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.common.util.CommonDialogUtil;

public class ResponseObserverHandler {
    public static boolean isSuccess(Response response, FragmentManager fragmentManager) {
        if (response == null || !response.isSuccess()) {
            CommonDialogUtil.showFailInfoDialog(fragmentManager, response == null ? "未知错误" : response.getMsg());
            return false;
        }
        return true;
    }
}
