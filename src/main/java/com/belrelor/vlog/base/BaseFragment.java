/*
 * Fragment counterpart of BaseActivity: onCreate registers with EventBus and onDestroy
 * unregisters, both only when isRegisterEventBus returns true. Permission results are forwarded to
 * EasyPermissions, which calls back the empty onPermissionsGranted and onPermissionsDenied.
 */
package com.belrelor.vlog.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.britetix.util.base.BaseLibFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * fragment基类
 *
 */

public class BaseFragment extends BaseLibFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * 是否监听EventBus
     * @return
     */
    protected boolean isRegisterEventBus() {
        // Defaults to false; a subclass returning true must declare at least one EventBus
        // subscriber method, since EventBus rejects registering a class with none.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册EventBus
        if(isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 使用easy permission时，若是在该页面，请务必调用该方法
         */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
