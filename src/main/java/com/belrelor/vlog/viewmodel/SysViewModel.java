/*
 * Sends three user actions to the server: filing a complaint, unbinding WeChat and binding WeChat.
 * Each one POSTs through dataRepository.doPostResponse with the loading indicator enabled and
 * returns LiveData that the caller observes for a Response. The URLs come from three different
 * sources: the ChatLib base URL, the application instance's base URL and a fixed absolute address.
 */
package com.belrelor.vlog.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.entity.BindResult;
import com.belrelor.vlog.entity.WeChatBody;

import java.util.HashMap;
import java.util.Map;

public class SysViewModel extends BaseViewModel {

    public SysViewModel(Application application) {
        super(application);
    }

    public LiveData<Response<Object>> commitComplain(Context context, String complainType, String businessId, String remark) {
        // All three arguments go into the body unchanged, null included; the map is sized for
        // exactly these three keys.
        Map<String, String> params = new HashMap<>(3);
        params.put("complainType", complainType);
        params.put("businessId", businessId);
        params.put("remark", remark);
        NetOptions netOptions = new NetOptions.Builder()
                .setUrl(ChatLib.getBaseUrl() + "/businessComplain/complain")
                .setDataType(new TypeToken<Response<Object>>() {}.getType())
                .setBody(params)
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(netOptions, context);
    }

    public LiveData<Response<Object>> cancelBindWeChat(Context context) {
        // An empty Object is set as the body so the POST still carries a body, even though the
        // request needs no fields.
        NetOptions netOptions = new NetOptions.Builder()
                .setUrl(MDDApplication.getInstance().getBaseUrl() +"/user/untyingBindWx")
                .setDataType(new TypeToken<Response<Object>>() {}.getType())
                .setBody(new Object())
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(netOptions, context);
    }

    public LiveData<Response<BindResult>> bindWeChat(WeChatBody body, Context context) {
        // The caller's body is sent as is, and the reply is parsed into a Response carrying a
        // BindResult.
        NetOptions netOptions = new NetOptions.Builder()
                .setUrl("https://api.host.example/MDD_API/DSP_API/user/userBindWx")
                .setDataType(new TypeToken<Response<BindResult>>() {}.getType())
                .setBody(body)
                .isShowLoading(true)
                .build();
        return dataRepository.doPostResponse(netOptions, context);
    }
}
