/*
 * Carries one app-wide notification made of an int event type, an optional string key, and either
 * a single string value or a map of data. The int constants are the event types. The string
 * constants, grouped by the event whose name they share, are the keys used with them. Each
 * constructor sets the type plus one combination of key, value and datas, and anything not passed
 * keeps its field default.
 */
package com.belrelor.vlog.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class MessageEvent {
    /**
     * The values do not follow declaration order: 2 is EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD,
     * declared after 3 and 4. Compare against the constants, not positions.
     */
    public static final int EVENT_TYPE_LOGIN = 0;
    //退出
    public static final int EVENT_TYPE_LOGOUT = 1;
    //更新用户数据
    public static final int EVENT_TYPE_UPDATE_USER = 3;
    //更新视频数据
    public static final int EVENT_TYPE_UPDATE_VIDEO = 4;
    //更新用户信息，状态不改变
    public static final int EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD = 2;
    //接收到本地位置信息
    public static final int EVENT_TYPE_RECEIVE_LOCATION = 5;
    //改变城市
    public static final int EVENT_TYPE_CHANGE_AREA = 6;
    //分享
    public static final int EVENT_TYPE_SHARE = 7;
    //更新商家数据
    public static final int EVENT_TYPE_UPDATE_BUSINESS = 8;
    //更新订单数据
    public static final int EVENT_TYPE_UPDATE_ORDER = 9;
    //更新通知数据
    public static final int EVENT_TYPE_UPDATE_NOTICE = 10;
    //更新服务器口令等非重要数据
    public static final int EVENT_TYPE_UPDATE_SERVER_DATA = 11;
    public static final int EVENT_TYPE_UPDATE_FX = 12;

    /**
     * With SOURCE retention this exists only for lint, which flags a constructor argument outside
     * this list. EVENT_TYPE_UPDATE_ORDER, EVENT_TYPE_UPDATE_NOTICE and
     * EVENT_TYPE_UPDATE_SERVER_DATA are not in it, and setType carries no such check.
     */
    @IntDef({EVENT_TYPE_LOGIN, EVENT_TYPE_LOGOUT, EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD, EVENT_TYPE_UPDATE_USER,
            EVENT_TYPE_UPDATE_VIDEO, EVENT_TYPE_RECEIVE_LOCATION, EVENT_TYPE_CHANGE_AREA, EVENT_TYPE_SHARE, EVENT_TYPE_UPDATE_BUSINESS, EVENT_TYPE_UPDATE_FX})
    @Retention(RetentionPolicy.SOURCE)
    private @interface EVENT_TYPE {
    }

    //活动类型：整型 必选
    private int type;
    //活动字段（标识）
    private String key = "";
    //字符串 二选一（必选）
    private String value = "";
    //更新内容（字典）
    private Map<String, Object> datas;

    /**
     * Leaves key and value as empty strings and datas as null. Unless a setter or another
     * constructor passes null, callers can use key and value without a null check, but must check
     * datas.
     */
    public MessageEvent(@EVENT_TYPE int type) {
        this.type = type;
    }

    public MessageEvent(@EVENT_TYPE int type, String key) {
        this.type = type;
        this.key = key;
    }

    public MessageEvent(@EVENT_TYPE int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    /**
     * Sets datas and keeps value as the empty string. The map is stored by reference, so later
     * changes to the caller's map show through getDatas.
     */
    public MessageEvent(@EVENT_TYPE int type, String key, Map<String, Object> datas) {
        this.type = type;
        this.key = key;
        this.datas = datas;
    }

    public MessageEvent(@EVENT_TYPE int type, Map<String, Object> datas) {
        this.type = type;
        this.datas = datas;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }

    /**
     * Keys for EVENT_TYPE_RECEIVE_LOCATION are screen class names written as plain strings, so
     * renaming a screen class does not change them.
     */
    public static final String EVENT_TYPE_RECEIVE_LOCATION_KEY_DISCOVERFRAGMENT = "DiscoverFragment";
    public static final String EVENT_TYPE_RECEIVE_LOCATION_KEY_LOCATIONDIALOGACTIVITY = "LocationDialogActivity";
    public static final String EVENT_TYPE_RECEIVE_LOCATION_KEY_HOMEFRAGMENT = "HomeFragment";
    public static final String EVENT_TYPE_RECEIVE_LOCATION_KEY_GROUPBUYFRAGMENT = "GroupBuyFragment";
    public static final String EVENT_TYPE_RECEIVE_LOCATION_KEY_SEARCH_DETAIL_GROUP_BUY_FRAGMENT = "SearchDetailGroupBuyFragment";

    public static final String EVENT_TYPE_LOGIN_KEY_WECHAT = "wechat";
    public static final String EVENT_TYPE_LOGIN_KEY_IS_FIRST_LOGIN = "isFirstLogin";

    /**
     * Keys used with the user-update event types, one string per user field named.
     */
    public static final String EVNET_TYPE_UPDATE_USER_KEY_HEADIMG = "headimg";
    public static final String EVENT_TYPE_UPDATE_USER_KEY_NICKNAME = "nickname";
    public static final String EVENT_TYPE_UPDATE_USER_KEY_SEX = "sex";
    public static final String EVENT_TYPE_UPDATE_USER_KEY_BIRTHDAY = "birthday";
    public static final String EVENT_TYPE_UPDATE_USER_KEY_PSW = "psw";
    public static final String EVENT_TYPE_UPDATE_USER_KEY_BIND_MOBILE = "bindMobile";

    /**
     * Keys used with EVENT_TYPE_UPDATE_VIDEO. Each is a distinct string, so a receiver can branch
     * on getKey().
     */
    public static final String EVENT_TYPE_UPDATE_VIDEO_KEY_COMMENT = "comment";
    public static final String EVENT_TYPE_UPDATE_VIDEO_KEY_LIKE = "like";
    public static final String EVENT_TYPE_UPDATE_VIDEO_KEY_DAKA = "daka";
    public static final String EVENT_TYPE_UPDATE_VIDEO_KEY_RELEASE_VIDEO = "releaseVideo";
    public static final String EVENT_TYPE_UPDATE_VIDEO_KEY_DEL_VIDEO = "delVideo";
    //下架
    public static final String EVENT_TYPE_UPDATE_VIDEO_KEY_OFF = "off";

    /**
     * Keys used with EVENT_TYPE_UPDATE_BUSINESS, a pair of opposite states.
     */
    public static final String EVENT_TYPE_UPDATE_BUSINESS_KEY_FOCUSED = "focused";
    public static final String EVENT_TYPE_UPDATE_BUSINESS_KEY_UNFOCUSED = "unfocused";

    public static final String EVENT_TYPE_UPDATE_FX_KEY_WITHDRAW = "withdraw";

    /**
     * Key used with EVENT_TYPE_UPDATE_SERVER_DATA.
     */
    public static final String EVENT_TYPE_UPDATE_SERVER_DATA_KEY_TIME = "time";
}
