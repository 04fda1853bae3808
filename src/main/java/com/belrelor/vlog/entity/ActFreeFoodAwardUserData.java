/*
 * Holds a share link and an int flag telling whether sharing is allowed. CAN_SHARE (1) and
 * CAN_NOT_SHARE (0) are the flag's named values.
 */
package com.belrelor.vlog.entity;

public class ActFreeFoodAwardUserData {

    private String shareUrl;
    private int isCanShare;
    public static final int CAN_SHARE = 1; //可以分享
    public static final int CAN_NOT_SHARE = 0;//不可以分享


    public int getIsCanShare() {
        return isCanShare;
    }

    public void setIsCanShare(int isCanShare) {
        this.isCanShare = isCanShare;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
