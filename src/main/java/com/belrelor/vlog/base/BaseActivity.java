/*
 * Base class for the app's activities: onCreate runs the library base setup, then pins portrait
 * orientation, darkens status bar icons on API 23 and later, registers with EventBus and the Aria
 * downloader, and makes the status bar transparent. Each step is gated by an overridable boolean
 * hook. onDestroy closes the shared progress dialog and unregisters from EventBus and Aria by
 * asking the same hooks again, so a hook must return the same value at both points. Permission
 * results are forwarded to EasyPermissions, which reports back through the empty granted and
 * denied callbacks.
 */
package com.belrelor.vlog.base;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.BarUtils;
import com.britetix.util.base.BaseLibActivity;
import com.belrelor.chatlib.core.view.widget.CustomProgressDialog;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * activity基类
 *
 */
public abstract class BaseActivity extends BaseLibActivity implements EasyPermissions.PermissionCallbacks {
    protected boolean isTransparentStatusBar() {
        return false;
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected boolean isRegisterAria() {
        return false;
    }

    /**
     * Subclasses return false to keep the orientation they set themselves instead of being forced
     * to portrait.
     */
    protected boolean canSetRequestedOrientation() {return true;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 统一横竖屏
        if (canSetRequestedOrientation()) {
            int orientation = getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        //top bar 字体颜色设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLightStatusBar()) {
            // ORs the flag into the current visibility bits so flags set earlier are kept; the
            // light flag gives dark icons on a light status bar.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 注册EventBus
        if(isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

        if (isRegisterAria()) {
            Aria.download(this).register();
        }

        // 透明状态栏，沉浸式状态栏
        if (isTransparentStatusBar()) {
            BarUtils.transparentStatusBar(this);
        }

    }

    @Override
    public Resources getResources() {
        // Density is re-applied through AutoSize on every call, so each caller gets resources with
        // the adapted density.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 关闭进度条
        CustomProgressDialog.stop();

        if(isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (isRegisterAria()) {
            Aria.download(this).unRegister();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 使用easy permission时，若是在该页面，请务必调用该方法
         */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
