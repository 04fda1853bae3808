/*
 * Sets the enter and exit animations of activities shown as bottom or centre dialogs. It also
 * sizes a drop-down PopupWindow so that it fills the window below its anchor.
 */
package com.belrelor.common.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ActivityUtils;
import com.belrelor.common.R;

/**
 * 弹窗式 Activity 的进出场动画和下拉弹窗的位置
 */
public class CommonViewHelper {

    /**
     * 底部弹窗式 Activity 从底部滑入; 在其 onCreate 中调用, 作用于当前最上层的 Activity
     */
    public static void configBottomDialogActivityEnterAnim() {
        // The enter helpers take no argument and act on whatever ActivityUtils reports as the top
        // activity. They therefore must run while the new activity is on top, as in its onCreate.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.common_anim_bottom_dialog_enter, R.anim.common_anim_none);
        }
    }

    /**
     * 底部弹窗式 Activity 向底部滑出; 在 finish() 之后调用
     */
    public static void configBottomDialogActivityExitAnim(Activity activity) {
        // common_anim_none goes to the activity underneath, which stays still while this one
        // slides out.
        activity.overridePendingTransition(R.anim.common_anim_none, R.anim.common_anim_bottom_dialog_exit);
    }

    /**
     * 居中弹窗式 Activity 缩放淡入
     */
    public static void configCenterDialogActivityEnterAnim() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.common_anim_center_dialog_enter, R.anim.common_anim_none);
        }
    }

    /**
     * 居中弹窗式 Activity 缩放淡出
     */
    public static void configCenterDialogActivityExitAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.common_anim_none, R.anim.common_anim_center_dialog_exit);
    }

    /**
     * 在 anchor 下方显示弹窗, 高度铺满 anchor 以下的窗口 (避免 MATCH_PARENT 的弹窗盖住 anchor)
     */
    public static void showAsDropDownMatchPopupWindow(PopupWindow popupWindow, View anchor) {
        // A popup that is already showing is neither resized nor moved.
        if (popupWindow.isShowing()) {
            return;
        }
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // The height is the root view's height minus the anchor's visible bottom. For example, a
        // 2000 px window with the anchor ending at 300 gives 1700. A result of zero or less leaves
        // the popup's height unchanged.
        int height = anchor.getRootView().getHeight() - rect.bottom;
        if (height > 0) {
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor);
    }
}
