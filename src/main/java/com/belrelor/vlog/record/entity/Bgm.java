/*
 * Plain holder for one music-list track: the track's id, name, URL and duration, plus local state
 * that callers update as the track is downloaded, played or picked. No method checks values or
 * ties one field to another.
 */
package com.belrelor.vlog.record.entity;

/**
 * A background music track from music/getBackMusic, with its state in the music list: status 1 not
 * downloaded, 2 downloading (progressPercent), 4 downloaded to path.
 */
public class Bgm {
    private long id;
    private String musicName;
    private String musicUrl;
    private long duration;
    /**
     * Starts at 1, so a newly built track reads as not downloaded until a caller sets it to 2 or
     * 4. The setter accepts any int.
     */
    private int status = 1;
    /**
     * Meaningful only while status is 2. Nothing here clamps it to 0..100 or resets it when status
     * changes.
     */
    private int progressPercent;
    /**
     * Null until a caller sets it, and the class does not check that it matches status 4.
     */
    private String path;
    private boolean play;
    private boolean choice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
