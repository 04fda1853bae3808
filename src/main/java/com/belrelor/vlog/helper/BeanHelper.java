/*
 * Gathers static helpers used across the app: input checks for the login forms, login and
 * phone-binding gates, the session bookkeeping in shared preferences, and text formatting for
 * counts, distances, times and phone numbers. The check methods return true when the input is
 * rejected, after showing a toast. checkIsLogin and checkIsBindPhone work the other way round:
 * they return true when the user may go on, and otherwise offer a confirm dialog. handleLoginData
 * and removeDataWithLogout are the two sides of a session: the first writes the user keys and
 * starts push and chat login, and the second removes those keys and undoes both.
 */
package com.belrelor.vlog.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.britetix.util.SPUtils;
import com.britetix.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.chatlib.core.utils.JMessageReceiver;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.shareandpay.WechatHelper;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.MainActivity;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.login.BindMobileActivity;
import com.belrelor.vlog.activity.login.LoginActivity;
import com.belrelor.vlog.activity.login.PswLoginActivity;
import com.belrelor.vlog.activity.login.VerificationCodeActivity;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.storage.SellSPRepository;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.wxapi.WXEntryActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanHelper {


    /**
     * Returns true when the number is rejected: it is empty, or it is not 11 characters long after
     * trimming. Only the length is checked, so any 11 characters pass, and the matching toast is
     * shown before returning.
     */
    public static boolean checkMobile(Activity activity, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            CommonMsgToast.showShort(activity.getString(R.string.hint_login));
            return true;
        }
        if (mobile.trim().length() != 11) {
            CommonMsgToast.showShort(activity.getString(R.string.tips_login_mobile_format_error));
            return true;
        }
        return false;
    }

    /**
     * Uses the same inverted convention as checkMobile: it returns true with a toast when the code
     * is empty, and otherwise false with no format check.
     */
    public static boolean checkVerificationCode(Activity activity, String verificationCode) {
        if (TextUtils.isEmpty(verificationCode)) {
            CommonMsgToast.showShort(activity.getString(R.string.hint_psw_setting_code));
            return true;
        }
        return false;
    }

    public static boolean checkPswFormat(String psw) {
        // Accepts 8 to 32 characters of any kind, as long as they are not all digits, not all
        // letters and not all other symbols; "abcd1234" passes and "12345678" fails. The argument
        // must be non-null, which checkPsw ensures by testing for emptiness first.
        String format = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{8,32}$";
        return psw.matches(format);
    }

    /**
     * Returns true with a toast for an empty password or one that fails checkPswFormat, and false
     * when it is acceptable.
     */
    public static boolean checkPsw(Activity activity, String psw) {
        if (TextUtils.isEmpty(psw)) {
            CommonMsgToast.showShort(activity.getString(R.string.hint_psw_hint));
            return true;
        }
        if (!checkPswFormat(psw)) {
            CommonMsgToast.showShort(activity.getString(R.string.tips_login_psw_format_error));
            return true;
        }
        return false;
    }

    public static boolean checkNickname(Activity activity, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            CommonMsgToast.showShort(activity.getString(R.string.hint_complete_profiles_nickname));
            return true;
        }
        // The first character must be a Latin letter or a character in U+4E00 to U+9FA5, followed
        // by at most 16 more characters of any kind, so 1 to 17 characters in total.
        if (nickname.matches("^[A-Za-z\\u4e00-\\u9fa5][\\s\\S]{0,16}$")) {
            int nicknameLength;
            try {
                // An encoding failure counts as length 0, which falls outside 4 to 16 and so
                // rejects the nickname.
                nicknameLength = getNicknameLength(nickname);
            } catch (Exception e) {
                e.printStackTrace();
                nicknameLength = 0;
            }
            // The bounds are in bytes: "张三" is 4 and passes, while "abc" is 3 and fails.
            if (nicknameLength >= 4 && nicknameLength <= 16) {
                return false;
            }
        }
        // Reached both when the pattern fails and when the byte length is out of range.
        CommonMsgToast.showShort(activity.getString(R.string.tips_nickname_format_error));
        return true;
    }

    public static int getNicknameLength(String nickname) throws UnsupportedEncodingException {
        // Counts GB2312 bytes, where each Chinese character takes two and each ASCII character
        // one. Decoding as ISO-8859-1 maps every byte to one char, so the length equals the byte
        // count; "ab中" gives 4.
        return new String(nickname.getBytes("GB2312"), "ISO-8859-1").length();
    }

    /**
     * Returns true when logged in. Otherwise it returns false at once; the dialog is shown only
     * for a FragmentActivity, and its confirm button opens LoginActivity.
     */
    public static boolean checkIsLogin(Activity activity) {
        if (!isLogin()) {
            if (activity instanceof FragmentActivity) {
                new AlertDialogFragment.Builder(((FragmentActivity) activity).getSupportFragmentManager())
                        .setContent(activity.getString(R.string.tips_request_login))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginActivity.start(activity, false);
                            }
                        })
                        .show();
            }
            return false;
        }
        return true;
    }

    public static boolean isLogin() {
        // Reads the flag that handleLoginData writes as true and that removeDataWithLogout
        // removes.
        return SPUtils.getBoolean("isLogin");
    }

    public static boolean isBindPhone() {
        // Defaults to true, so a user counts as bound unless "isBindPhone" is stored as false;
        // logout removes the key, which restores that default.
        return SPUtils.getBoolean("isBindPhone", true);
    }

    public static boolean checkIsBindPhone(Activity activity) {
        // Uses mode 1 and fromType 1.
        return checkIsBindPhone(activity, false, 1);
    }

    /**
     * Follows the same gate shape as checkIsLogin. It returns true when bound; otherwise it
     * returns false and, for a FragmentActivity, shows a dialog whose confirm button opens
     * BindMobileActivity with mode 2 when passMode is set, else 1, passing fromType along.
     */
    public static boolean checkIsBindPhone(Activity activity, boolean passMode, int fromType) {
        if (!isBindPhone()) {
            if (activity instanceof FragmentActivity) {
                new AlertDialogFragment.Builder(((FragmentActivity) activity).getSupportFragmentManager())
                        .setContent(activity.getString(R.string.tips_request_bind_phone))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BindMobileActivity.start(activity, passMode ? 2 : 1, fromType);
                            }
                        })
                        .show();
            }
            return false;
        }
        return true;
    }

    /**
     * Only fxRole is optional and defaults to 0; a missing token, phone, isRegisterGroup or
     * wechatName throws JSONException. That happens after DataUtil already holds the new id and
     * fxRole has been posted, but before any preference is written. The id goes into DataUtil
     * first because loginJPush builds the push alias from DataUtil.getUserId.
     */
    public static void handleLoginData(JSONObject json) throws JSONException {
        long userId = json.getLong("userid");
        DataUtil.setUserId(userId);
        String token = json.getString("token");
        String phone = json.getString("phone");
        int fxRole = json.optInt("fxRole", 0);
        LiveEventBus.get("updateFxrole").post(fxRole);
        int isRegisterGroup = json.getInt("isRegisterGroup");
        String weChatNickNameStr = json.getString("wechatName");
        // org.json returns the text "null" for a JSON null, so both that text and a real null
        // become an empty name.
        String weChatNickName = weChatNickNameStr == null || "null".equals(weChatNickNameStr) ? "" : weChatNickNameStr;
        // commit() writes synchronously, so the session keys are stored before the login calls
        // below run.
        SPUtils.editor()
                .putBoolean("isLogin", true)
                .putLong("userId", userId)
                .putString("token", token)
                .putString("phone", phone)
                .putInt("isRegisterGroup", isRegisterGroup)
                .putString("weChatNickName", weChatNickName)
                .commit();
        SellSPRepository.FxRole.put(fxRole);
        NetUtil.recordUserLogin();
        NetUtil.userOnline();
        // Must come after DataUtil.setUserId, since the alias is "U" followed by the stored id.
        BeanHelper.loginJPush();
        ((MDDApplication) MDDApplication.getInstance()).setLogin(true);
    }

    public static void removeDataWithLogout() {
        // -1 marks that DataUtil holds no user.
        DataUtil.setUserId(-1L);
        // Clears the session keys written at login plus per-user notice settings and search
        // history. Keys not listed here survive logout; for example "isRegisterGroup" is written
        // at login but not removed.
        SPUtils.editor()
                .remove("isLogin")
                .remove("userId")
                .remove("token")
                .remove("phone")
                .remove("headImg")
                .remove("isBindPhone")
                .remove("interactNotice")
                .remove("promotionNotice")
                .remove("consumptionNotice")
                .remove("systemNotice")
                .remove("searchHistory")
                .remove("weChatNickName")
                .commit();
        SellSPRepository.FxRole.remove();
        BeanHelper.logoutJPush();
        ((MDDApplication) MDDApplication.getInstance()).setLogin(false);
        ((MDDApplication) MDDApplication.getInstance()).trackUserTimeWithLogout();
        // Listeners of updateFxrole receive 0, the same value login uses when fxRole is absent.
        LiveEventBus.get("updateFxrole").post(0);
    }

    public static void loginJPush() {
        // Both SDK calls run on the UI thread whatever thread the caller is on; the alias sequence
        // number 1 matches the one that logoutJPush uses in deleteAlias.
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
            // 设置推送别名
            JPushInterface.setAlias(MDDApplication.getInstance(), 1, "U" + DataUtil.getUserId());

            // 登录聊天
            JMessageReceiver.getInstance().loginJMessage();
        });
    }

    public static void logoutJPush() {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
            // 注销推送别名
            JPushInterface.deleteAlias(MDDApplication.getInstance(), 1);
            // Also removes notifications already on screen, so the previous user's pushes do not
            // stay visible.
            JPushInterface.clearAllNotifications(MDDApplication.getInstance());

            // 注销聊天
            JMessageReceiver.getInstance().logoutJMessage();
        });
    }

    public static void backToMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // delivers the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void finishLoginActivitys() {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
            ActivityUtils.finishActivity(WXEntryActivity.class);
            ActivityUtils.finishActivity(VerificationCodeActivity.class, true);
            ActivityUtils.finishActivity(PswLoginActivity.class, true);
            ActivityUtils.finishActivity(LoginActivity.class, true);
        });
    }

    /**
     * Values below 10000 print as they are. Larger ones are divided by 10000 and shown with two
     * decimals and the 万 suffix, so 12345 gives "1.23万"; the decimal separator follows the default
     * locale.
     */
    public static String handleDataNum(int sourceNum) {
        if (sourceNum < 10000) {
            return String.valueOf(sourceNum);
        }
        return String.format(Locale.getDefault(), "%.2f万", sourceNum / 10000.0f);
    }

    /**
     * Gives the straight-line distance in whole meters from the last stored location, truncated.
     * It returns 0 when no location has been obtained and also when the strings are null or not
     * numeric, so 0 covers both the unknown case and a distance of zero.
     */
    public static int calculateDistance(String latString, String lngString) {
        if (LocationJobService.hasBeenLocation()) {
            float distance;
            try {
                distance = AMapUtils.calculateLineDistance(LocationJobService.getLocLatLng(), new LatLng(Double.valueOf(latString), Double.valueOf(lngString)));
            } catch (Exception e) {
                e.printStackTrace();
                distance = 0;
            }
            return (int) distance;
        }
        return 0;
    }

    public static String handleDistance(String latString, String lngString) {
        int distance = calculateDistance(latString, lngString);
        return handleDistance(distance);
    }

    /**
     * Over 1000 m shows kilometers to one decimal, so 1500 gives "1.5km". From 1 to 1000 m it
     * shows meters, so exactly 1000 gives "1000m". 0 or less, including the unknown case from
     * calculateDistance, gives an empty string.
     */
    public static String handleDistance(int distance) {
        if (distance > 1000) {
            return String.format(Locale.getDefault(), "%.1fkm", distance / 1000.0);
        } else if (distance > 0) {
            return String.format(Locale.getDefault(), "%dm", distance);
        }
        return "";
    }

    public static String handleTime(long timeStamp) {
        // Works in elapsed whole seconds, and each branch reports the largest unit below its
        // limit; 90 s gives "1分钟前" and 3 days gives "3天前".
        long timeInterval = (System.currentTimeMillis() - timeStamp) / 1000;
        if (timeInterval < 60) {
            return String.format(Locale.getDefault(), "%d秒前", timeInterval);
        } else if (timeInterval < 60 * 60) {
            return String.format(Locale.getDefault(), "%d分钟前", timeInterval / 60);
        } else if (timeInterval < 60 * 60 * 24) {
            return String.format(Locale.getDefault(), "%d小时前", timeInterval / 60 / 60);
        } else if (timeInterval < 60 * 60 * 24 * 7) {
            return String.format(Locale.getDefault(), "%d天前", timeInterval / 60 / 60 / 24);
        } else if (timeInterval < 60 * 60 * 24 * 365) {
            return TimeUtils.millis2String(timeStamp, new SimpleDateFormat("MM月dd日", Locale.getDefault()));
        } else {
            return TimeUtils.millis2String(timeStamp, new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()));
        }
    }

    /**
     * Only strictly more than an hour splits into hours and leftover minutes, dropping the
     * seconds: 3725 gives "1小时2分钟", while exactly 3600 takes the minute branch and gives "60分钟".
     */
    public static String handleNaviTime(long second) {
        if (second > 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        } else if (second >= 60) {
            return second / 60 + "分钟";
        } else {
            return second + "秒";
        }
    }

    public static String embellishMobileStr(String mobileStr) {
        // Masks the middle four digits of each run of 11 digits, so "13812345678" becomes "138
        // **** 5678"; a string with no such run comes back unchanged.
        return mobileStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2");
    }

    /**
     * 获取assets资源目录下的json文件
     */
    public static String getAssetsJson(Context context, String jsonName) {
        // Lines are appended without their line breaks, and the stream is read with the default
        // charset. On an IOException the text read so far, possibly empty, is returned.
        StringBuilder returnStringBuilder = new StringBuilder();
        InputStream is = null;
        BufferedReader in = null;
        try {
            AssetManager assetManager = context.getAssets();
            is = assetManager.open(jsonName);
            in = new BufferedReader(new InputStreamReader(is));
            String line = "";
            while ((line = in.readLine()) != null) {
                returnStringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the wrapped asset stream, so the stream is closed
                // directly only when the reader was never created.
                if (in != null) {
                    in.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnStringBuilder.toString();
    }

    /**
     * True only for a non-empty sequence made entirely of whitespace; null and empty input both
     * return false.
     */
    public static boolean isTextBlank(CharSequence cs) {
        if (cs != null) {
            int i = cs.length();
            if (i != 0) {
                for (int j = 0; j < i; ++j) {
                    if (!Character.isWhitespace(cs.charAt(j))) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Wi-Fi always allows video. On other networks it is allowed only when the stored
     * videoNetStatusJudgeTime falls in the current year and month, so a time stored in an earlier
     * month, or no stored time, returns false.
     */
    public static boolean checkVideoNetStatus() {
        if (NetworkUtils.isWifiConnected()) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        long videoNetStatusJudgeTime = SPUtils.getLong("videoNetStatusJudgeTime", 0);
        return TimeUtils.millis2String(videoNetStatusJudgeTime, format).equals(TimeUtils.millis2String(TimeUtils.getNowMills(), format));
    }

    public static String getWeChatName() {
        return SPUtils.getString("weChatNickName");
    }

    public static void contactServiceByWechat(long orderId) {
        String type = "/pages/localLife/server";
        // An orderId of 0 opens the page with no query; any other id is passed as the orderId
        // parameter.
        String path = String.format("/pages/localLife/server?orderId=%s", String.valueOf(orderId));
        if (orderId == 0) {
            path = type;
        }
        WechatHelper wechatHelper = new WechatHelper(MDDApplication.getInstance(), "YOUR_WECHAT_APP_ID");
        wechatHelper.launchMiniProgram("YOUR_MINI_PROGRAM_ORIGINAL_ID", path, 0);
    }

    public static String getUserName(String name) {
        // A null or empty name falls back to the default name string.
        return TextUtils.isEmpty(name) ? Utils.getApp().getString(R.string.text_mine_name_default) : name;
    }

    public static int getHomeVideoItemFormatWidth(int width) {
        // Scales a width by 289/491 and truncates, so 982 gives 578.
        return (int) (width / 491f * 289);
    }

    public static void showFakeCode(String msg) {
    }

    public static void showFakeCode(EditText text, String msg) {
    }
}
