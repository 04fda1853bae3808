/*
 * Keeps a running estimate of server time in a static field and broadcasts it once a second while
 * the service is bound. Each bind triggers a fetch of the server's time on a single background
 * executor. Success replaces the clock, restarts the one-second ticker and schedules the next
 * fetch in ten minutes, while failure retries after three seconds. ServerDataLifecycleObserver
 * ties one binding to an activity's create and destroy events, and that binding is what keeps the
 * service alive.
 */
package com.belrelor.vlog.service;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ServerDataService extends Service {

    /**
     * Starts from device time and holds the server's value only after the first successful fetch;
     * between fetches each tick adds 1000.
     */
    public static long SERVER_TIME = TimeUtils.getNowMills();
    /**
     * Created on the thread that constructs the service, the main thread for an Android service,
     * so both runnables run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Volatile because onDestroy sets it while the network callbacks read it to stop scheduling
     * work after destruction.
     */
    private volatile boolean mDestroyed;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Dropping any queued copy first keeps a single tick chain even when the runnable is
            // posted again.
            mHandler.removeCallbacks(mRunnable);
            Map<String, Object> map = new HashMap<>();
            map.put("serverTime", SERVER_TIME);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_SERVER_DATA, "time", map));
            LiveEventBus.get("updateServer_time").post(SERVER_TIME);
            // The clock moves a full second per tick while the next tick waits only 999 ms.
            SERVER_TIME += 1000;
            mHandler.postDelayed(this, 999);
        }
    };
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mRefreshRunnable);
            refreshData();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind starts a fetch; after that, fetches are driven by the refresh runnable.
        refreshData();
        return new ServerDataBinder();
    }

    private void refreshData() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("from", "1");

                NetUtil.handleResultWithException("https://api.vlog.example/MDD_API/DSP_API/common/getServerData", null, params,
                        new SimpleHandleResultCallback(null) {

                            @Override
                            public void onSuccess(String s) throws Exception {
                                // The clock is updated even after destruction, since it is a
                                // static shared by the whole app.
                                SERVER_TIME = result.getJSONObject("data").getLong("serverTime");
                                if (mDestroyed) {
                                    return;
                                }
                                // Clearing the handler drops the old tick chain and any pending
                                // refresh before both restart, so repeated fetches never stack
                                // tickers.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.post(mRunnable);
                                mHandler.postDelayed(mRefreshRunnable, 10 * 60 * 1000);
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                if (mDestroyed) {
                                    return;
                                }
                                // Retries every 3 seconds until a fetch succeeds or the service is
                                // destroyed.
                                mHandler.postDelayed(mRefreshRunnable, 3 * 1000);
                            }
                        });
            }
        });
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only the ticker stops here; a queued refresh can still run and restart it until
        // onDestroy clears the handler.
        mHandler.removeCallbacks(mRunnable);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public class ServerDataBinder extends Binder {

        public ServerDataService getService() {
            return ServerDataService.this;
        }
    }

    /**
     * Add to an activity's lifecycle: it binds on ON_CREATE and unbinds on ON_DESTROY.
     */
    public static class ServerDataLifecycleObserver implements LifecycleObserver {

        private Activity mActivity;
        private ServerDataConnection mServiceConnection;

        public ServerDataLifecycleObserver(Activity activity) {
            mActivity = activity;
            mServiceConnection = new ServerDataConnection();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            mActivity.bindService(new Intent(mActivity, ServerDataService.class),
                    mServiceConnection, Context.BIND_AUTO_CREATE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Nulling the connection makes any further destroy call skip unbindService.
            if (mServiceConnection != null) {
                mActivity.unbindService(mServiceConnection);
                mServiceConnection = null;
            }
        }
    }

    /**
     * Both callbacks are empty; the service runs while bound, and the returned binder is not kept.
     */
    public static class ServerDataConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
