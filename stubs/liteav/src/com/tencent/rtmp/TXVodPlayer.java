// Stand-in for Tencent LiteAV's TXVodPlayer: plays a video on a clock instead of decoding it.
// startPlay reports prepared, begin, decoder start, resolution and first frame, then a progress
// event every 500 ms while playing, then the end (and starts over when looping). All events come
// on the main thread. A local file's length and size come from TXVideoInfoReader; a URL's, which
// can't be fetched here, from -Dliteav.vod.duration (ms, default 15000) and 720x1280.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;

public class TXVodPlayer {
    private static final int TICK_MS = 500;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mView;
    private boolean mLoop;
    private boolean mPlaying;
    private long mDurationMs;
    private long mPositionMs;
    private int mWidth;
    private int mHeight;

    public TXVodPlayer(Context context) { }
    public void setVodListener(ITXVodPlayListener listener) { mListener = listener; }
    public void setPlayerView(TXCloudVideoView view) { mView = view; }
    public void setRenderMode(int mode) { }
    public void setRenderRotation(int rotation) { }
    public boolean enableHardwareDecode(boolean enable) { return true; }
    public void setConfig(TXVodPlayConfig config) { }
    public void setLoop(boolean loop) { mLoop = loop; }
    public void setMute(boolean mute) { }

    public int startPlay(String url) {
        stopPlay(false);
        if (url == null || url.isEmpty()) {
            return -1;
        }
        if (url.contains("://") && !url.startsWith("file://")) {
            mDurationMs = Long.getLong("liteav.vod.duration", 15000L);
            mWidth = 720;
            mHeight = 1280;
        } else {
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance()
                    .getVideoFileInfo(new File(url.replaceFirst("^file://", "")).getPath());
            if (info == null) {
                Bundle b = new Bundle();
                b.putString(TXLiveConstants.EVT_DESCRIPTION, "file not found: " + url);
                post(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, b, 0);
                return 0;
            }
            mDurationMs = info.duration;
            mWidth = info.width;
            mHeight = info.height;
        }
        mPositionMs = 0;
        mPlaying = true;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle(), 0);
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle(), 0);
        post(TXLiveConstants.PLAY_EVT_START_VIDEO_DECODER, new Bundle(), 0);
        Bundle size = new Bundle();
        size.putInt(TXLiveConstants.EVT_PARAM1, mWidth);
        size.putInt(TXLiveConstants.EVT_PARAM2, mHeight);
        post(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, size, 0);
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle(), 0);
        mHandler.postDelayed(mTick, TICK_MS);
        return 0;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            mPositionMs = Math.min(mDurationMs, mPositionMs + TICK_MS);
            if (mView != null) {
                mView.showFrame();
            }
            Bundle b = new Bundle();
            b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (mPositionMs / 1000));
            b.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) (mDurationMs / 1000));
            b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) mPositionMs);
            b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) mDurationMs);
            event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
            if (mPositionMs % 2000 == 0 && mListener != null) {
                Bundle status = new Bundle();
                status.putInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH, mWidth);
                status.putInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT, mHeight);
                mListener.onNetStatus(TXVodPlayer.this, status);
            }
            if (mPositionMs >= mDurationMs) {
                event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                if (!mLoop) {
                    mPlaying = false;
                    return;
                }
                mPositionMs = 0;
                event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
            if (mPlaying) {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    private void post(final int event, final Bundle param, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                event(event, param);
            }
        }, delay);
    }

    private void event(int event, Bundle param) {
        if (mListener != null) {
            mListener.onPlayEvent(this, event, param);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPositionMs = 0;
        if (mView != null) {
            mView.stop(clearLastFrame);
        }
        return 0;
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        if (!mPlaying && mDurationMs > 0 && mPositionMs < mDurationMs) {
            mPlaying = true;
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    public boolean isPlaying() { return mPlaying; }

    /** Seconds. */
    public float getDuration() { return mDurationMs / 1000f; }

    /** Seconds. */
    public float getCurrentPlaybackTime() { return mPositionMs / 1000f; }
    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
}
