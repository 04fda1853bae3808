// Stand-in for Android-PickerView's BasePickerView: a panel of NumberPicker wheels with a cancel
// and a confirm button, shown as a dialog (isDialog) or at the bottom of the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    protected View clickView;
    private final FrameLayout container;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        context = options.context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(container);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        } else {
            dialog = null;
        }
    }

    /** Hands the chosen values to the select listener. */
    public abstract void returnData();

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public View findViewById(int id) {
        return container.findViewById(id);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (container.getParent() == null) {
            // The library adds the non-dialog picker to the window's decor view, with slide
            // animations and an outside-tap overlay. This stub adds it to the content view, with
            // no animation or overlay.
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : container.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    protected void setContent(View content) {
        container.removeAllViews();
        container.addView(content);
    }

    /** The wheels under a bar with cancel (left) and confirm (right). */
    protected View withBar(View wheels) {
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", options.cancelColor, v -> dismiss()));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", options.submitColor, v -> {
            clickView = v;
            returnData();
            dismiss();
        }));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(bar);
        panel.addView(wheels);
        return panel;
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    protected LinearLayout wheelRow() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    protected NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker gained setTextColor and setTextSize only in API 29. Below that, this stub's
        // wheels keep the platform's look and ignore textColorCenter and textSizeContent, while
        // the library's own wheels apply them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    protected int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
