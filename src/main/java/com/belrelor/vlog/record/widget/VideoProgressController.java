package com.belrelor.vlog.record.widget;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Maps between the edit timeline's pixels and the video's time: moves the cursor of a
 * VideoProgressView, reports seeks by touch and holds the range slider over the timeline.
 */
public class VideoProgressController {
    private final long mDuration;
    private VideoProgressView mView;
    private VideoProgressSeekListener mSeekListener;
    private int mDisplayWidth;

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    public VideoProgressController(long durationMs) {
        mDuration = durationMs;
    }

    public void setVideoProgressView(VideoProgressView view) {
        mView = view;
        view.mController = this;
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mSeekListener = listener;
    }

    public void setVideoProgressDisplayWidth(int width) {
        mDisplayWidth = width;
    }

    /** Adds the range slider over the timeline; type is the slider kind (2: cut range). */
    public void addRangeSliderView(int type, RangeSliderViewContainer container) {
        mView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCurrentTimeMs(long timeMs) {
        if (mView != null) {
            mView.setCursorX(xOf(timeMs));
        }
    }

    long getDuration() {
        return mDuration;
    }

    int width() {
        return mDisplayWidth > 0 ? mDisplayWidth : Math.max(1, mView.getWidth());
    }

    float xOf(long timeMs) {
        return mDuration <= 0 ? 0 : (float) timeMs * width() / mDuration;
    }

    long timeOf(float x) {
        long t = (long) (x * mDuration / width());
        return Math.max(0, Math.min(mDuration, t));
    }

    void seek(float x, boolean finish) {
        long time = timeOf(x);
        setCurrentTimeMs(time);
        if (mSeekListener == null) {
            return;
        }
        if (finish) {
            mSeekListener.onVideoProgressSeekFinish(time);
        } else {
            mSeekListener.onVideoProgressSeek(time);
        }
    }
}
