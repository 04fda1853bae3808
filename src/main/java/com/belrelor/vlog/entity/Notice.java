/*
 * Holds one notice record: plain fields filled through setters, plus a `content` string that
 * carries JSON. The `getContent*` accessors parse that string lazily into `contentJSONObject` on
 * their first call and reuse it afterwards, so reading several keys costs one parse.
 * `getContentContentActivityName` goes one level deeper: it parses the string stored under the
 * "content" key into a second cached object. Each parsing accessor catches its own failures,
 * prints the stack trace and returns an empty string or 0 instead of throwing.
 */
package com.belrelor.vlog.entity;

import java.util.List;

import org.json.JSONObject;

public class Notice {

    private long id;
    private long bmsUserId;//用户ID
    private long bmsBusinessId;//商家ID
    private long bmsVideoId;//短视频ID
    private long bmsCommentId;//评论ID
    private long bmsAnswerId;//回答ID
    private long bmsOrderId;//订单ID
    private long bmsGroupBuyUseId;//团购使用ID
    private long opUserId;//操作人ID
    private int parentType;//父类型
    private int childType;//子类型
    /**
     * The field, getter and setter all use the spelling titile, so renaming one without the others
     * breaks the bean pair.
     */
    private String titile;//标题
    private String content;//内容 json
    private String videoImg;
    private String likeUserStr;//点过赞的用户
    private String videoName;
    private long newTime;//消息插入时间
    private int status;//状态

    private long updateTime;//更新时间
    private int fromOrigin;//来源
    private String businessImg;//商家头像
    private int userLikeNum;//点赞数
    private int isNoRead;//是否有新消息
    /**
     * Stays null until `setUserList` is called. The getter hands back the stored list itself, so a
     * caller that edits it changes this notice.
     */
    private List<NoticeUser> userList;//用户列表



    public String getLikeUserStr() {
        return likeUserStr;
    }

    public void setLikeUserStr(String likeUserStr) {
        this.likeUserStr = likeUserStr;
    }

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

    public long getBmsBusinessId() {
        return bmsBusinessId;
    }

    public void setBmsBusinessId(long bmsBusinessId) {
        this.bmsBusinessId = bmsBusinessId;
    }

    public long getBmsVideoId() {
        return bmsVideoId;
    }

    public void setBmsVideoId(long bmsVideoId) {
        this.bmsVideoId = bmsVideoId;
    }

    public long getBmsCommentId() {
        return bmsCommentId;
    }

    public void setBmsCommentId(long bmsCommentId) {
        this.bmsCommentId = bmsCommentId;
    }

    public long getBmsAnswerId() {
        return bmsAnswerId;
    }

    public void setBmsAnswerId(long bmsAnswerId) {
        this.bmsAnswerId = bmsAnswerId;
    }

    public long getBmsOrderId() {
        return bmsOrderId;
    }

    public void setBmsOrderId(long bmsOrderId) {
        this.bmsOrderId = bmsOrderId;
    }

    public long getBmsGroupBuyUseId() {
        return bmsGroupBuyUseId;
    }

    public void setBmsGroupBuyUseId(long bmsGroupBuyUseId) {
        this.bmsGroupBuyUseId = bmsGroupBuyUseId;
    }

    public long getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(long opUserId) {
        this.opUserId = opUserId;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parsed form of `content`, built by whichever `getContent*` accessor runs first and then
     * shared by the others. It stays null until then, and it also stays null if parsing threw, so
     * a later call tries the parse again.
     */
    private JSONObject contentJSONObject;
    /**
     * Parsed form of the string found under the "content" key of `contentJSONObject`. Only
     * `getContentContentActivityName` uses it, and it is cached after its first successful parse.
     */
    private JSONObject contentContentJSONObject;

    /**
     * Reads "videoReleaseTime" as a string. If content cannot be parsed or lacks the key, the
     * caught exception yields "", so the result is never null.
     */
    public String getContentVideoReleaseTime() {//发布时间
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("videoReleaseTime");

        } catch (Exception e) {
            // The failure goes to standard error and is replaced by a default rather than passed
            // to the caller.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same lazy parse, reading "videoDesc". Whichever accessor runs first fills the cache
     * for the rest.
     */
    public String getContentVideoDesc() {//文案
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("videoDesc");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing "offlineReason" and an unparsable body both come back as "", so callers cannot
     * tell them apart.
     */
    public String getContentOfflineReason() {//视频下线原因
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("offlineReason");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getContentGroupName() {//拼团名称
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("groupName");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Integer form of the same pattern. A missing "useNum" or any parse failure returns 0, which
     * looks the same as a real count of zero.
     */
    public int getContentUseNum() {//套餐使用数量
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getInt("useNum");

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getContentGroupBuyNum() {//拼团数量
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getInt("groupBuyNum");

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getContentRefundNum() {//退款数量
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getInt("refundNum");

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Read with `getString`, unlike the counts above that use `getInt`, so the total reaches
     * callers as text.
     */
    public String getContentRefundTotal() {//退款总价
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("refundTotal");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the "url" value as stored. No checking or decoding of the address happens here.
     */
    public String getContentUrl() {//连接url
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("url");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns 0 both when "activityId" is absent and when parsing fails.
     */
    public int getContentActivityId() {//活动ID
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getInt("activityId");

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getContentDesc() {//描述
        try {
            if (contentJSONObject == null) {
                contentJSONObject = new JSONObject(content);
            }
            return contentJSONObject.getString("desc");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Two-stage lookup. The outer content is parsed if needed, then the string under its "content"
     * key is parsed as JSON and "activityName" is read from that. For example,
     * {"content":"{\"activityName\":\"A\"}"} yields A. If either parse or either lookup fails, ""
     * is returned and the inner cache stays null, so the next call retries.
     */
    public String getContentContentActivityName() {
        try {
            if (contentContentJSONObject == null) {
                if (contentJSONObject == null) {
                    contentJSONObject = new JSONObject(content);
                }
                // Only the inner object is built here. The outer one is reused if another accessor
                // already created it.
                contentContentJSONObject = new JSONObject(contentJSONObject.getString("content"));
            }
            return contentContentJSONObject.getString("activityName");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getFromOrigin() {
        return fromOrigin;
    }

    public void setFromOrigin(int fromOrigin) {
        this.fromOrigin = fromOrigin;
    }

    public String getBusinessImg() {
        return businessImg;
    }

    public void setBusinessImg(String businessImg) {
        this.businessImg = businessImg;
    }

    public int getUserLikeNum() {
        return userLikeNum;
    }

    public void setUserLikeNum(int userLikeNum) {
        this.userLikeNum = userLikeNum;
    }

    public int getIsNoRead() {
        return isNoRead;
    }

    public void setIsNoRead(int isNoRead) {
        this.isNoRead = isNoRead;
    }

    public List<NoticeUser> getUserList() {
        return userList;
    }

    public void setUserList(List<NoticeUser> userList) {
        this.userList = userList;
    }

}
