/*
 * Declares the controls a timer implementation must provide to its callers.
 */
package com.britetix.util.countdowntimer;

public interface ITimerSupport {
    void start();

    void resume();

    void pause();

    void stop();

    void reset();
}
