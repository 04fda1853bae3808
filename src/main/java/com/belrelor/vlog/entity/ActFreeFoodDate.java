/*
 * Describes a free-food activity's time window and its share settings. startTime and endTime are
 * day strings in yyyy.MM.dd form, and config is a JSON string that is parsed on demand into the
 * nested Config. getStartDate and getEndDate turn the strings into Dates that bound the activity.
 * getFullShareUrl builds a per-user share link from config, the stored token and the user id.
 */
package com.belrelor.vlog.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.britetix.util.SPUtils;
import com.belrelor.common.helper.GsonHelper;
import com.belrelor.vlog.util.DataUtil;

import java.util.Calendar;
import java.util.Date;

public class ActFreeFoodDate {

    /**
     * 带token和用户id的分享链接
     */
    private String fullShareUrl;

    /**
     * 活动开始时间
     */
    private String startTime;

    /**
     * 活动结束时间
     */
    private String endTime;

    private String config;

    /**
     * The link is built only while fullShareUrl is empty and is then cached. Later changes to
     * config, token or user id do not alter it.
     */
    public String getFullShareUrl() {
        if (TextUtils.isEmpty(fullShareUrl)) {
            // Config must already be set to JSON with a shareUrl field, because the parsed object
            // is used directly.
            Config config = GsonHelper.generateDefaultGson().fromJson(getConfig(), Config.class);
            String shareUrl = config.getShareUrl();
            fullShareUrl = shareUrl + String.format("?token=%s&userid=%s", SPUtils.getString("token"), String.valueOf(DataUtil.getUserId()));
        }
        return fullShareUrl;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Date getStartDate() {
        return TimeUtils.string2Date(startTime, "yyyy.MM.dd");
    }

    // 结束日期当天也算在活动内，故取次日零点
    public Date getEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(endTime, "yyyy.MM.dd"));
        // Calendar.add rolls across month and year ends, so the last day of a month yields the
        // first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Maps the JSON held in config. Only shareUrl is read from it.
     */
    public static class Config {

        /**
         * 分享链接
         */
        private String shareUrl;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

}
