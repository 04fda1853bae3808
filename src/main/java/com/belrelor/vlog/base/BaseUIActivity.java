/*
 * Base for screens whose content draws beneath a transparent status bar.
 */
package com.belrelor.vlog.base;

/**
 * 内容铺到状态栏下方 (透明状态栏) 的页面基类, 如商家、用户主页、视频、地图
 */
public abstract class BaseUIActivity extends BaseActivity {

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }
}
