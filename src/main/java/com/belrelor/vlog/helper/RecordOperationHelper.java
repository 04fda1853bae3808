package com.belrelor.vlog.helper;

import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends user operation events to the server. Each constant below is sent verbatim as the
 * operationType parameter, so changing a value changes what gets logged.
 */
public class RecordOperationHelper {

    //获取验证码
    public static final String TYPE_LOGIN_CODE_GET = "74";
    //输入验证码，进行登录
    public static final String TYPE_LOGIN_CODE_INPUT = "75";
    //手机注册成功的埋点
    public static final String TYPE_MOBILE_REGISTER_SUCCESS = "76";
    //微信登录的埋点
    public static final String TYPE_LOGIN_WECHAT_CLICK = "77";
    //微信注册的埋点
    public static final String TYPE_WECHAT_REGISTER_SUCCESS = "78";
    //跳过
    public static final String TYPE_WECHAT_BIND_PASS = "79";
    //微信默认选择作为登录/注册手机号
    public static final String TYPE_WECHAT_BIND_MOBILE_CLICK = "80";
    //微信点击获取验证码
    public static final String TYPE_WECHAT_BIND_CODE_GET = "81";
    //微信输入验证码
    public static final String TYPE_WECHAT_BIND_CODE_INPUT = "82";
    //微信绑定手机号成功
    public static final String TYPE_WECHAT_BIND_SUCCESS = "83";
    /**
     * Mobile-login click; the codes are strings, not numbers, and are never parsed here.
     */
    public static final String TYPE_LOGIN_MOBILE_CLICK = "73";
    //返回
    public static final String TYPE_COUPON_BACK = "72";
    //完成
    public static final String TYPE_COUPON_FINISH = "71";
    //立即支付
    public static final String TYPE_COUPON_PAY = "70";
    //去结算
    public static final String TYPE_COUPON_SUBMIT_ORDER = "69";
    //总共消费（对应的点击事件是点某一项，选“不使用”）
    public static final String TYPE_COUPON_TOTAL_CONSUME_CLICK = "68";
    //使用（只要点任意一项，包括选“不使用”）
    public static final String TYPE_COUPONLIST_USE = "67";
    //选择、使用优惠券
    public static final String TYPE_BUSINESS_TO_COUPONLIST_CLICK = "66";
    //我搜索到,不支持卡IO的埋点
    public static final String TYPE_SEARCH_BY_GROUPBUY = "14";
    //不支持卡IO  编辑发帖(草稿) 框架
    public static final String TYPE_LOCAL_ADD = "29";
    //不支持卡IO 预生成视频
    public static final String TYPE_LOCAL_CLICK = "30";
    //不支持卡IO  编辑发帖(草稿) 下一步
    public static final String TYPE_LOCAL_NEXT = "31";
    //不支持卡IO 编辑发帖(草稿)  生成视频
    public static final String TYPE_LOCAL_GEN = "32";
    //不支持卡IO  编辑发帖(草稿) 视频描述/标签
    public static final String TYPE_LOCAL_DSC_CLICK = "33";
    //不支持卡IO  编辑发帖(草稿) 添加探店店铺标签
    public static final String TYPE_LOCAL_SHOP_TAG_CLICK = "34";
    //不支持卡IO  编辑发帖(草稿) 搜索探店店铺输入
    public static final String TYPE_LOCAL_SHOP_INPUT = "35";
    //不支持卡IO  编辑发帖(草稿) 搜索到具体的item跳转球优惠券
    public static final String TYPE_LOCAL_SHOP_ITEM_CLICK = "36";
    //不支持卡IO  编辑发帖(草稿) 添加记忆标签
    public static final String TYPE_LOCAL_LABEL_CLICK = "37";
    //不支持卡IO  编辑发帖(草稿) 添加店铺地址
    public static final String TYPE_LOCAL_ADDRESS_CLICK = "38";
    //不支持卡IO  编辑发帖(草稿) 保存草稿
    public static final String TYPE_LOCAL_SAVE_DRAFT = "39";
    //不支持卡IO  编辑发帖(草稿) 发表视频
    public static final String TYPE_LOCAL_RELEASE = "40";
    //不支持卡IO  编辑发帖(草稿) 视频发布成功
    public static final String TYPE_LOCAL_RELEASE_SUCCESS = "41";
    //不支持卡IO  编辑发帖(草稿) 视频发布失败
    public static final String TYPE_LOCAL_RELEASE_FAILED = "42";
    //录制视频   编辑发帖(草稿) 框架
    public static final String TYPE_RECORD_ADD = "15";
    //录制视频 预生成视频
    public static final String TYPE_RECORD_CLICK = "16";
    //录制视频  编辑发帖(草稿) 下一步
    public static final String TYPE_RECORD_NEXT = "17";
    //录制视频 编辑发帖(草稿)  生成视频
    public static final String TYPE_RECORD_GEN = "18";
    //录制视频 编辑发帖(草稿) 视频描述/标签
    public static final String TYPE_RECORD_DSC_CLICK = "19";
    //录制视频 编辑发帖(草稿) 添加探店店铺标签
    public static final String TYPE_RECORD_SHOP_TAG_CLICK = "20";
    //录制视频 编辑发帖(草稿) 搜索探店店铺输入
    public static final String TYPE_RECORD_SHOP_INPUT = "21";
    //录制视频 编辑发帖(草稿) 搜索到具体的item跳转球优惠券
    public static final String TYPE_RECORD_SHOP_ITEM_CLICK = "22";
    //录制视频 编辑发帖(草稿) 添加记忆标签
    public static final String TYPE_RECORD_LABEL_CLICK = "23";
    //录制视频 编辑发帖(草稿) 添加店铺地址
    public static final String TYPE_RECORD_ADDRESS_CLICK = "24";
    //录制视频 编辑发帖(草稿) 保存草稿
    public static final String TYPE_RECORD_SAVE_DRAFT = "25";
    //录制视频 编辑发帖(草稿) 发表视频
    public static final String TYPE_RECORD_RELEASE = "26";
    //录制视频 编辑发帖(草稿) 视频发布成功
    public static final String TYPE_RECORD_RELEASE_SUCCESS = "27";
    //录制视频 编辑发帖(草稿) 视频发布失败
    public static final String TYPE_RECORD_RELEASE_FAILED = "28";
    //编辑发帖(草稿)  编辑发帖(草稿) 框架
    public static final String TYPE_DRAFT_ADD = "43";
    //编辑发帖(草稿)  预生成视频
    public static final String TYPE_DRAFT_CLICK = "44";
    //编辑视频(草稿)  编辑发帖(草稿) 下一步
    public static final String TYPE_DRAFT_NEXT = "45";
    //编辑发帖(草稿)  视频描述/标签
    public static final String TYPE_DRAFT_DSC_CLICK = "47";
    //编辑发帖(草稿) 添加探店店铺标签
    public static final String TYPE_DRAFT_SHOP_TAG_CLICK = "48";
    //编辑发帖(草稿) 搜索探店店铺输入
    public static final String TYPE_DRAFT_SHOP_INPUT = "49";
    //编辑发帖(草稿) 搜索到具体的item跳转球优惠券
    public static final String TYPE_DRAFT_SHOP_ITEM_CLICK = "50";
    //编辑发帖(草稿)  编辑发帖(草稿) 添加记忆标签
    public static final String TYPE_DRAFT_LABEL_CLICK = "51";
    //编辑发帖(草稿)  编辑发帖(草稿) 添加店铺地址
    public static final String TYPE_DRAFT_ADDRESS_CLICK = "52";
    //编辑发帖(草稿)  编辑发帖(草稿) 保存草稿
    public static final String TYPE_DRAFT_SAVE_DRAFT = "53";
    //编辑发帖(草稿) 发表视频
    public static final String TYPE_DRAFT_RELEASE = "54";
    //编辑发帖(草稿) 视频发布成功
    public static final String TYPE_DRAFT_RELEASE_SUCCESS = "55";
    //编辑发帖(草稿) 视频发布失败
    public static final String TYPE_DRAFT_RELEASE_FAILED = "56";
    //商家详情-我要团购 首页 的商家详情的跳转到团购列表的埋点
    public static final String TYPE_BUSINESS_TO_GROUPBUYLIST_CLICK = "57";
    //团购列表-进入具体团购页面的埋点
    public static final String TYPE_GROUPBUYLIST_TO_GROUPBUYDETAIL_CLICK = "58";
    //具体团购页面-立即购买
    public static final String TYPE_GROUPBUYDETAIL_BUY = "59";
    //包括点击“购买”或者“立即购买”
    public static final String TYPE_GROUPBUY_SUBMIT_ORDER = "61";
    //支付
    public static final String TYPE_GROUPBUY_PAY = "62";
    //支付成功，点击查看我的卡包
    public static final String TYPE_GROUPBUY_PAYSUCCESS_MY_CARD_CLICK = "63";
    //支付成功点击完成
    public static final String TYPE_GROUPBUY_PAYSUCCESS_FINISH = "64";
    //支付成功点击返回
    public static final String TYPE_GROUPBUY_PAYSUCCESS_BACK = "65";


    /**
     * Logged as type "12". hostId is sent as videoId. play and duration are sent as given, with no
     * unit conversion.
     */
    public static void recordVideoPlay(long hostId, int play, int duration) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(hostId));
        params.put("videoPlay", String.valueOf(play));
        params.put("videoLength", String.valueOf(duration));
        record("12", params);
    }

    /**
     * Logged as type "13". duration is divided by 1000 with integer division, so 2500 is sent as
     * "2" and anything under 1000 sends nothing.
     */
    public static void recordUserStay(long duration) {
        Map<String, String> params = new HashMap<>();
        duration = duration / 1000;
        if (duration == 0) {
            return;
        }
        params.put("userStay", String.valueOf(duration));
        record("13", params);
    }

    /**
     * Records an event with only operationType and no extra parameters.
     */
    public static void record(final String type) {
        record(type, null);
    }

    /**
     * Returns at once; the request runs on a cached worker pool. params is read there, not copied
     * at call time. operationType is put first, so a params key with that name overwrites it.
     */
    public static void record(final String type, final Map<String, String> params) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("operationType", type);
                if (params != null) {
                    requestParams.putAll(params);
                }
                // Both handlers are empty, so network errors and server failures are dropped and
                // the caller never learns the result.
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/userOperationLog/recordUserOperation", requestParams, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onCatchException(Exception e) {

                    }

                    @Override
                    public void onFail(String msg, String message) throws Exception {

                    }
                });
            }
        });
    }
}
