/*
 * Extends the generic response with an upload progress percentage. It offers factories for
 * progress updates and failures, plus a check for a completed upload.
 */
package com.belrelor.chatlib.base.model.bean;

public class ImageResponse<D> extends Response<D> {
    private int progress;

    public ImageResponse(String msg, String status, D data, int progress) {
        super(msg, status, data);
        this.progress = progress;
    }

    public ImageResponse(String msg, String status, D data) {
        super(msg, status, data);
    }

    public static <D> ImageResponse<D> progress(int percent) {
        return new ImageResponse<>("", "00", null, percent);
    }

    public static <D> ImageResponse<D> failed(String msg) {
        return new ImageResponse<>(msg, "01", null, 0);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Progress updates from progress() carry null data, so they never count as finished, even at
     * 100.
     */
    public boolean isFinished() {
        return isSuccess() && getProgress() == 100 && getData() != null;
    }
}
