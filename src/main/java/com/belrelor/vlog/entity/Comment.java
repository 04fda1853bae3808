/*
 * Models one row of a comment list: a top-level comment, a reply or an expand row, chosen by an
 * item type that defaults to COMMENT. A top-level comment holds its replies as nested Comment
 * objects in bmsDxAnswerList, so one class serves both levels, and the reply fields describe the
 * comment and user being answered. All state is set through setters with no checks, and the class
 * does not implement Serializable, unlike Card.
 */
package com.belrelor.vlog.entity;

import java.util.List;

public class Comment {
	/**
	 * These are the values for mItemType. setItemType accepts any int, so a value outside these
	 * three is stored as is.
	 */
	public static final int COMMENT = 1;
	public static final int ANSWER = 2;
	public static final int EXPAND = 3;// 展开行item

	private long id;
	private long bmsVideoId;
	private long bmsBusinessId;
	private int bmsUserId;
	private String content;
	private long newTime;
	private int fromOrigin;
	private String nickName;
	private String headImgUrl;

	private int isAuthor;
	private int isBussiness;
	private int isBussinessAuth;

	/**
	 * Replies are the same type, so a reply could carry its own list. The field is null until set,
	 * and answerNum is a separate field, so nothing keeps it equal to this list's size.
	 */
	private List<Comment> bmsDxAnswerList;

	// 评论id
	private long bmsDxCommentId;

	// 回复id
	private long bmsAnswerId;
	private String answerNickName;
	private long answerToUserId;
	private int answerUserRole;
	/**
	 * Read and written through isExpand() and setExpand(), following the boolean-property naming
	 * pattern; it starts false.
	 */
	private boolean isExpand;
	private int answerNum;
	/**
	 * A new Comment counts as a top-level comment until setItemType changes it.
	 */
	private int mItemType = COMMENT;
	/**
	 * Separate from bmsDxCommentId: the two setters write different fields, and neither updates
	 * the other.
	 */
	private long commentId;

	public void setItemType(int itemType) {
		this.mItemType = itemType;
	}

	public int getItemType() {
		return mItemType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getBmsVideoId() {
		return bmsVideoId;
	}

	public void setBmsVideoId(long bmsVideoId) {
		this.bmsVideoId = bmsVideoId;
	}

	public long getBmsBusinessId() {
		return bmsBusinessId;
	}

	public void setBmsBusinessId(long bmsBusinessId) {
		this.bmsBusinessId = bmsBusinessId;
	}

	public int getBmsUserId() {
		return bmsUserId;
	}

	public void setBmsUserId(int bmsUserId) {
		this.bmsUserId = bmsUserId;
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

	public int getFromOrigin() {
		return fromOrigin;
	}

	public void setFromOrigin(int fromOrigin) {
		this.fromOrigin = fromOrigin;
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

	public List<Comment> getBmsDxAnswerList() {
		return bmsDxAnswerList;
	}

	public void setBmsDxAnswerList(List<Comment> bmsDxAnswerList) {
		this.bmsDxAnswerList = bmsDxAnswerList;
	}

	public long getBmsAnswerId() {
		return bmsAnswerId;
	}

	public void setBmsAnswerId(long bmsAnswerId) {
		this.bmsAnswerId = bmsAnswerId;
	}

	public long getBmsDxCommentId() {
		return bmsDxCommentId;
	}

	public void setBmsDxCommentId(long bmsDxCommentId) {
		this.bmsDxCommentId = bmsDxCommentId;
	}

	public String getAnswerNickName() {
		return answerNickName;
	}

	public void setAnswerNickName(String answerNickName) {
		this.answerNickName = answerNickName;
	}

	public long getAnswerToUserId() {
		return answerToUserId;
	}

	public void setAnswerToUserId(long answerToUserId) {
		this.answerToUserId = answerToUserId;
	}

	public int getAnswerUserRole() {
		return answerUserRole;
	}

	public void setAnswerUserRole(int answerUserRole) {
		this.answerUserRole = answerUserRole;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean expand) {
		this.isExpand = expand;
	}

	public int getAnswerNum() {
		return answerNum;
	}

	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
}
