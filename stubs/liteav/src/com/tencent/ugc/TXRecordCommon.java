// Stand-in for Tencent LiteAV's TXRecordCommon: the recorder's listener, result, custom
// configuration and the result and event codes, with the SDK's documented values.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public static final int START_RECORD_ERR_VIDEO_PATH_IS_EMPTY = -2;
    public static final int START_RECORD_ERR_NOT_INIT = -4;
    public static final int START_RECORD_ERR_LICENCE_VERIFICATION_FAILED = -5;
    public static final int EVT_CAMERA_CANNOT_USE = 3;

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static final class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public static final class TXUGCCustomConfig {
        public boolean isFront = true;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean touchFocus = true;
        public boolean needEdit = true;
    }
}
