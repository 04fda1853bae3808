/*
 * Collects the string keys under which the app saves and reads stored values, such as the
 * preferences read through SPUtils. Changing a key's text leaves any value saved under the old
 * text unreachable through the new one.
 */
package com.belrelor.vlog.util;

public class TagUtil {

    public static final String TAG_TOKEN = "token";
    public static final String TAG_DEV_ID = "devId";
    /**
     * DataUtil.getUserId reads this key with SPUtils.getLong and a default of -1, so the value
     * stored under it must be a long.
     */
    public static final String TAG_USERID = "userId";
    public static final String TAG_IS_LOGIN = "isLogin";
    public static final String TAG_HEAD_IMG = "headImg";
    public static final String TAG_BIND_WECHAT_NAME = "weChatNickName";
    public static final String TAG_PHONE = "phone";
    public static final String TAG_SEARCH_HISTORY = "searchHistory";

    /**
     * 系统消息未读数
     */
    public static final String TAG_SYSTEM_NOTICE = "systemNotice";
    /**
     * 优惠信息 未读数
     */
    public static final String TAG_PROMOTION_NOTICE = "promotionNotice";
    /**
     * 消费通知 未读数
     */
    public static final String TAG_CONSUMPTION_NOTICE = "consumptionNotice";
    /**
     * 互动通知 未读数
     */
    public static final String TAG_INTERACT_NOTICE = "interactNotice";

    /**
     * 物流信息list
     */
    public static final String TAG_EXPRESS_INFO_LIST = "expressInfoList";

    public static final String TAG_INSTALL_BUSINESS_ID = "installBusinessId";
    public static final String TAG_INSTALL_USER_ID = "installUserId";
    public static final String TAG_IS_SHOW_PROMPT = "isShowPrompt";
    public static final String TAG_IS_SHOW_GUIDE = "isShowGuide";
    public static final String TAG_IS_BIND_PHONE = "isBindPhone";
    public static final String TAG_IS_REGISTER_GROUP = "isRegisterGroup";
    public static final String TAG_VIDEO_NET_STATUS_JUDGE_TIME = "videoNetStatusJudgeTime";
}
