// Stand-in for Tencent LiteAV's TXUGCRecord, with no camera: recording runs on the clock. Each
// stretch between start/resume and pause/stop becomes a part file (a record of its length, see
// TXVideoInfoReader); stopRecord joins the parts into the path given to startRecord, writes a
// cover JPEG and reports onRecordComplete. Progress comes every 100 ms, and recording stops by
// itself at the configured maximum. Like the SDK without a licence that Tencent's server accepts, it
// refuses to record (-5, see TXUGCBase), and reports the camera or microphone as unusable without the permission.
// The effect setters keep their values.
package com.tencent.ugc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class TXUGCRecord {
    private static final int TICK_MS = 100;
    private static TXUGCRecord sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager mParts = new TXUGCPartsManager();
    private final Map<String, Object> mSettings = new HashMap<>();
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXRecordCommon.TXUGCCustomConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private boolean mFront = true;
    private String mVideoPath;
    private String mCoverPath;
    private long mPartStart = -1;
    private int mPartCount;
    private int mAspectRatio;
    private String mBgmPath;
    private boolean mBgmPlaying;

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
        mFront = config.isFront;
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
        if (mVideoPath != null) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        if (mConfig == null) {
            return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
        }
        if (!TXUGCBase.getInstance().hasLicence()) {
            return TXRecordCommon.START_RECORD_ERR_LICENCE_VERIFICATION_FAILED;
        }
        if (!Boolean.TRUE.equals(mSettings.get("mute")) && !granted(Manifest.permission.RECORD_AUDIO)) {
            event(TXRecordCommon.EVT_MIC_CANNOT_USE);
        }
        mVideoPath = videoPath;
        mCoverPath = coverPath;
        startPart();
        return TXRecordCommon.START_RECORD_OK;
    }

    private void startPart() {
        mPartStart = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPartStart < 0) {
                return;
            }
            long total = mParts.getDuration() + SystemClock.elapsedRealtime() - mPartStart;
            if (mListener != null) {
                mListener.onRecordProgress(total);
            }
            if (total >= mConfig.maxDuration) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    /** Ends the running part and writes its file; false when none was running. */
    private boolean endPart() throws IOException {
        if (mPartStart < 0) {
            return false;
        }
        mHandler.removeCallbacks(mTick);
        long duration = SystemClock.elapsedRealtime() - mPartStart;
        mPartStart = -1;
        File dir = new File(mContext.getCacheDir(), "txrecord");
        dir.mkdirs();
        File part = new File(dir, "part_" + (++mPartCount) + "_" + System.currentTimeMillis() + ".mp4");
        String content = "camera=" + (mFront ? "front" : "back") + " settings=" + mSettings + "\n";
        try (OutputStream out = new FileOutputStream(part)) {
            TXVideoInfoReader.writeRecord(out, duration, width(), height(), content.getBytes(StandardCharsets.UTF_8));
        }
        mParts.addPart(part.getPath(), duration);
        return true;
    }

    private int width() { return 720; }
    private int height() { return mAspectRatio == 1 ? 960 : mAspectRatio == 2 ? 720 : 1280; }

    public int pauseRecord() {
        try {
            if (!endPart()) {
                return -1;
            }
        } catch (IOException e) {
            return -1;
        }
        event(TXRecordCommon.EVT_ID_PAUSE);
        return 0;
    }

    public int resumeRecord() {
        if (mVideoPath == null || mPartStart >= 0) {
            return -1;
        }
        startPart();
        return 0;
    }

    public int stopRecord() {
        if (mVideoPath == null) {
            return -1;
        }
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        try {
            endPart();
            File video = new File(mVideoPath);
            if (video.getParentFile() != null) {
                video.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(video)) {
                for (String part : mParts.getPartsPathList()) {
                    out.write(Files.readAllBytes(new File(part).toPath()));
                }
            }
            result.videoPath = mVideoPath;
            if (mCoverPath != null && !mCoverPath.isEmpty()) {
                Bitmap cover = TXVideoEditer.frame(width(), height(), 0);
                try (OutputStream out = new FileOutputStream(mCoverPath)) {
                    cover.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                result.coverPath = mCoverPath;
            }
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = e.getMessage();
            result.videoPath = null;
        }
        mVideoPath = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPartStart = -1;
        mVideoPath = null;
        mConfig = null;
        mListener = null;
        mPreviewView = null;
        mBgmPath = null;
        mBgmPlaying = false;
    }

    public boolean switchCamera(boolean front) {
        mFront = front;
        return true;
    }

    public boolean toggleTorch(boolean on) {
        mSettings.put("torch", on);
        return mPreviewView != null;
    }

    public int getMaxZoom() { return mPreviewView != null ? 10 : 0; }

    public boolean setZoom(int value) {
        mSettings.put("zoom", Math.max(0, Math.min(getMaxZoom(), value)));
        return mPreviewView != null;
    }

    public void setFocusPosition(float x, float y) { mSettings.put("focus", x + "," + y); }
    public void setAspectRatio(int ratio) { mAspectRatio = ratio; }
    public void setRecordSpeed(int speed) { mSettings.put("speed", speed); }
    public void setMute(boolean mute) { mSettings.put("mute", mute); }
    public void setHomeOrientation(int orientation) { mSettings.put("homeOrientation", orientation); }
    public void setRenderRotation(int rotation) { mSettings.put("renderRotation", rotation); }

    public void setBeautyDepth(int style, int beauty, int whitening, int ruddy) {
        mSettings.put("beauty", style + "/" + beauty + "/" + whitening + "/" + ruddy);
    }

    public void setFaceScaleLevel(int level) { mSettings.put("faceScale", level); }
    public void setEyeScaleLevel(int level) { mSettings.put("eyeScale", level); }
    public void setFaceShortLevel(int level) { mSettings.put("faceShort", level); }
    public void setFaceVLevel(int level) { mSettings.put("faceV", level); }
    public void setChinLevel(int level) { mSettings.put("chin", level); }
    public void setNoseSlimLevel(int level) { mSettings.put("noseSlim", level); }
    public void setSpecialRatio(float ratio) { mSettings.put("specialRatio", ratio); }
    public void setFilter(Bitmap filter) { mSettings.put("filter", filter != null); }

    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float leftRatio) {
        mSettings.put("filter", leftRatio >= 0.5f ? left != null : right != null);
    }

    public boolean setGreenScreenFile(String path, boolean loop) {
        mSettings.put("greenScreen", path);
        return path == null || new File(path).isFile();
    }

    public void setMotionTmpl(String path) { mSettings.put("motion", path); }

    /** The music's length in ms, or -1 when it can't be read. */
    public int setBGM(String path) {
        mBgmPath = path;
        return (int) TXVideoInfoReader.audioDuration(path);
    }

    public boolean playBGMFromTime(int startMs, int endMs) {
        mBgmPlaying = mBgmPath != null && endMs >= startMs;
        return mBgmPlaying;
    }

    public boolean pauseBGM() {
        mBgmPlaying = false;
        return true;
    }

    public boolean resumeBGM() {
        mBgmPlaying = mBgmPath != null;
        return mBgmPlaying;
    }

    public boolean stopBGM() {
        mBgmPlaying = false;
        return true;
    }

    public boolean setBGMVolume(float volume) {
        mSettings.put("bgmVolume", volume);
        return true;
    }
}
