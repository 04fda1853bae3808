// Stand-in for Tencent LiteAV's TXVideoJoiner: joinVideo writes the input files' bytes one after
// the other into the output (stand-in record files so add up, see TXVideoInfoReader), reporting
// progress per file and then the result on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * joinVideo's videoCompressed argument is ignored in this stub: the LiteAV joiner decodes and
 * re-encodes the clips at the resolution it selects, while here each file's raw bytes are appended
 * to the output. Progress arrives one step per file, 50 ms apart on the main thread, instead of
 * following the encoding.
 */
public class TXVideoJoiner {
    private static final int STEP_MS = 50;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mPaths = new ArrayList<>();
    private TXVideoJoinerListener mListener;

    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }

    public TXVideoJoiner(Context context) { }

    /** 0, or -1 when the list is empty or a file doesn't exist. */
    public int setVideoPathList(List<String> paths) {
        mPaths.clear();
        if (paths == null || paths.isEmpty()) {
            return -1;
        }
        for (String path : paths) {
            if (path == null || !new File(path).isFile()) {
                return -1;
            }
        }
        mPaths.addAll(paths);
        return 0;
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) { mListener = listener; }

    public void joinVideo(int videoCompressed, final String outputPath) {
        final List<String> paths = new ArrayList<>(mPaths);
        final File output = new File(outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        output.delete();
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try (OutputStream out = new FileOutputStream(output, true)) {
                        out.write(Files.readAllBytes(new File(paths.get(index)).toPath()));
                    } catch (IOException e) {
                        mHandler.removeCallbacksAndMessages(null);
                        output.delete();
                        complete(-1, "join failed: " + e.getMessage());
                        return;
                    }
                    if (mListener != null) {
                        mListener.onJoinProgress((index + 1f) / paths.size());
                    }
                }
            }, (long) STEP_MS * (i + 1));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paths.isEmpty()) {
                    complete(-1, "no videos to join");
                } else {
                    complete(0, "");
                }
            }
        }, (long) STEP_MS * (paths.size() + 1));
    }

    private void complete(int code, String msg) {
        TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
        result.retCode = code;
        result.descMsg = msg;
        if (mListener != null) {
            mListener.onJoinComplete(result);
        }
    }

    public void cancel() { mHandler.removeCallbacksAndMessages(null); }
}
