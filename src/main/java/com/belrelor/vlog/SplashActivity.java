/*
 * Shows a full-screen splash, asks for fine and coarse location permission, and then runs startup
 * on a background thread whether or not the permission is granted. That startup clears the file
 * cache and calls the application's initConfig. It requests a device id only when none is stored,
 * then requests the app's initial config and saves two of its values through the SP repositories.
 * One second after those requests are issued, it opens PromptActivity and finishes itself.
 */
package com.belrelor.vlog;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.activity.PromptActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.storage.ConfigSPRepository;
import com.belrelor.vlog.storage.SellSPRepository;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar and lets the layout extend under the system bars so the splash
        // fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_splash);
        checkPermission();
    }

    /**
     * EasyPermissions calls this method again once request code 1 is fully granted, so that path
     * also reaches initAfterCheckPermission, which is why onPermissionsGranted does nothing.
     */
    @AfterPermissionGranted(1)
    private void checkPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initAfterCheckPermission();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, permissions)
                    .setRationale(R.string.tips_permission_location)
                    .setPositiveButtonText(R.string.tips_permission_confirm)
                    .setNegativeButtonText(R.string.tips_permission_cancel)
                    .build());
        }
    }

    private void initAfterCheckPermission() {
        // Runs on a cached background thread because the steps below do file and network work.
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                FileUtil.clearCache(MDDApplication.getInstance());

                MDDApplication.getInstance().initConfig();
                // A device id is fetched only when none is stored yet, so later launches reuse the
                // saved value.
                if (TextUtils.isEmpty(SPUtils.getString("devId"))) {
                    NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/app/getDevId", null, new SimpleHandleResultCallback() {
                        @Override
                        public void onSuccess(String message) throws Exception {
                            SPUtils.put("devId", result.getJSONObject("data").getString("devId"));
                        }
                    });
                }
                Map<String, String> params = new HashMap<>();
                long uId = DataUtil.getUserId();
                // A userId parameter is sent only for a positive id, so zero or a negative id
                // sends an empty map.
                if (uId > 0) {
                    params.put("userId", String.valueOf(uId));
                }
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/config/getAppInitConfig", params, new SimpleHandleResultCallback(){
                    @Override
                    public void onSuccess(String message) throws Exception {
                        JSONObject data = result.getJSONObject("data");
                        // getInt throws if fxSys or fxRole is absent, while optInt below stores 0
                        // when isClose is missing.
                        SellSPRepository.FxRole.put(result.getJSONObject("data").getJSONObject("fxSys").getInt("fxRole"));
                        ConfigSPRepository.IsTermination.put(data.optInt("isClose"));
                    }
                    @Override
                    public void onFail(String code, String message) throws Exception {

                    }
                });

                // Navigation is scheduled regardless of what onSuccess or onFail did, with a 1000
                // ms delay on the UI thread.
                com.blankj.utilcode.util.ThreadUtils.runOnUiThreadDelayed(() -> {
                    PromptActivity.start(SplashActivity.this);
                    finish();
                }, 1000L);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial still continues startup, so location is not required to get past the splash.
        initAfterCheckPermission();
    }

    @Override
    public void finish() {
        // Drops the hide-navigation flag set in onCreate so the navigation bar can show again when
        // this screen closes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.finish();
    }
}
