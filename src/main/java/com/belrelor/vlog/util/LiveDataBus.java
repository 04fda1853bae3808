/*
 * Holds one process-wide MutableLiveData carrying Response<BindResult> values; the setter swaps
 * the instance, so observers of the old instance stop receiving later values.
 */
package com.belrelor.vlog.util;

import androidx.lifecycle.MutableLiveData;

import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.vlog.entity.BindResult;

public class LiveDataBus {


    private static MutableLiveData<Response<BindResult>> weChatBindLiveData = new MutableLiveData();

    public static MutableLiveData<Response<BindResult>> getWeChatBindLiveData() {
        return weChatBindLiveData;
    }

    public static void setWeChatBindLiveData(MutableLiveData<Response<BindResult>> weChatBindLiveData) {
        LiveDataBus.weChatBindLiveData = weChatBindLiveData;
    }
}
