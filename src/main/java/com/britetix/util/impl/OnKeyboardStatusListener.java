/*
 * Reports soft keyboard show and hide by comparing the screen height with the bottom of the bound
 * view's visible window frame on each global layout pass. onInit registers the listener with the
 * view tree and onDestroy removes it. onResume and onPause flip a flag so that callbacks fire only
 * while resumed.
 */
package com.britetix.util.impl;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.britetix.util.MeasureUtils;

/**
 * 监听键盘弹起事件
 */
public class OnKeyboardStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mBindView;
    private OnKeyboardListener mOnKeyboardListener;
    /**
     * Starts false, so nothing is reported until onResume is called.
     */
    private boolean mIsOnResume;

    public OnKeyboardStatusListener(View bindView, OnKeyboardListener onKeyboardListener){
        mBindView = bindView;
        mOnKeyboardListener = onKeyboardListener;

    }

    @Override
    public void onGlobalLayout() {
        if(!mIsOnResume) {
            return;
        }
        Rect r = new Rect();
        mBindView.getWindowVisibleDisplayFrame(r);
        int screenHeight = MeasureUtils.getScreenHeight();
        int heightDifference = screenHeight - r.bottom;

        // The keyboard shrinks the visible frame, so a gap over 100 counts as shown; for example,
        // a screen height of 2000 and a bottom of 1200 give 800 and call onShow. One of the two
        // callbacks runs on every layout pass, so the same state can be reported more than once.
        if (heightDifference > 100) {// 软键盘显示
            mOnKeyboardListener.onShow();
        }else {//软键盘隐藏
            mOnKeyboardListener.onHide();
        }
    }

    /** 初始化 */
    public void onInit(){
        mBindView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** 销毁 */
    public void onDestroy(){
        mBindView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /** 生命周期方法 */
    public void onPause(){
        mIsOnResume = false;
    }

    /** 生命周期方法 */
    public void onResume(){
        mIsOnResume = true;
    }

    /**
     * 键盘弹出监听器
     */
    public interface OnKeyboardListener{

        void onShow();

        void onHide();

    }

}
