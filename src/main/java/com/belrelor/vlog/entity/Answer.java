/*
 * Holds one reply entry: several ids, the text and a time value, plus display data for the replier
 * such as avatar and nicknames. Flags are kept as int rather than boolean. The class only stores
 * and returns values, with no checks or conversion.
 */
package com.belrelor.vlog.entity;

public class Answer {
    private long id;
    private long bmsUserId;
    private long bmsAnswerId;
    private String content;
    /**
     * Stored as given. No unit or format is applied here.
     */
    private long newTime;
    /**
     * Unlike the other ids, this one is an int, so a value above Integer.MAX_VALUE does not fit.
     */
    private int bmsDxCommentId;
    private String headImgUrl; //头像
    private String nickName;//昵称
    private String answerNickName;//提问人的nickName
    /**
     * isAuthor, isBussiness and isBussinessAuth are int flags. No constants in this class define
     * which values mean yes or no.
     */
    private int isAuthor;//标记是否是作者
    private int isBussiness; // 标记是否是商家
    private int isBussinessAuth;// 标记 商家是否认证
    /**
     * Held as a String while bmsUserId is a long, so comparing the two needs a conversion first.
     */
    private String answerToUserId; //回复给谁
    /**
     * An int kept beside headImgUrl. Nothing in this class decides which of the two is used.
     */
    private int headImgResId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBmsUserId() {
        return bmsUserId;
    }

    public void setBmsUserId(long bmsUserId) {
        this.bmsUserId = bmsUserId;
    }

    public long getBmsAnswerId() {
        return bmsAnswerId;
    }

    public void setBmsAnswerId(long bmsAnswerId) {
        this.bmsAnswerId = bmsAnswerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public int getBmsDxCommentId() {
        return bmsDxCommentId;
    }

    public void setBmsDxCommentId(int bmsDxCommentId) {
        this.bmsDxCommentId = bmsDxCommentId;
    }


    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAnswerNickName() {
        return answerNickName;
    }

    public void setAnswerNickName(String answerNickName) {
        this.answerNickName = answerNickName;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getIsBussiness() {
        return isBussiness;
    }

    public void setIsBussiness(int isBussiness) {
        this.isBussiness = isBussiness;
    }

    public int getIsBussinessAuth() {
        return isBussinessAuth;
    }

    public void setIsBussinessAuth(int isBussinessAuth) {
        this.isBussinessAuth = isBussinessAuth;
    }

    public String getAnswerToUserId() {
        return answerToUserId;
    }

    public void setAnswerToUserId(String answerToUserId) {
        this.answerToUserId = answerToUserId;
    }

    public int getHeadImgResId() {
        return headImgResId;
    }

    public void setHeadImgResId(int headImgResId) {
        this.headImgResId = headImgResId;
    }
}
