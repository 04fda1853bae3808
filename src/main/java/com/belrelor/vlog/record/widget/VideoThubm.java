package com.belrelor.vlog.record.widget;

/** One thumbnail of the edited video: its time in the video (ms) and its image file. */
public class VideoThubm {
    private final long time;
    private final String thumbPath;

    public VideoThubm(long time, String thumbPath) {
        this.time = time;
        this.thumbPath = thumbPath;
    }

    public long getTime() {
        return time;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
