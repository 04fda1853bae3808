/*
 * Holds one merchant message, whose content string may carry JSON describing an activity (image,
 * name, link, start and end time). The content getters parse that string on first use and cache
 * the result in contentJSONObject, and setContent clears the cache so the next getter parses the
 * new text. On any exception, such as unparseable or null content or a missing key, a getter
 * prints the stack trace and returns "" or 0. The caller cannot tell that apart from a real empty
 * or zero value.
 */
package com.belrelor.vlog.entity;

import org.json.JSONObject;

public class BusinessMsg {
    private long   id;
    private long   bms_business_id;
    private long   burgmId;
    // new Time
    private long   new_time;
    private long   activityId;
    //LOGO
    private String logoUrl;
    private String content;


    /**
     * Parsed form of content. It is null until a content getter first succeeds in parsing, and it
     * is reset by setContent.
     */
    private JSONObject contentJSONObject;
    //设置视图的类型
    private int        mesType;
    /**
     * Starts as NORMAL (1); LINK (2) and COUPON (3) are the other defined row types.
     */
    private int        mItemType = NORMAL;
    public static final int NORMAL=1;
    public static final int LINK=2;
    public static final int COUPON=3;

    public int getMesType() {
        return mesType;
    }

    public void setMesType(int mesType) {
        this.mesType = mesType;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }

    public long getNew_time() {
        return new_time;
    }

    public void setNew_time(long new_time) {
        this.new_time = new_time;
    }

    public String getContent() {
        return content;
    }

    /**
     * For example, with content {"activityName":"A"}, this getter returns "" because the key is
     * missing, while getContentActivityName returns "A".
     */
    public String getContentActivityImg(){
        try {
            if (contentJSONObject==null){
                // Parsing happens once; later calls to any content getter reuse the cached object
                // until setContent is called.
                contentJSONObject= new JSONObject(content);
            }
            return contentJSONObject.getString("activityImg");
        } catch (Exception e) {
            // Prints the stack trace and falls through to the "" fallback below.
            e.printStackTrace();
        }
        return "";
    }
    public String getContentActivityName(){
        try {
            if (contentJSONObject==null){
                contentJSONObject= new JSONObject(content);
            }
            return contentJSONObject.getString("activityName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getContentActivityLink(){
        try {
            if (contentJSONObject==null){
                contentJSONObject= new JSONObject(content);
            }
            return contentJSONObject.getString("activityLink");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public long getContentStartTime(){
        try {
            if (contentJSONObject==null){
                contentJSONObject= new JSONObject(content);
            }
            // A missing or non-numeric "startTime" ends up as 0, the same as an explicit 0 in the
            // JSON.
            return contentJSONObject.getLong("startTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public long getContentEndTime(){
        try {
            if (contentJSONObject==null){
                contentJSONObject= new JSONObject(content);
            }
            return contentJSONObject.getLong("endTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public void setContent(String content) {
        this.content = content;
        // Dropping the cache forces the next content getter to parse the new text instead of
        // returning values from the old one.
        this.contentJSONObject = null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBms_business_id() {
        return bms_business_id;
    }

    public void setBms_business_id(long bms_business_id) {
        this.bms_business_id = bms_business_id;
    }

    public long getBurgmId() {
        return burgmId;
    }

    public void setBurgmId(long burgmId) {
        this.burgmId = burgmId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
