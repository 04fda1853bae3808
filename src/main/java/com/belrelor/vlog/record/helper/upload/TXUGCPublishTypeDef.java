package com.belrelor.vlog.record.helper.upload;

/** Types of the video upload helper: its listener, what to upload and the upload's result. */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    /** The signature from common/getUploadVideoSign and the files to upload. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /** retCode 0 on success, with the video's id and the URLs of the video and its cover. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }
}
