/*
 * Keeps three pieces of activity-wide state: two LiveData flags that start as false, and a
 * two-element array handed out by reference so the caller writes the button position into it in
 * place. checkEvent runs the activity query on a background thread and publishes whether any
 * activity came back.
 */
package com.belrelor.vlog.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;
import com.britetix.util.ThreadUtils;

import org.json.JSONArray;

/**
 * MainActivity范围的ViewModel：活动入口开关、音量键事件与发布按钮位置
 */
public class MainViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mIsOpenActivitys = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mIsPressVolumeBtn = new MutableLiveData<>(false);
    private final int[] mAddLocation = new int[2];

    public MutableLiveData<Boolean> getIsOpenActivitys() {
        return mIsOpenActivitys;
    }

    public MutableLiveData<Boolean> getIsPressVolumeBtn() {
        return mIsPressVolumeBtn;
    }

    /**
     * 发布按钮在屏幕上的位置，由MainActivity在布局完成后填入
     */
    public int[] getAddLocation() {
        return mAddLocation;
    }

    /**
     * 查询是否有进行中的活动
     */
    public void checkEvent() {
        // Wrapping the request in SingletonRunnable keyed by the URL makes a call that overlaps
        // one still running return without sending a second request.
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable(NetUtil.GET_ACTIVITYS_URL, new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException(NetUtil.GET_ACTIVITYS_URL, null, new SimpleHandleResultCallback() {
                    @Override
                    public void onSuccess(String message) throws Exception {
                        JSONArray activitys = result.optJSONArray("data");
                        // postValue is needed because this runs off the main thread; a missing and
                        // an empty data array both give false.
                        mIsOpenActivitys.postValue(null != activitys && activitys.length() > 0);
                    }
                });
            }
        }));
    }
}
