/*
 * Shows a centered toast with an icon and a text, reusing one shared Toast. The public helpers
 * choose the icon, and show moves the work onto the main looper. showInfoToast fills the shared
 * view, displays it and schedules a cancel after 1000 ms. A sequence number makes sure only the
 * timer from the latest call cancels the toast.
 */
package com.belrelor.common.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britetix.util.MeasureUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.R;
import com.belrelor.common.base.BaseApplication;

public class CommonToastUtil {

    /**
     * Shared toast, created lazily by initInfoToast and replaced when its view is still attached.
     */
    private static Toast sInfoTaost;
    /**
     * Incremented on each show, and each timer captures its own value. Example: call A gets 1 and
     * call B gets 2 after 500 ms; A's timer at 1000 ms sees 2 and does nothing, and B's timer at
     * 1500 ms cancels the toast.
     */
    private static int sInfoToastSeq;

    public static void showSuccessInfoToast(Context context, String info) {
        show(context, R.mipmap.ty_chenggong_icon_nor, info);
    }

    public static void showFailInfoToast(Context context, String info) {
        show(context, R.mipmap.ty_cuowu_icon_nor, info);
    }

    public static void showWarningInfoToast(Context context, String info) {
        show(context, R.mipmap.ty_jinggao_icon_nor, info);
    }

    /**
     * The context argument is not used; the toast is always built from the application instance.
     */
    public static void show(Context context, final int icRes, final String info) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showInfoToast(BaseApplication.getInstance(), icRes, info);
        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    showInfoToast(BaseApplication.getInstance(), icRes, info);
                }
            });
        }
    }

    public static void showInfoToast(Context context, int icRes, String info) {
        if (sInfoTaost == null) {
            sInfoTaost = initInfoToast(context);
        }
        if (sInfoTaost == null)
            return;
        // If the view still has a parent, the toast is on screen, so it is cancelled and a fresh
        // toast is built rather than reusing the displayed one.
        if (sInfoTaost.getView().getParent() != null) {
            sInfoTaost.cancel();
            sInfoTaost = null;
            sInfoTaost = initInfoToast(context);
        }
        View view = sInfoTaost.getView();
        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(icRes);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(info);
        sInfoTaost.show();
        final int seq = ++sInfoToastSeq;
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq == sInfoToastSeq && sInfoTaost != null && sInfoTaost.getView().getParent() != null) {
                    sInfoTaost.cancel();
                }
            }
        }, 1000);
    }

    public static Toast initInfoToast(Context context) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.common_view_info_toast, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View lytContent = view.findViewById(R.id.lyt_content);
        // Sets the content to a square half the screen width, matching the size of the info
        // dialog.
        int size = MeasureUtils.getScreenWidth() / 2;
        lytContent.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        toast.setView(view);
        return toast;
    }
}
