// Stand-in for the JMessage SDK's GetUserInfoCallback: receives a user's info (code 0 = success).
package cn.jpush.im.android.api.callback;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.UserInfo userInfo);
}
