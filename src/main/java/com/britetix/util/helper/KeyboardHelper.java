/*
 * Detects the soft keyboard appearing and disappearing on each global layout pass. It does this by
 * comparing the bottom of a view's visible window frame with the screen height, and it reports
 * only changes of state to an optional listener. The onCreate method registers the layout listener
 * and onDestroy removes it. The nested lifecycle observer ties those two calls to a Lifecycle's
 * create and destroy events. A static helper animates a view's vertical translation.
 */
package com.britetix.util.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.britetix.util.MeasureUtils;

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private OnKeyboardListener mOnKeyboardListener;
    /**
     * Remembers the last reported state, so each change of state fires only one callback.
     */
    private boolean mIsKeyboardShow = false;
    private View mLyt;

    public KeyboardHelper(View lyt) {
        mLyt = lyt;
    }

    public void onCreate() {
        mLyt.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onDestroy() {
        mLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mLyt.getWindowVisibleDisplayFrame(rect);
        int screenHeight = MeasureUtils.getScreenHeight();
        // Height of the gap below the visible frame. For example, a screen height of 2000 and a
        // frame bottom of 1200 give 800, which is reported as the keyboard height.
        int softHeight = screenHeight - rect.bottom;
        // A gap of 100 or less counts as hidden. The early returns stop callbacks from repeating
        // while the state stays the same.
        if (softHeight > 100) {
            if (mIsKeyboardShow) return;
            mIsKeyboardShow = true;
            if (mOnKeyboardListener != null)
                mOnKeyboardListener.onShow(softHeight);
        } else {
            if (!mIsKeyboardShow) return;
            mIsKeyboardShow = false;
            if (mOnKeyboardListener != null)
                mOnKeyboardListener.onHide();
        }
    }

    public static void smoothTransY(View view, int newY) {
        // Animates over 300 ms to an absolute translation, not to an offset from the current
        // position.
        view.animate().translationY(newY).setDuration(300).start();
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        mOnKeyboardListener = onKeyboardListener;
    }

    public static class KeyboardLifecycleObserver implements LifecycleObserver {
        private KeyboardHelper mKeyboardHelper;

        public KeyboardLifecycleObserver(View view, OnKeyboardListener onKeyboardListener) {
            mKeyboardHelper = new KeyboardHelper(view);
            mKeyboardHelper.setOnKeyboardListener(onKeyboardListener);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            mKeyboardHelper.onCreate();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            mKeyboardHelper.onDestroy();
        }
    }


    /**
     * 键盘监听接口
     */
    public interface OnKeyboardListener {
        void onShow(int heightKeyboard);

        void onHide();
    }

}
