// Stand-in for Tencent LiteAV's TXVideoEditer. Without a decoder its frames are plain images
// shaded by their time. processVideo hands out setThumbnail's count of frames spread over the
// video, then reports completion; preview runs on a clock and reports its position in
// microseconds; generateVideo writes its output file from the input file (one record of the cut's
// length holding the input's content, see TXVideoInfoReader), reporting progress then the result.
// All callbacks come on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

public class TXVideoEditer {
    private static final int STEP_MS = 50;
    private static final int PREVIEW_TICK_MS = 100;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Handler mPreviewHandler = new Handler(Looper.getMainLooper());
    private String mVideoPath;
    private TXVideoEditConstants.TXVideoInfo mInfo;
    private long mCutStart;
    private long mCutEnd;
    private TXVideoEditConstants.TXThumbnail mThumbnail;
    private TXThumbnailListener mThumbnailListener;
    private TXVideoProcessListener mProcessListener;
    private TXVideoPreviewListener mPreviewListener;
    private TXVideoGenerateListener mGenerateListener;
    private long mPreviewPos;
    private long mPreviewEnd;

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeUs);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) { }

    /** 0, or -1 when the file can't be read. */
    public int setVideoPath(String path) {
        mVideoPath = path;
        mInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(path);
        if (mInfo == null) {
            return -1;
        }
        mCutStart = 0;
        mCutEnd = mInfo.duration;
        return 0;
    }

    public void setCutFromTime(long startMs, long endMs) {
        mCutStart = startMs;
        mCutEnd = endMs;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) { }
    public void setRenderRotation(int rotation) { }
    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) { mThumbnail = thumbnail; }
    public void setThumbnailListener(TXThumbnailListener listener) { mThumbnailListener = listener; }
    public void setVideoProcessListener(TXVideoProcessListener listener) { mProcessListener = listener; }
    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) { mPreviewListener = listener; }
    public void setVideoGenerateListener(TXVideoGenerateListener listener) { mGenerateListener = listener; }
    public void setFilter(Bitmap filter) { }
    public void setSpecialRatio(float ratio) { }
    public void setVideoVolume(float volume) { }
    public void setBGMVolume(float volume) { }

    /** 0, or -1 when a non-empty path can't be read; an empty path is no music. */
    public int setBGM(String path) {
        return path == null || path.isEmpty() || TXVideoInfoReader.audioDuration(path) >= 0 ? 0 : -1;
    }

    public void setBGMStartTime(long startMs, long endMs) { }
    public void setBGMLoop(boolean loop) { }

    /** A frame of the video: without a decoder, an image shaded by its time. */
    static Bitmap frame(int width, int height, long timeMs) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        int shade = (int) (40 + (timeMs / 100) % 160);
        bitmap.eraseColor(Color.rgb(shade, shade, 60));
        return bitmap;
    }

    public void processVideo() {
        final int count = mInfo == null || mThumbnail == null ? 0 : Math.max(0, mThumbnail.count);
        final long duration = mInfo == null ? 0 : mInfo.duration;
        for (int i = 0; i < count; i++) {
            final int index = i;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mThumbnailListener != null) {
                        long time = duration * index / count;
                        mThumbnailListener.onThumbnail(index, time, frame(mThumbnail.width, mThumbnail.height, time));
                    }
                    if (mProcessListener != null) {
                        mProcessListener.onProcessProgress((index + 1f) / count);
                    }
                }
            }, (long) STEP_MS * (i + 1));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProcessListener != null) {
                    mProcessListener.onProcessComplete(result(mInfo == null ? -1 : 0, mInfo == null ? "video file unreadable" : ""));
                }
            }
        }, (long) STEP_MS * (count + 1));
    }

    public void getThumbnail(final List<Long> times, final int width, final int height, boolean fast,
                             final TXThumbnailListener listener) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < times.size(); i++) {
                    listener.onThumbnail(i, times.get(i), frame(width, height, times.get(i)));
                }
            }
        }, STEP_MS);
    }

    private final Runnable mPreviewTick = new Runnable() {
        @Override
        public void run() {
            mPreviewPos = Math.min(mPreviewEnd, mPreviewPos + PREVIEW_TICK_MS);
            if (mPreviewListener != null) {
                mPreviewListener.onPreviewProgress((int) (mPreviewPos * 1000));
            }
            if (mPreviewPos >= mPreviewEnd) {
                if (mPreviewListener != null) {
                    mPreviewListener.onPreviewFinished();
                }
            } else {
                mPreviewHandler.postDelayed(this, PREVIEW_TICK_MS);
            }
        }
    };

    public void startPlayFromTime(long startMs, long endMs) {
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewPos = startMs;
        mPreviewEnd = endMs;
        mPreviewHandler.postDelayed(mPreviewTick, PREVIEW_TICK_MS);
    }

    public void previewAtTime(long timeMs) {
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewPos = timeMs;
    }

    public void pausePlay() { mPreviewHandler.removeCallbacksAndMessages(null); }

    public void resumePlay() {
        mPreviewHandler.removeCallbacksAndMessages(null);
        if (mPreviewPos < mPreviewEnd) {
            mPreviewHandler.postDelayed(mPreviewTick, PREVIEW_TICK_MS);
        }
    }

    public void stopPlay() {
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewPos = mCutStart;
    }

    public void generateVideo(int videoCompressed, final String outputPath) {
        for (int i = 1; i <= 4; i++) {
            final float progress = i / 5f;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGenerateListener != null) {
                        mGenerateListener.onGenerateProgress(progress);
                    }
                }
            }, (long) STEP_MS * i);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TXVideoEditConstants.TXGenerateResult result;
                try {
                    write(outputPath);
                    result = result(0, "");
                } catch (IOException | RuntimeException e) {
                    new File(outputPath).delete();
                    result = result(-1, "generate failed: " + e.getMessage());
                }
                if (mGenerateListener != null) {
                    if (result.retCode == 0) {
                        mGenerateListener.onGenerateProgress(1f);
                    }
                    mGenerateListener.onGenerateComplete(result);
                }
            }
        }, STEP_MS * 5);
    }

    private void write(String outputPath) throws IOException {
        if (mInfo == null) {
            throw new IOException("no readable video set");
        }
        File input = new File(mVideoPath);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        if (TXVideoInfoReader.readRecords(input, content) == null) {
            content.write(Files.readAllBytes(input.toPath()));
        }
        long start = Math.max(0, Math.min(mCutStart, mInfo.duration));
        long end = Math.max(start, Math.min(mCutEnd, mInfo.duration));
        File output = new File(outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(output)) {
            TXVideoInfoReader.writeRecord(out, end - start, mInfo.width, mInfo.height, content.toByteArray());
        }
    }

    private static TXVideoEditConstants.TXGenerateResult result(int code, String msg) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = code;
        result.descMsg = msg;
        return result;
    }

    public void cancel() { mHandler.removeCallbacksAndMessages(null); }

    public void release() {
        cancel();
        mPreviewHandler.removeCallbacksAndMessages(null);
        mThumbnailListener = null;
        mProcessListener = null;
        mPreviewListener = null;
        mGenerateListener = null;
    }
}
