/*
 * Callback contract with remaining milliseconds per tick and a final finish notice.
 */
package com.britetix.util.countdowntimer;

public interface OnCountDownTimerListener {
    /**
     * 每次倒计时会回调的方法
     */
    void onTick(long millisUntilFinished);

    /**
     * 倒计时结束时调用
     */
    void onFinish();
}
