/*
 * Holds a count (haveNum) and a share link. Both are plain get/set fields with no checks.
 */
package com.belrelor.vlog.entity;

public class ActFreeFoodPwd {

    /**
     * 拥有的数量
     */
    private int haveNum;
    /**
     * 分享链接
     */
    private String shareUrl;

    public int getHaveNum() {
        return haveNum;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
