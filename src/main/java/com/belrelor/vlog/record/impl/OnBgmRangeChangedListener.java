/*
 * Receives a BgmRangeSeekBar's left/right value changes and the start and stop of touch tracking
 * on either thumb.
 */
package com.belrelor.vlog.record.impl;

import com.belrelor.vlog.record.widget.BgmRangeSeekBar;

public interface OnBgmRangeChangedListener {

    void onRangeChanged(BgmRangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(BgmRangeSeekBar rangeSeekBar, boolean isLeft);

    void onStopTrackingTouch(BgmRangeSeekBar rangeSeekBar, boolean isLeft);
}
