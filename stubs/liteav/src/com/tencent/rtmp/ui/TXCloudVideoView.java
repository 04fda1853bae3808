// Stand-in for Tencent LiteAV's TXCloudVideoView: the FrameLayout the player and the recorder
// render into. Without a renderer it shows black while it holds a frame and nothing once cleared.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean mPaused;
    private boolean mDestroyed;

    public TXCloudVideoView(Context context) { super(context); }
    public TXCloudVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Called by the player and the recorder stand-ins when a frame would be drawn. */
    public void showFrame() {
        if (!mDestroyed && !mPaused) {
            setBackgroundColor(Color.BLACK);
        }
    }

    public void stop(boolean clearLastFrame) {
        if (clearLastFrame) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void onPause() { mPaused = true; }
    public void onResume() { mPaused = false; }

    public void onDestroy() {
        mDestroyed = true;
        stop(true);
    }
}
