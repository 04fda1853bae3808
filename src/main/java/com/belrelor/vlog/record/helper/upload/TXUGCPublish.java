package com.belrelor.vlog.record.helper.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.helper.OkHttpHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video and its cover to the video service (VOD) with the signature the app's server
 * issued, in VOD's client upload steps (apply, upload to COS, commit). The upload runs on its own
 * thread; progress and the result come back on the main thread.
 */
public class TXUGCPublish {
    public static final String VOD_URL = "https://vod2.qcloud.com/v3/index.php?Action=";
    /** publishVideo answers: 0 started, or why it did not start. */
    public static final int ERR_BUSY = 1009;
    public static final int ERR_FILE_NOT_EXIST = 1012;
    public static final int ERR_SIGNATURE = 1013;
    public static final int ERR_UPLOAD = 1001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private volatile boolean mPublishing;

    /** The upload needs neither the context nor the caller's key (its user id). */
    public TXUGCPublish(Context context, String customKey) {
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

    /**
     * The video service's three steps: apply (VOD answers the COS bucket, region, a storagePath per
     * file and a vodSessionKey), a PUT of each file to its object URL in that bucket, then commit of
     * the session (VOD answers the fileId and the video's and cover's URLs).
     */
    private TXUGCPublishTypeDef.TXPublishResult upload(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        try {
            File video = new File(param.videoPath);
            File cover = !TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile() ? new File(param.coverPath) : null;
            Map<String, Object> apply = new HashMap<>();
            apply.put("signature", param.signature);
            describe(apply, "video", video);
            if (cover != null) {
                describe(apply, "cover", cover);
            }
            JSONObject data = call("ApplyUploadUGC", apply, result);
            if (data == null) {
                return result;
            }
            String bucket = "https://" + data.getString("storageBucket") + ".cos." + data.getString("storageRegion") + ".myqcloud.com";
            long total = video.length() + (cover == null ? 0 : cover.length());
            put(bucket + data.getJSONObject("video").getString("storagePath"), video, 0, total);
            if (cover != null) {
                put(bucket + data.getJSONObject("cover").getString("storagePath"), cover, video.length(), total);
            }
            Map<String, Object> commit = new HashMap<>();
            commit.put("signature", param.signature);
            commit.put("vodSessionKey", data.getString("vodSessionKey"));
            data = call("CommitUploadUGC", commit, result);
            if (data != null) {
                result.videoId = data.getString("fileId");
                result.videoURL = data.getJSONObject("video").getString("url");
                result.coverURL = cover == null ? "" : data.getJSONObject("cover").getString("url");
            }
        } catch (Exception e) {
            result.retCode = ERR_UPLOAD;
            result.descMsg = String.valueOf(e.getMessage());
        }
        return result;
    }

    /** A file as the apply step takes it: <key>Name (without extension), <key>Type (the extension) and <key>Size. */
    private static void describe(Map<String, Object> body, String key, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        body.put(key + "Name", dot > 0 ? name.substring(0, dot) : name);
        body.put(key + "Type", dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "");
        body.put(key + "Size", file.length());
    }

    /** Posts one VOD action; answers its data when code is 0, else null with the code and message set on the result. */
    private static JSONObject call(String action, Map<String, Object> body, TXUGCPublishTypeDef.TXPublishResult result) throws Exception {
        JSONObject json = new JSONObject(NetHelper.syncPostJson(VOD_URL + action, body, null));
        result.retCode = json.optInt("code", ERR_UPLOAD);
        result.descMsg = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result.retCode == 0 && data == null) {
            result.retCode = ERR_UPLOAD;
        }
        return result.retCode == 0 ? data : null;
    }

    /** PUTs a file to its COS object URL; progress counts from offset out of total bytes. */
    private void put(String url, File file, final long offset, final long total) throws Exception {
        Request request = new Request.Builder().url(url)
                .put(new OkHttpHelper.ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), new OkHttpHelper.ProgressRequestListener() {
                    @Override
                    public void onRequestProgress(final long bytesWritten, long contentLength, boolean done) {
                        if (total <= 0) {
                            return;
                        }
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onPublishProgress(offset + bytesWritten, total);
                                }
                            }
                        });
                    }
                })).build();
        try (Response response = NetHelper.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("PUT " + url + ": HTTP " + response.code());
            }
        }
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
