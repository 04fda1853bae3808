/*
 * Holds the server endpoint addresses and the app's request helpers. Most helpers build a
 * parameter map, hand the work to ThreadUtils and call handleResultWithException. That method
 * merges the common headers, sends the request synchronously and passes the JSON reply through
 * handleResult to the callback's onSuccess, onTokenLose or onFail hook. handleResult fills the
 * callback's result field before any hook runs, so hooks can read the whole reply; onFinally
 * closes every call. The two upload methods skip this path: they build a multipart request on the
 * caller's thread and return the raw response string.
 */
package com.belrelor.vlog.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.helper.OkHttpHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no instance state, so the helpers can be called from
 * anywhere without setup.
 */
public class NetUtil {
    /**
     * Every endpoint below is built by concatenating onto this value, either through BASE_URL or
     * by spelling out the same path prefix.
     */
    public static final String DOMAIN = "https://w.shop.example";// 域名
    public static final String BASE_URL = DOMAIN + "/MDD_API/DSP_API";
    public static final String BASE_URL_NEW = DOMAIN + "/MDD_API";
    /**
     * Each URL constant names one server action; the trailing comment on each line gives its
     * purpose, and the helpers below post to them through handleResultWithException.
     */
    public static final String UPDATE_USER_MAIN_URL = BASE_URL + "/user/updateUserMain";//修改用户信息
    public static final String UPDATE_USER_BASE_URL = BASE_URL + "/user/updateUserBase";//修改用户基础信息
    public static final String UPDATE_USER_PASSWORD_URL = BASE_URL + "/user/updateUserPassword";//修改用户密码
    public static final String UPLOAD_IMAGE_FILE_URL = BASE_URL + "/common/uploadImgFile";//上传图片文件
    public static final String REGISTER_LOGIN_URL = BASE_URL + "/user/registerLogin";//用户注册登录
    public static final String GET_ALL_GROUP_BUY_URL = BASE_URL + "/dxGroupBuy/getAllGroupBuy";//获取所有团购
    public static final String GET_USER_BUSINESS_GROUP_BUY_URL = BASE_URL + "/dxGroupBuy/userGetBusinessGroupBuy";//获取某一商家的团购信息
    public static final String FOCUS_ON_BUSINESS_URL = BASE_URL + "/business/focusOnBusiness";//取消关注或关注商铺
    public static final String FIND_IS_BUY_SAME_GROUP_BUY_URL = BASE_URL + "/dxOrder/findIsBuySameGroupBuy";//检测是否购买过相同团购
    public static final String COMMIT_ORDER_URL = BASE_URL + "/v3/dxOrder/commitOrder";//提交团购订单
    public static final String PAY_SUCCESS_ORDER_URL = BASE_URL + "/dxOrder/orderCallBack";//支付成功回调刷新团购状态
    public static final String GET_BACK_MUSIC_URL = BASE_URL + "/music/getBackMusic";//获取背景音乐
    public static final String GET_VIDEO_LIST_URL = BASE_URL + "/video/getVideoList";//获取全部视频列表
    public static final String GET_VIDEO_DETAIL_URL = BASE_URL + "/video/getVideoDetail";//获取视频详情
    public static final String GET_VIDEO_COMMENT_URL = BASE_URL + "/dxComment/getVideoComment";//获取指定视频的评论列表
    public static final String DO_VIDEO_COMMENT_URL = BASE_URL + "/dxComment/doVideoComment";//提交回复或评论
    public static final String GET_SERVER_DATA_URL = BASE_URL + "/common/getServerData";//获取服务器数据
    public static final String RELEASE_VIDEO_URL = BASE_URL + "/video/releaseVideo";//发布视频记录
    public static final String GET_UPLOAD_VIDEO_SIGN_URL = BASE_URL + "/common/getUploadVideoSign";//获取视频上传的签名
    public static final String GET_BUSINESS_VIDEO_URL = BASE_URL + "/business/getBusinessVideo";//获取某商家的视频列表
    public static final String GET_BUSINESS_TYPE_AND_LABEL_URL = BASE_URL + "/businessType/getBusinessTypeAndLabel";//获取所有的商家类型和商家标签
    public static final String GET_BUSINESS_INDEX_URL = BASE_URL + "/business/getBusinessIndex";//获取所有的商家筛选项
    public static final String USER_ONLINE_URL = BASE_URL + "/user/online";//用户上线
    public static final String CHECK_PHONE_REGISTER_URL = BASE_URL + "/common/checkPhoneRegister";//检测手机号是否已注册
    public static final String GET_IDENTIFYING_CODE_URL = BASE_URL + "/user/getIdentifyingCode";//获取验证码
    public static final String USER_BIND_PHONE_URL = BASE_URL + "/user/userBindPhone";//手机号绑定
    public static final String USER_BIND_PHONE_V2_URL = BASE_URL + "/user/userBindPhone/v2";//手机号绑定v2
    public static final String USER_MANDATORY_BIND_PHONE_URL = BASE_URL + "/user/userMandatoryBindPhone";//强制绑定手机号
    public static final String THIRD_PART_LOGIN_URL = BASE_URL + "/user/thirdPartyLogin";//第三方登陆
    public static final String FEEDBACK_URL = BASE_URL + "/userOpinion/feedback";//意见反馈
    public static final String GET_DEV_ID = BASE_URL + "/app/getDevId";//获取设备ID
    public static final String GET_ADVERTS_URL = BASE_URL + "/advert/getAdverts";//获取广告列表
    public static final String GET_ACTIVITYS_URL = BASE_URL + "/activity/getActivitys";//获取活动列表
    public static final String GET_APP_INIT_CONFIG = BASE_URL + "/config/getAppInitConfig";//获取App初始化配置
    public static final String GET_LIFE_LIST_URL = BASE_URL + "/life/getLifeList";//获取生活服务列表
    public static final String GET_MY_ORDER_URL = BASE_URL + "/dxOrder/getMyOrder";//获取我的订单
    public static final String ORDER_DETAIL_URL = BASE_URL + "/dxOrder/orderDetail";//获取订单详情
    public static final String REFUND_ORDER_URL = BASE_URL + "/v3/dxOrder/refundOrder";//申请退款
    public static final String CANCEL_ORDER_URL = BASE_URL + "/dxOrder/cancelOrder";//取消订单
    public static final String PAY_ORDER_URL = BASE_URL + "/aliPay/prepay";//订单调起支付
    public static final String PAY_SUCCESS_URL = BASE_URL + "/aliPay/test/paySucess";//测试订单支付成功
    public static final String GET_LIFE_GOODS_LIST_URL = BASE_URL + "/life/getLifeGoodsList";//获取生活服务下面的商品列表
    public static final String COFIRM_GOODS_URL = BASE_URL + "/life/cofirmGoods";//确认收货
    public static final String CHECK_USER_IS_RECEIVE_URL = BASE_URL + "/fullCoupon/checkUserIsReceive";//查询用户是否领取过红包
    public static final String GET_BUSINESS_FULL_COUPON_URL = BASE_URL + "/v2/fullCoupon/getBusinessFullCoupon";//获取商家的满减红包
    public static final String USER_RECEIVE_FULL_COUPON_URL = BASE_URL + "/fullCoupon/userReceiveFullCoupon";//用户领取满减红包
    public static final String SEARCH_ALL_TYPE = BASE_URL + "/search/typeMatch";//综合搜索类型匹配
    public static final String GET_USER_BUSINESS_COUPON_URL = BASE_URL + "/dxCoupon/userGetBusinessCoupon";//查询商家优惠券
    public static final String USER_GET_COUPON_URL = BASE_URL + "/userReceCoupon/userGetCoupon";//领取优惠券
    public static final String GET_USER_NEWS_URL = BASE_URL + "/dxNews/getUserNews";//获取个人消息
    public static final String GET_NEAR_VIDEO_URL = BASE_URL + "/video/getNearVideo";//获取附近的视频
    public static final String GET_NEXT_VIDEO_URL = BASE_URL + "/video/getNextVideo";//获取下一个视频
    public static final String GET_USER_MES_URL = BASE_URL + "/user/getUserMes";//获取用户信息
    public static final String GET_USER_CARD_URL = BASE_URL + "/dxGroupBuyUse/userGetGroupBuyUse";//获取用户的用户码
    public static final String LIFE_CONTACT_SERVICE_MINI_PROGRAM_PATH_FORMAT = "/pages/localLife/server";//联系客服
    public static final String GET_MY_FULL_COUPON_URL = BASE_URL + "/v4/userReceCoupon/getMyFullCoupon";//获取我的优惠券
    public static final String CHECK_ORDER_IS_EXIST_URL = BASE_URL + "/v3/dxOrder/checkOrderIsExist";//检测订单是否可以重新支付
    /**
     * Holds a %s placeholder in its query string, so it must go through String.format with the
     * user id before use rather than being sent as it stands.
     */
    public static final String GET_USER_DK_COUNT_DATA_URL = BASE_URL + "/userVideoDk/getUserDkCountData?user_id=%s";//获取用户的点赞数据
    public static final String GET_DK_LIST_URL = BASE_URL + "/userVideoDk/getDkList";//获取点赞列表
    public static final String GET_LIKE_LIST_URL = BASE_URL + "/userVideoLike/getLikeList";//获取点喜欢列表
    public static final String GET_USER_AGENT_SHOP_URL = BASE_URL + "/userVideoDk/getUserAgentShop";//获取用户的代理商
    public static final String DEL_VIDEO_URL = BASE_URL + "/video/delVideo";//删除视频
    public static final String GET_NEWS_ORDER_DISPLAY_URL = BASE_URL + "/dxOrder/getNewsOrderDisplay";//获取最新订单消息
    public static final String DELETE_ORDER_URL = BASE_URL + "/dxOrder/deleteOrder";//删除订单
    /**
     * From here on the URLs repeat the BASE_URL path in full, so they resolve to the same prefix
     * as the constants above and change together with DOMAIN.
     */
    public static final String RECOMMEND_HOT_BUSINESS_URL = DOMAIN + "/MDD_API/DSP_API/business/recommendHotBusiness";//获取大家都在搜
    public static final String SEARCH_BUSINESS_BY_CONTENT_URL = DOMAIN + "/MDD_API/DSP_API/business/searchBusinessByContent";//搜索商家
    public static final String GET_USER_SEARCH_HOT_URL = DOMAIN + "/MDD_API/DSP_API/searchLog/getUserSearchHot";//获取搜索记录最热门的
    public static final String USER_ENTER_MARKETING_URL = DOMAIN + "/MDD_API/DSP_API/marketing/userEnterMarketing";//用户渠道推广（用户来源）
    public static final String COMPLAIN_COMMIT_URL = DOMAIN + "/MDD_API/DSP_API/userComplain/complainCommit";//投诉商家
    public static final String SEARCH_LABEL_BY_CONTENT_URL = DOMAIN + "/MDD_API/DSP_API/businessLabel/searchLabelByContent";//搜索标签
    public static final String GET_GROUP_BUY_DETAIL_URL = DOMAIN + "/MDD_API/DSP_API/dxGroupBuy/getGroupBuyDetail";//获取团购详情
    public static final String FIND_ALL_AREA_URL = DOMAIN + "/MDD_API/DSP_API/area/findAllArea";//获取所有地区
    public static final String GET_LIMIT_BUY_GROUP_BUY_URL = DOMAIN + "/MDD_API/DSP_API/v2/dxGroupBuy/getLimitBuyGroupBuy";//获取限时优惠团购
    public static final String GET_GROUP_BUY_PREFERENTIAL_URL = DOMAIN + "/MDD_API/DSP_API/v2/dxGroupBuy/getGroupBuyPreferential";//获取团购优惠
    public static final String RECORD_SEARCH_CLIENT_URL = DOMAIN + "/MDD_API/DSP_API/searchLog/recordSearchClient";//记录搜索用户点击进来的商家
    public static final String REPORT_GROUP_MESSAGE_URL = DOMAIN + "/MDD_API/DSP_API/groupMessageReport/reportGroupMessage";//举报群消息
    public static final String RECORD_USER_LOGIN_URL = DOMAIN + "/MDD_API/DSP_API/user/recordUserLogin";//记录用户登录
    public static final String RECORD_USER_OPERATION_URL = DOMAIN + "/MDD_API/DSP_API/userOperationLog/recordUserOperation";//记录用户操作
    public static final String CHECK_USER_IS_FOCUS_BUSINESS_URL = DOMAIN + "/MDD_API/DSP_API/userBusinessFocus/checkUserIsFocusBusiness";//检测用户是否关注商家
    /**
     * The share formats take a single %s (a video id here, a group id on the next line) and yield
     * a full page address, not an API call.
     */
    public static final String SHARE_VIDEO_LINK_FORMAT = "https://w.shop.example/dsp_wx_pages/videoIndex.html?videoId=%s";//视频分享链接
    public static final String SHARE_GROUP_BUY_LINK_FORMAT = "https://w.shop.example/dsp_wx_pages/groupBuy.html?groupId=%s";//团购分享链接
    public static final String REPORT_USER_URL = DOMAIN + "/MDD_API/DSP_API/user/reportUser";//举报用户
    public static final String SEARCH_MATCH_URL = DOMAIN + "/MDD_API/DSP_API/search/match";//搜索匹配
    public static final String GET_MY_BACK_CARD_URL = DOMAIN + "/MDD_API/DSP_API/backCard/getMyBackCard";//获取我的红包卡
    public static final String SUBMIT_ERROR_URL = DOMAIN + "/MDD_API/DSP_API/reportError/submitError";//提交错误详情
    public static final String GET_REFUND_ORDER_DETAIL_URL = DOMAIN + "/MDD_API/DSP_API/v3/dxOrder/getRefundOrderDetail";//退款订单详情
    public static final String GET_MY_VIDEO_URL = DOMAIN + "/MDD_API/DSP_API/video/getMyVideo";//获取我的视频
    public static final String GET_MY_FOCUS_VIDEO_URL = DOMAIN + "/MDD_API/DSP_API/video/getMyFocusVideo";//获取我关注的视频
    public static final String MUST_SEE_VIDEO_URL = DOMAIN + "/MDD_API/DSP_API/video/mustSeeVideo";//获取必看视频
    public static final String LIKE_GIVING_LIKE_URL = DOMAIN + "/MDD_API/DSP_API/userVideoLike/likeGivingLike";//视频点赞
    /**
     * Mini program path formats are relative paths with a %s id slot; the share code fills them in
     * and they are not combined with DOMAIN.
     */
    public static final String SHARE_GROUP_BUY_MINI_PROGRAM_PATH_FORMAT = "/pages/group/GroupInfo?id=%s&formShare=1";//团购分享路径
    public static final String SHARE_LIFE_MINI_PROGRAM_PATH_FORMAT = "/pages/localLife/shopping?id=%s";//生活服务路径
    public static final String GET_USER_NEWS_BY_TYPE = DOMAIN + "/MDD_API/DSP_API/dxNews/getUserNewsByType";//获取消息列表
    public static final String GET_USER_GROUP_MESSAGE_URL = DOMAIN + "/MDD_API/DSP_API/businessGroupMessage/getUserGroupMessage";//获取互动消息
    public static final String MY_FOCUS_BUSINESS_URL = DOMAIN + "/MDD_API/DSP_API/user/myFocusBusiness";//获取我关注的商家
    public static final String WATCH_VIDEO_INTERACTIVE_URL = DOMAIN + "/MDD_API/DSP_API/user/watchVideoInteractive";//观看视频互动
    public static final String PROTOCOL_WEBPAGE = DOMAIN + "/userProtocol";//用户协议页面接口
    public static final String PRIVACY_WEBPAGE = DOMAIN + "/privacyProtocol";//隐私协议页面接口
    public static final String SHARE_WECHAT_MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME";//分享小程序的用户名

    /**
     * Fire-and-forget report: the plain SimpleHandleResultCallback is given the reply and nothing
     * here reads it.
     */
    public static void userOnline() {
        ThreadUtils.executeCached(() -> {
            Map<String, String> param = new HashMap<>();
            // Area code and address are added only when location has filled them, so an empty or
            // null value is left out of the request rather than sent as an empty string.
            if (!TextUtils.isEmpty(LocationJobService.LocAdCode)) {
                param.put("areaCode", LocationJobService.LocAdCode);
            }
            if (!TextUtils.isEmpty(LocationJobService.LocPoiName)) {
                param.put("addr", LocationJobService.LocPoiName);
            }
            // The common params are added last, so any key they share with areaCode or addr
            // replaces the location value put above.
            param.putAll(LocationJobService.getCommonParams());
            handleResultWithException(USER_ONLINE_URL, param, new SimpleHandleResultCallback());
        });
    }

    /**
     * 获取视频详情
     *
     * @param videoId
     */
    public static void getVideoDetail(final String videoId, final SimpleHandleResultCallback callback) {
        ThreadUtils.executeCached(() -> {
            Map<String, String> param = new HashMap<>();
            param.put("video_id", videoId);
            // Coordinates are attached only after a location fix; before that the request carries
            // just video_id.
            if (LocationJobService.hasBeenLocation()) {
                param.put("latitude", LocationJobService.getLocLatitudeStr());
                param.put("longitude", LocationJobService.getLocLongitudeStr());
            }
            handleResultWithException(GET_VIDEO_DETAIL_URL, param, callback);
        });
    }

    /**
     * The long id is turned into a string because the request maps carry only strings; the reply
     * goes straight to the caller's callback.
     */
    public static void like(final long videoId, final SimpleHandleResultCallback callback) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("video_id", String.valueOf(videoId));
                handleResultWithException(LIKE_GIVING_LIKE_URL, param, callback);
            }
        });
    }

    /**
     * 微信登陆
     */
    public static void thirdPartLoginByWechat(String unionId, String accessToken, String openId) {
        // Builds a login request with login_way "1" plus the three WeChat tokens, and adds
        // referral ids only when they are stored.
        ThreadUtils.executeCached(() -> {
            Map<String, String> param = new HashMap<>();
            param.put("login_way", "1");
            param.put("union_id", unionId);
            param.put("access_token", accessToken);
            param.put("open_id", openId);
            // A stored value of 0 counts as "no recommender", so recommend_business is left out;
            // recommend_user below follows the same rule.
            long installBusinessId = SPUtils.getLong("installBusinessId");
            if (installBusinessId != 0) {
                param.put("recommend_business", String.valueOf(installBusinessId));
            }
            long installUserId = SPUtils.getLong("installUserId");
            if (installUserId != 0) {
                param.put("recommend_user", String.valueOf(installUserId));
            }
            NetUtil.handleResultWithException(THIRD_PART_LOGIN_URL, param, new SimpleHandleResultCallback() {
                @Override
                public void onSuccess(String msg) throws Exception {
                    // result was set by handleResult before onSuccess was called, so the data
                    // object is already parsed here.
                    JSONObject data = result.getJSONObject("data");
                    BeanHelper.handleLoginData(data);

                    // getInt throws if isBindPhone or isFirstLogin is missing; the exception
                    // leaves onSuccess and ends in onCatchException below, which shows the generic
                    // login error toast.
                    boolean isBindPhone = data.getInt("isBindPhone") == 1;
                    if (isBindPhone) {
                        SPUtils.put("isBindPhone", true);
                    } else {
                        SPUtils.put("isBindPhone", false);
                    }

                    if (data.getInt("isFirstLogin") == 1) {
                        RecordOperationHelper.record("78");
                    }
                    // Login activities are closed and the login event is posted only after the
                    // login data and bind flag are saved, so listeners see the stored state.
                    BeanHelper.finishLoginActivitys();
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_LOGIN, "wechat", ""));
                }

                @Override
                public void onFail(String status, String msg) throws Exception {
                    CommonMsgToast.showShort(msg);
                }

                @Override
                public void onCatchException(Exception e) {
                    CommonMsgToast.showShort(Utils.getApp().getString(R.string.tips_thirt_part_login_error));
                }
            });
        });
    }

    /**
     * success runs inside onSuccess, on whatever thread executeCached ran the task on, so a
     * callback that touches views must move to the main thread itself.
     */
    public static void deleteOrder(long orderId, Runnable success) {
        ThreadUtils.executeCached(() -> {
            Map<String, String> param = new HashMap<>();
            param.put("orderId", String.valueOf(orderId));
            NetUtil.handleResultWithException(DELETE_ORDER_URL, param, new SimpleHandleResultCallback(null) {
                @Override
                public void onSuccess(String msg) {
                    CommonMsgToast.showShort(msg);
                    success.run();
                }
            });
        });
    }

    /**
     * Unlike deleteOrder and cancelOrder, a confirmed receipt shows no toast and only runs
     * success.
     */
    public static void confirmGoods(long orderId, Runnable success) {
        ThreadUtils.executeCached(() -> {
            Map<String, String> param = new HashMap<>();
            param.put("orderId", String.valueOf(orderId));
            NetUtil.handleResultWithException(NetUtil.COFIRM_GOODS_URL, param, new SimpleHandleResultCallback(null) {
                @Override
                public void onSuccess(String msg) {
                    success.run();
                }
            });
        });
    }

    /**
     * Same flow as deleteOrder against the cancel endpoint: server message toast, then success; a
     * failed status calls neither.
     */
    public static void cancelOrder(long orderId, Runnable success) {
        ThreadUtils.executeCached(() -> {
            Map<String, String> param = new HashMap<>();
            param.put("orderId", String.valueOf(orderId));
            NetUtil.handleResultWithException(NetUtil.CANCEL_ORDER_URL, param, new SimpleHandleResultCallback(null) {
                @Override
                public void onSuccess(String msg) {
                    CommonMsgToast.showShort(msg);
                    success.run();
                }
            });
        });
    }

    public static void recordUserLogin() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                //登录入口类型
                param.put("login_entry_type", "2");
                // Without a location fix the district key is omitted; with one, province, city and
                // district are joined with no separator.
                if (LocationJobService.hasBeenLocation()) {
                    //登录地区
                    param.put("login_district", LocationJobService.LocProvince + LocationJobService.LocCity + LocationJobService.LocDistrict);
                }
                // The reply is ignored; a non-"00" status still reaches CrashReport through
                // handleResultWithException.
                NetUtil.handleResultWithException(RECORD_USER_LOGIN_URL, param, new SimpleHandleResultCallback(null));
            }
        });
    }

    public static void updateUser(final Map<String, String> params, final SimpleHandleResultCallback callback) {
        // Submitted through executeSingle rather than executeCached like the other helpers, and
        // the caller's params map goes to the server as given.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException(UPDATE_USER_MAIN_URL, params, callback);
            }
        });
    }

    /**
     * 上传图片文件
     */
    public static String uploadImageFile(final String img_type, final String[] files, final OkHttpHelper.ProgressRequestListener callback) throws Exception {
        // Runs on the calling thread and blocks until NetHelper.sync returns, so callers must not
        // invoke it from the main thread; failures surface as thrown exceptions, not callbacks.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("imgType", img_type);
        // Every path adds one more part under the same imgFile field, so one request can carry
        // several images; an empty array sends only imgType.
        for (String filePath : files) {
            File file = new File(filePath);
            String fileName = file.getName();
            // The part name keeps only the extension: for "photo.png" lastIndexOf gives 5 and
            // substring(6) gives "png", so the part is "pic.png"; a name with no dot gives
            // lastIndexOf -1 and keeps the whole name, so "a" becomes "pic.a". The media type is
            // image/jpeg whatever the extension.
            multipartBody.addFormDataPart("imgFile", "pic." + fileName.substring(fileName.lastIndexOf(".") + 1), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        Request.Builder request = new Request.Builder()
                .url(UPLOAD_IMAGE_FILE_URL)
                .post(new OkHttpHelper.ProgressRequestBody(multipartBody.build(), callback));
        // Headers are added by hand here because this request does not go through
        // handleResultWithException, which would otherwise attach them.
        Map<String, String> param = MDDApplication.getInstance().getCommonHeader(UPLOAD_IMAGE_FILE_URL);
        for (String key : param.keySet()) {
            request.addHeader(key, param.get(key));
        }
        return NetHelper.sync(request);
    }

    /**
     * Same request shape as uploadImageFile, but the image comes from memory and is encoded only
     * when the body is written.
     */
    public static String uploadImageBitmap(final String img_type, final Bitmap bitmap, final OkHttpHelper.ProgressRequestListener callback) throws Exception {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("imgType", img_type);
        // The part name is fixed to "pic.jpg" because BitmapRequestBody always encodes as JPEG.
        multipartBody.addFormDataPart("imgFile", "pic.jpg", new BitmapRequestBody(bitmap));
        Request.Builder request = new Request.Builder()
                .url(UPLOAD_IMAGE_FILE_URL)
                .post(new OkHttpHelper.ProgressRequestBody(multipartBody.build(), callback));
        Map<String, String> param = MDDApplication.getInstance().getCommonHeader(UPLOAD_IMAGE_FILE_URL);
        for (String key : param.keySet()) {
            request.addHeader(key, param.get(key));
        }
        return NetHelper.sync(request);
    }

    /**
     * Logs which business a search result led to; the reply is not used by the caller.
     */
    public static void recordSearchClientForBusiness(final long businessId) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("businessId", String.valueOf(businessId));
                NetUtil.handleResultWithException(RECORD_SEARCH_CLIENT_URL, param, new SimpleHandleResultCallback(null));
            }
        });
    }

    /**
     * Thin wrappers over NetHelper that handleResultWithException calls, so request sending can be
     * traced through one place.
     */
    public static String syncGet(String url) throws Exception {
        return NetHelper.syncGet(url);
    }

    public static String syncPostJson(String url, Map<String, String> params, Map<String, String> headParams) throws Exception, JSONException {
        return NetHelper.syncPostJson(url, params, headParams);
    }

    /**
     * No params and no extra headers means a GET, the only overload that does not post.
     */
    public static void handleResultWithException(final String url, final SimpleHandleResultCallback callback) {
        handleResultWithException(false, url, null, null, callback);
    }

    /**
     * Posts headerMap as the request parameters and adds only the common headers.
     */
    public static void handleResultWithException(final String url, final Map<String, String> headerMap, final SimpleHandleResultCallback callback) {
        handleResultWithException(true, url, headerMap, null, callback);
    }

    /**
     * As the overload above, but headParams are laid over the common headers.
     */
    public static void handleResultWithException(final String url, final Map<String, String> headerMap, final Map<String, String> headParams, final SimpleHandleResultCallback callback) {
        handleResultWithException(true, url, headerMap, headParams, callback);
    }

    /**
     * 解析返回结果并按状态码分发回调
     *
     * @return 状态码
     */
    public static String handleResult(String resultString, final SimpleHandleResultCallback callback) throws Exception {
        // result is stored on the callback before dispatch so each hook, and the crash report in
        // handleResultWithException, can reach the full reply.
        callback.result = new JSONObject(resultString);
        // getString throws when msg or status is missing, and that exception goes to the caller's
        // catch block, not to onFail.
        String msg = callback.result.getString("msg");
        String status = callback.result.getString("status");
        // Example: "00" calls onSuccess; "30000" calls onTokenLose only; "500" calls onFail("500",
        // msg) and then onFailOrCatchException. Any exception thrown by these hooks also
        // propagates to the caller's catch block.
        if (status.equals("00")) {
            callback.onSuccess(msg);
        } else if (status.equals("30000")) {
            callback.onTokenLose(msg);
        } else {
            callback.onFail(status, msg);
            callback.onFailOrCatchException();
        }
        // The status is returned so the caller can tell success from the other two branches
        // without reading the callback.
        return status;
    }

    /**
     * isPost picks the send path; when true, headerMap is passed to syncPostJson as the params
     * argument and the merged header map as headParams.
     */
    public static void handleResultWithException(boolean isPost, final String url, final Map<String, String> headerMap, final Map<String, String> headParams, final SimpleHandleResultCallback callback) {
        // A null headParams becomes an empty map, so the merge loop below simply does nothing.
        Map<String, String> extraHeaders = headParams == null ? new HashMap<>() : headParams;
        // 公共请求头，附加的请求头会覆盖同名项
        Map<String, String> param = MDDApplication.getInstance().getCommonHeader(url);
        // Entries from headParams overwrite common headers of the same name, e.g. a
        // caller-supplied value for an existing key wins.
        for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
            param.put(entry.getKey(), entry.getValue());
        }
        try {
            // status is always assigned or an exception is thrown before it is read, so the equals
            // check below never sees the initial null.
            String status = null;
            if (isPost) {
                status = handleResult(NetUtil.syncPostJson(url, headerMap, param), callback);
            } else {
                status = handleResult(NetUtil.syncGet(url), callback);
            }
            // Every non-"00" status, including the token-lost "30000" case, is sent to CrashReport
            // with the URL and the full reply JSON.
            if (!status.equals("00")) {
                CrashReport.postCatchedException(new Throwable(url + "____----------->____" + callback.result.toString()));
            }
        } catch (Exception e) {
            // Catches network, JSON and hook exceptions alike; the callback hears onCatchException
            // first and then the shared onFailOrCatchException, and the exception is then
            // reported.
            e.printStackTrace();
            callback.onCatchException(e);
            callback.onFailOrCatchException();
            CrashReport.postCatchedException(e);
        } finally {
            // onFinally runs after success, failure or exception, so callbacks should put their
            // cleanup work there.
            callback.onFinally();
        }
    }

    /**
     * Both analyze helpers only delegate to NetHelper and keep its parsing behaviour unchanged.
     */
    public static <T> T analyzeObject(String resultString, Class<T> tClass) {
        return NetHelper.analyzeObject(resultString, tClass);
    }

    public static <T> List<T> analyzeList(String resultString, Class<T> tClass) {
        return NetHelper.analyzeList(resultString, tClass);
    }

    /**
     * A request body that writes a Bitmap as JPEG straight into the OkHttp sink, so no encoded
     * copy is held beforehand.
     */
    private static class BitmapRequestBody extends RequestBody {
        /**
         * The bitmap is held by reference, so it must stay unrecycled until the request body has
         * been written.
         */
        private Bitmap bitmap;

        public BitmapRequestBody(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Matches the part name "pic.jpg" chosen in uploadImageBitmap.
         */
        @Override
        public MediaType contentType() {
            return MediaType.parse("image/jpeg");
        }

        /**
         * contentLength is not overridden, so OkHttp treats the length as unknown (-1), and each
         * call to writeTo encodes the bitmap again.
         */
        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            // 以最高质量编码为JPEG写入
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedSink.outputStream());
        }
    }
}
