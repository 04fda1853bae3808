// Stand-in for Tencent LiteAV's TXUGCRecord, with no camera. Like the SDK without a licence that
// Tencent's server accepts, it refuses to record (-5, see TXUGCBase), so it answers as the SDK does
// when nothing is recording; it reports the camera as unusable without the permission.
package com.tencent.ugc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXUGCRecord {
    private static TXUGCRecord sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager mParts = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXRecordCommon.TXUGCCustomConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private String mBgmPath;

    private TXUGCRecord(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXUGCRecord(context);
        }
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    public TXUGCPartsManager getPartsManager() { return mParts; }

    private boolean granted(String permission) {
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void event(final int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordEvent(id, new Bundle());
                }
            }
        });
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        mConfig = config;
        mPreviewView = view;
        if (!granted(Manifest.permission.CAMERA)) {
            event(TXRecordCommon.EVT_CAMERA_CANNOT_USE);
            return -1;
        }
        if (view != null) {
            view.showFrame();
        }
        return 0;
    }

    public void stopCameraPreview() {
        if (mPreviewView != null) {
            mPreviewView.stop(true);
        }
        mPreviewView = null;
    }

    public int startRecord(String videoPath, String coverPath) {
        if (videoPath == null || videoPath.isEmpty()) {
            return TXRecordCommon.START_RECORD_ERR_VIDEO_PATH_IS_EMPTY;
        }
        if (mConfig == null) {
            return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
        }
        // The licence check always refuses (see TXUGCBase).
        return TXRecordCommon.START_RECORD_ERR_LICENCE_VERIFICATION_FAILED;
    }

    /** -1: nothing is recording. */
    public int pauseRecord() { return -1; }
    public int resumeRecord() { return -1; }
    public int stopRecord() { return -1; }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mConfig = null;
        mListener = null;
        mPreviewView = null;
        mBgmPath = null;
    }

    public boolean switchCamera(boolean front) { return true; }

    public boolean toggleTorch(boolean on) { return mPreviewView != null; }

    public int getMaxZoom() { return mPreviewView != null ? 10 : 0; }

    public boolean setZoom(int value) { return mPreviewView != null; }

    public void setFocusPosition(float x, float y) { }
    public void setAspectRatio(int ratio) { }
    public void setRecordSpeed(int speed) { }
    public void setMute(boolean mute) { }
    public void setHomeOrientation(int orientation) { }
    public void setRenderRotation(int rotation) { }

    public void setBeautyDepth(int style, int beauty, int whitening, int ruddy) { }

    public void setFaceScaleLevel(int level) { }
    public void setEyeScaleLevel(int level) { }
    public void setFaceShortLevel(int level) { }
    public void setFaceVLevel(int level) { }
    public void setChinLevel(int level) { }
    public void setNoseSlimLevel(int level) { }
    public void setSpecialRatio(float ratio) { }
    public void setFilter(Bitmap filter) { }

    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float leftRatio) { }

    public boolean setGreenScreenFile(String path, boolean loop) {
        return path == null || new File(path).isFile();
    }

    public void setMotionTmpl(String path) { }

    /** The music's length in ms, or -1 when it can't be read. */
    public int setBGM(String path) {
        mBgmPath = path;
        return (int) TXVideoInfoReader.audioDuration(path);
    }

    public boolean playBGMFromTime(int startMs, int endMs) { return mBgmPath != null && endMs >= startMs; }
    public boolean pauseBGM() { return true; }
    public boolean resumeBGM() { return mBgmPath != null; }
    public boolean stopBGM() { return true; }

    public boolean setBGMVolume(float volume) { return true; }
}
