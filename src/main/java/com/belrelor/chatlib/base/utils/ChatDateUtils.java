/*
 * Turns millisecond timestamps into chat-style labels by comparing them with the device's current
 * time. Each label method builds two Calendar instances in the default time zone and compares
 * year, then month, then a day difference. From that it picks either a relative word (today,
 * yesterday, a weekday name) or a pattern that getTime hands to dateFormat. The comparison runs
 * inside a try block that logs exceptions.
 */
package com.belrelor.chatlib.base.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatDateUtils {
    // 年月日时分
    public static final String yearTimeFormat = "yyyy年M月d日 HH:mm";
    // 月日时分
    public static final String monthTimeFormat = "M月d日 HH:mm";
    // 时分
    public static final String hourTimeFormat = "HH:mm";
    // 年月日
    public static final String yearDateFormat = "yyyy年M月d日";
    // 月日
    public static final String monthFormat = "M月d日";
    // 年月日
    public static final String yearDateDotFormat = "yyyy.M.d";
    // 年月日时分 . 分割
    public static final String yearDateTimeDotFormat = "yyyy.M.d HH:mm";
    // 年月日时分 - 分割
    public static final String yearDateTimeDivFormat = "yyyy-M-d HH:mm";

    /**
     * Example with now on 20 March: 20 March gives HH:mm only, 19 March adds the yesterday prefix,
     * and 15 March gives a weekday. 10 February (one month back, 38 days) gives month, day and
     * time, and a different year always carries the year.
     */
    public static String getTimeString(Long timestamp) {
        String timeStr = "";
        String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        try {
            Calendar mCalendar = Calendar.getInstance();//当前时间
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timestamp);
            //判断是否是今年
            if (mCalendar.get(Calendar.YEAR) == instance.get(Calendar.YEAR)) {//同年
                if (mCalendar.get(Calendar.MONTH) - instance.get(Calendar.MONTH) <= 1) {
                    // Relative labels need the same year and at most the previous month; days are
                    // counted by day of year. E.g. now the 15th and the message on the 12th gives 3,
                    // so a weekday name is shown. A future time in the same year gives a negative
                    // value and takes the default branch.
                    int day = mCalendar.get(Calendar.DAY_OF_YEAR) - instance.get(Calendar.DAY_OF_YEAR);
                    switch (day) {
                        case 0:
                            timeStr = getTime(timestamp, hourTimeFormat);
                            break;
                        case 1:
                            timeStr = "昨天" + " " + getTime(timestamp, hourTimeFormat);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting
                            // one indexes the Sunday-first name array; a Wednesday (4) picks index
                            // 3.
                            timeStr = weekNames[instance.get(Calendar.DAY_OF_WEEK) - 1] + " " + getTime(timestamp, hourTimeFormat);
                            break;
                        default:
                            timeStr = getTime(timestamp, monthTimeFormat);
                            break;
                    }
                } else
                    timeStr = getTime(timestamp, monthTimeFormat);
            } else {
                timeStr = getTime(timestamp, yearTimeFormat);
            }
        } catch (Exception e) {
            Log.e("getTimeString", e.getMessage());
        }
        return timeStr;
    }

    /**
     * 时间戳返回时间格式
     */
    public static String getTime(long timetemp, String formatPattern) {
        Date date = new Date(timetemp);
        return dateFormat(date, formatPattern);
    }


    /**
     * Builds a new SimpleDateFormat on every call, in the default locale and time zone.
     * SimpleDateFormat is not thread-safe, so this avoids sharing one instance between threads.
     */
    public static String dateFormat(Date date, String formatPattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern);
        return formatter.format(date);
    }

    /**
     * Only an exact match of year, month and day of month gives the today word. Every other date,
     * past or future, is rendered as day/month, so 5 March becomes 5/3.
     */
    public static String getGroupNoticeTimeString(Long timestamp) {
        String timeStr = "";
        String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        try {
            Calendar mCalendar = Calendar.getInstance();//当前时间
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timestamp);
            //判断是否是今年
            if (mCalendar.get(Calendar.YEAR) == instance.get(Calendar.YEAR)) {//同年
                if (mCalendar.get(Calendar.MONTH) == instance.get(Calendar.MONTH)) {
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH) - instance.get(Calendar.DAY_OF_MONTH);
                    if (day != 0) timeStr = getTime(timestamp, "d/M");
                    else timeStr = "今天";
                } else {
                    timeStr = getTime(timestamp, "d/M");
                }
            } else {
                timeStr = getTime(timestamp, "d/M");
            }
        } catch (Exception e) {
            Log.e("getTimeString", e.getMessage());
        }
        return timeStr;
    }

    /**
     * todayFormat is applied to same-year dates outside the relative range, and elseFormat only to
     * other years. Days are compared within the same month, so with now on 1 March, a message from
     * 28 February skips the yesterday word and is formatted with todayFormat.
     */
    public static String getTimeStringByPattern(Long timestamp, String todayFormat, String elseFormat) {
        String timeStr = "";
        String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        try {
            Calendar mCalendar = Calendar.getInstance();//当前时间
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timestamp);
            //判断是否是今年
            if (mCalendar.get(Calendar.YEAR) == instance.get(Calendar.YEAR)) {//同年
                if (mCalendar.get(Calendar.MONTH) == instance.get(Calendar.MONTH)) {
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH) - instance.get(Calendar.DAY_OF_MONTH);
                    switch (day) {
                        case 0:
                            timeStr = "今天";
                            break;
                        case 1:
                            timeStr = "昨天";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            timeStr = weekNames[instance.get(Calendar.DAY_OF_WEEK) - 1];
                            break;
                        default:
                            timeStr = getTime(timestamp, todayFormat);
                            break;
                    }
                } else timeStr = getTime(timestamp, todayFormat);
            } else {
                timeStr = getTime(timestamp, elseFormat);
            }
        } catch (Exception e) {
            Log.e("getTimeString", e.getMessage());
        }
        return timeStr;
    }

    /**
     * Same ladder as getTimeStringByPattern but with fixed formats. Today shows only HH:mm,
     * yesterday and weekdays show only a word, other same-year dates show month and day, and other
     * years add the year. A future day in the current month gives a negative difference and falls
     * to month and day.
     */
    public static String getNoticeTimeStr(Long timestamp) {
        String timeStr = "";
        String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        try {
            Calendar mCalendar = Calendar.getInstance();//当前时间
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timestamp);
            //判断是否是今年
            if (mCalendar.get(Calendar.YEAR) == instance.get(Calendar.YEAR)) {//同年
                if (mCalendar.get(Calendar.MONTH) == instance.get(Calendar.MONTH)) {
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH) - instance.get(Calendar.DAY_OF_MONTH);
                    switch (day) {
                        case 0:
                            timeStr = getTime(timestamp, hourTimeFormat);
                            break;
                        case 1:
                            timeStr = "昨天";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            timeStr = weekNames[instance.get(Calendar.DAY_OF_WEEK) - 1];
                            break;
                        default:
                            timeStr = getTime(timestamp, monthFormat);
                            break;
                    }
                } else {
                    timeStr = getTime(timestamp, monthFormat);
                }
            } else {
                timeStr = getTime(timestamp, yearDateFormat);
            }
        } catch (Exception e) {
            Log.e("getTimeString", e.getMessage());
        }

        return timeStr;
    }


}
