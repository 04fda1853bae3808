/*
 * Plain holder for search suggestion data: three counts and a list each of videos and businesses,
 * with no logic of its own.
 */
package com.belrelor.vlog.entity;

import java.util.List;

public class SearchTipsData {

    /**
     * The counts are stored independently of the lists; nothing here keeps bmsVideosNum equal to
     * bmsVideos.size() or bmsBusinessesNum equal to bmsBusinesses.size(), and groupBuyNum has no
     * list here at all.
     */
    private int bmsVideosNum;
    private int bmsBusinessesNum;
    private int groupBuyNum;
    private List<Video> bmsVideos;
    private List<Business> bmsBusinesses;

    public int getBmsVideosNum() {
        return bmsVideosNum;
    }

    public void setBmsVideosNum(int bmsVideosNum) {
        this.bmsVideosNum = bmsVideosNum;
    }

    public int getBmsBusinessesNum() {
        return bmsBusinessesNum;
    }

    public void setBmsBusinessesNum(int bmsBusinessesNum) {
        this.bmsBusinessesNum = bmsBusinessesNum;
    }

    public int getGroupBuyNum() {
        return groupBuyNum;
    }

    public void setGroupBuyNum(int groupBuyNum) {
        this.groupBuyNum = groupBuyNum;
    }

    public List<Video> getBmsVideos() {
        return bmsVideos;
    }

    public void setBmsVideos(List<Video> bmsVideos) {
        this.bmsVideos = bmsVideos;
    }

    public List<Business> getBmsBusinesses() {
        return bmsBusinesses;
    }

    public void setBmsBusinesses(List<Business> bmsBusinesses) {
        this.bmsBusinesses = bmsBusinesses;
    }

}
