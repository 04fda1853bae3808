/*
 * Plain holder for one page of an all-types search response: a search type code, a last-page flag,
 * and lists of businesses and videos, with separate recommended lists for each. It has no logic,
 * and every getter returns the stored reference itself.
 */
package com.belrelor.vlog.entity;

import java.util.List;

public class SearchAllTypeData {

    private int searchType;
    private int isLastPage;
    /**
     * Lists are null until set; a getter hands back the same list object, so changes made by a
     * caller alter this instance's contents.
     */
    private List<Business> recommendBmsBusiness;
    private List<Video> recommendBmsVideos;
    private List<Video> videos;
    private List<Business> bmsBusinesses;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(int isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<Business> getRecommendBmsBusiness() {
        return recommendBmsBusiness;
    }

    public void setRecommendBmsBusiness(List<Business> recommendBmsBusiness) {
        this.recommendBmsBusiness = recommendBmsBusiness;
    }

    public List<Video> getRecommendBmsVideos() {
        return recommendBmsVideos;
    }

    public void setRecommendBmsVideos(List<Video> recommendBmsVideos) {
        this.recommendBmsVideos = recommendBmsVideos;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<Business> getBmsBusinesses() {
        return bmsBusinesses;
    }

    public void setBmsBusinesses(List<Business> bmsBusinesses) {
        this.bmsBusinesses = bmsBusinesses;
    }

}
