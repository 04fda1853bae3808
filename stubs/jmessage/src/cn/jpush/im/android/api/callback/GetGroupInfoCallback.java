// Stand-in for the JMessage SDK's GetGroupInfoCallback: receives a group's info (code 0 = success).
package cn.jpush.im.android.api.callback;

public abstract class GetGroupInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo);
}
