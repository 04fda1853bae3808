/*
 * Screen sizes come from the system resources' display metrics, independent of any activity; the
 * status bar height is looked up by the platform dimension's name and is 0 when that resource
 * isn't found.
 */
package com.britetix.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕与状态栏尺寸
 */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
