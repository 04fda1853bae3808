package com.belrelor.vlog.impl;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHandleResultCallback implements HandleResultCallback {

    public SimpleHandleResultCallback() {

    }

    public SimpleHandleResultCallback(Context context) {

    }

    /**
     * getData and getDataList read its "data" key, so this must be assigned before either is
     * called.
     */
    public JSONObject result;

    @Override
    public void onTokenLose(String result) throws Exception {
        // The re-login dialog appears only when the top activity is a FragmentActivity; otherwise
        // nothing is shown.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) topActivity;
            // Fragment transactions must run on the main thread, so the dialog is posted there.
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
                try {
                    // With no cancel button and no cancelling, the confirm button is the only way
                    // to close the dialog, and it posts MessageEvent(1).
                    AlertDialogFragment.build(activity.getSupportFragmentManager())
                        .setContent(activity.getString(R.string.tips_login_again))
                        .setOnConfirmClickListener(v -> EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_LOGOUT)))
                        .setShowCancel(false)
                        .setCancelable(false)
                        .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    @Override
    public void onFail(String errorMassage, String message) throws Exception {
        // A null or empty message shows no toast, but onFailOrCatchException runs either way.
        if (!TextUtils.isEmpty(message)) {
            CommonMsgToast.showShort(message);
        }
        onFailOrCatchException();
    }

    @Override
    public void onFailOrCatchException() {

    }

    @Override
    public void onSuccess(String result) throws Exception {

    }

    @Override
    public void onCatchException(Exception exception) {
        // The hook runs first, and only a NetworkErrorException also shows a toast.
        onFailOrCatchException();
        if (exception instanceof NetworkErrorException) {
            CommonMsgToast.showShort(MDDApplication.getInstance().getString(R.string.hint_network_status_error));
        }
    }

    @Override
    public void onFinally() {

    }

    public <T> T getData(Type type ) throws JSONException {
        String jData = result.getString("data");
        // A JSON null reads back as the text "null". It is treated like an empty value and becomes
        // "{}", so Gson returns an empty instance instead of null. A missing "data" key throws
        // JSONException.
        if (jData == null || jData.isEmpty() || jData.equals("null")) {
            jData = "{}";
        }
        return NetHelper.getGson().fromJson(jData, type);
    }

    public <T> T getDataList(Type clazz ) throws JSONException {
        String jData = result.getString("data");
        // Same rule, but "[]" gives an empty list; clazz is the element type.
        if (jData == null || jData.isEmpty() || jData.equals("null")) {
            jData = "[]";
        }
        return NetHelper.getGson().fromJson(jData, GsonUtils.getListType(clazz));
    }
}
