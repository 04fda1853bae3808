/*
 * Click listener that drops repeat clicks within 300 ms of the last accepted one, passing them to
 * onAgain instead.
 */
package com.britetix.util.widget.impl;

import android.view.View;

public abstract class OnDelayClickListener implements View.OnClickListener {

    private long mLastClickTime = 0;
    private final static int DELAY_TIME = 300;

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - mLastClickTime >= DELAY_TIME) {
            onDelayClick(v);
            // Stamped after onDelayClick returns, so the window counts from the end of handling.
            mLastClickTime = System.currentTimeMillis();
        } else {
            onAgain(v);
        }
    }

    protected void onAgain(View v) {}

    protected abstract void onDelayClick(View v);

}
