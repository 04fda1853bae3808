/*
 * Three constants a timer can report; no transitions are defined here.
 */
package com.britetix.util.countdowntimer;

public enum TimerState {
    ///***********定时器的状态****************
    START, PAUSE, FINISH;
}
