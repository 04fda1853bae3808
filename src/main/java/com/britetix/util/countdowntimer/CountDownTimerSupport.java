/*
 * Counts down against a deadline on the elapsedRealtime clock rather than by adding up intervals,
 * so late ticks don't pile up drift. The tick runnable recomputes the remaining time from that
 * deadline on each run; pause saves the remainder, and resume sets a new deadline from it. start
 * leaves FINISH for START, pause moves START to PAUSE, resume goes back to START, and stop or the
 * last tick returns to FINISH.
 */
package com.britetix.util.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停、恢复的倒计时, 在主线程回调 OnCountDownTimerListener。
 */
public class CountDownTimerSupport implements ITimerSupport {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private long mMillisUntilFinished;
    private long mStopTimeInFuture;
    private TimerState mTimerState = TimerState.FINISH;
    private OnCountDownTimerListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mMillisUntilFinished = mStopTimeInFuture - SystemClock.elapsedRealtime();
            // Finishing reports 0 and calls onFinish once, and no further tick is posted.
            if (mMillisUntilFinished <= 0) {
                mMillisUntilFinished = 0;
                mTimerState = TimerState.FINISH;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick(mMillisUntilFinished);
            }
            // The last delay shrinks to the remainder: with a 1000 ms interval and 400 ms left,
            // the next run comes in 400 ms and finishes.
            mHandler.postDelayed(this, Math.min(mCountDownInterval, mMillisUntilFinished));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public TimerState getTimerState() {
        return mTimerState;
    }

    public long getMillisUntilFinished() {
        return mMillisUntilFinished;
    }

    @Override
    public void start() {
        if (mTimerState == TimerState.START) {
            return;
        }
        // A finished or stopped timer starts again from the full duration. From PAUSE the saved
        // remainder is kept, so start then acts like resume.
        if (mMillisUntilFinished <= 0) {
            mMillisUntilFinished = mMillisInFuture;
        }
        run();
    }

    @Override
    public void resume() {
        if (mTimerState == TimerState.PAUSE) {
            run();
        }
    }

    @Override
    public void pause() {
        if (mTimerState == TimerState.START) {
            mHandler.removeCallbacks(mTick);
            // A 10000 ms countdown paused after 6600 ms keeps 3400 ms, and resume sets the
            // deadline 3400 ms from that moment.
            mMillisUntilFinished = mStopTimeInFuture - SystemClock.elapsedRealtime();
            mTimerState = TimerState.PAUSE;
        }
    }

    /**
     * 停止计时, 不回调 onFinish
     */
    @Override
    public void stop() {
        mHandler.removeCallbacks(mTick);
        mMillisUntilFinished = 0;
        mTimerState = TimerState.FINISH;
    }

    /**
     * 停止并回到初始时长, 需再次 start
     */
    @Override
    public void reset() {
        stop();
        mMillisUntilFinished = mMillisInFuture;
    }

    private void run() {
        mTimerState = TimerState.START;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisUntilFinished;
        // Removing any pending tick first keeps a single chain of ticks; the first tick runs on
        // the next main-loop turn and reports nearly the full remainder.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }
}
