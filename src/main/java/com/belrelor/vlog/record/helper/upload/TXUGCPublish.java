package com.belrelor.vlog.record.helper.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.helper.OkHttpHelper;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads a video and its cover to the video service (VOD) with the signature the app's server
 * issued. The upload runs on its own thread; progress and the result come back on the main thread.
 */
public class TXUGCPublish {
    public static final String UPLOAD_URL = "https://vod2.qcloud.com/v3/index.php?Action=ApplyUploadUGC";
    /** publishVideo answers: 0 started, or why it did not start. */
    public static final int ERR_BUSY = 1009;
    public static final int ERR_FILE_NOT_EXIST = 1012;
    public static final int ERR_SIGNATURE = 1013;
    public static final int ERR_UPLOAD = 1001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mCustomKey;
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private volatile boolean mPublishing;

    public TXUGCPublish(Context context, String customKey) {
        mCustomKey = customKey == null ? "" : customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (mPublishing) {
            return ERR_BUSY;
        }
        if (param == null || TextUtils.isEmpty(param.signature)) {
            return ERR_SIGNATURE;
        }
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return ERR_FILE_NOT_EXIST;
        }
        mPublishing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result = upload(param);
                mPublishing = false;
                complete(result);
            }
        }, "TXUGCPublish").start();
        return 0;
    }

    private TXUGCPublishTypeDef.TXPublishResult upload(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        try {
            MultipartBody.Builder body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("signature", param.signature)
                    .addFormDataPart("customKey", mCustomKey);
            File video = new File(param.videoPath);
            body.addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
            if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
                File cover = new File(param.coverPath);
                body.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
            }
            Request.Builder request = new Request.Builder().url(UPLOAD_URL)
                    .post(new OkHttpHelper.ProgressRequestBody(body.build(), new OkHttpHelper.ProgressRequestListener() {
                        @Override
                        public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done) {
                            if (contentLength <= 0) {
                                return;
                            }
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onPublishProgress(bytesWritten, contentLength);
                                    }
                                }
                            });
                        }
                    }));
            JSONObject json = new JSONObject(NetHelper.sync(request));
            result.retCode = json.optInt("code", ERR_UPLOAD);
            result.descMsg = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            if (result.retCode == 0 && data != null) {
                result.videoId = data.optString("fileId");
                result.videoURL = data.optString("videoUrl");
                result.coverURL = data.optString("coverUrl");
            } else if (result.retCode == 0) {
                result.retCode = ERR_UPLOAD;
            }
        } catch (Exception e) {
            result.retCode = ERR_UPLOAD;
            result.descMsg = String.valueOf(e.getMessage());
        }
        return result;
    }

    private void complete(final TXUGCPublishTypeDef.TXPublishResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }
}
